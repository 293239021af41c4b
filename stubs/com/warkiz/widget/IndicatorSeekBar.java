// Stands in for com.warkiz.widget.IndicatorSeekBar (a seek bar with tick marks): a platform
// SeekBar whose progress snaps to its ticks. The range comes from android:min / android:max, the
// tick spacing from android:stepSize (50 on a 0-100 bar gives the ticks 0, 50 and 100); with no
// step the progress moves freely, as the real bar does without ticks.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    /** Distance between two ticks; 0 while the superclass constructor runs, so nothing snaps then. */
    private final float step;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.stepSize});
        step = a.getFloat(0, 0f);
        a.recycle();
        setProgress(getProgress());
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(snap(progress));
    }

    /** A drag moves freely; on release the thumb settles on the nearest tick. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setProgress(getProgress());
        }
        return handled;
    }

    private int snap(int progress) {
        if (step <= 0f) {
            return progress;
        }
        int min = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getMin() : 0;
        int tick = Math.round((progress - min) / step);
        return Math.min(getMax(), Math.round(min + tick * step));
    }
}
