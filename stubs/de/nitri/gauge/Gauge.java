// Stand-in for the speed-test gauge widget library (de.nitri.gauge), which no registry serves:
// a small working dial with only the members the app calls.
package de.nitri.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a dial whose arc spans 270 degrees from 135 degrees, with nicks and a needle. Unlike the
 * library, it reads no gauge attributes from the layout XML, so each setting comes only from its
 * setters.
 */
public class Gauge extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float maxValue = 100f;
    private int totalNicks = 100;
    private int majorNickInterval = 10;
    private int deltaTimeInterval = 5;
    private String lowerText = "";
    private float value;
    private float shownValue;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.GRAY);
        nickPaint.setColor(Color.DKGRAY);
        needlePaint.setColor(Color.RED);
        needlePaint.setStrokeWidth(6f);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Milliseconds between two steps of the needle on its way to a new value. */
    public void setDeltaTimeInterval(int deltaTimeInterval) {
        this.deltaTimeInterval = deltaTimeInterval;
    }

    /** Every this many nicks a long (major) nick is drawn. */
    public void setMajorNickInterval(int majorNickInterval) {
        this.majorNickInterval = majorNickInterval;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setTotalNicks(int totalNicks) {
        this.totalNicks = totalNicks;
        invalidate();
    }

    public void setLowerText(String lowerText) {
        this.lowerText = lowerText == null ? "" : lowerText;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    /**
     * Unlike the library, where setValue moves the needle at once and moveToValue eases it, here
     * setValue always eases the needle in steps of maxValue/50, one per deltaTimeInterval ms.
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    private float angleOf(float v) {
        float fraction = maxValue > 0 ? Math.max(0f, Math.min(1f, v / maxValue)) : 0f;
        return START_ANGLE + SWEEP_ANGLE * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f * 0.9f;
        arcPaint.setStrokeWidth(size / 60f);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);

        // nicks along the arc, a long one every majorNickInterval
        for (int i = 0; totalNicks > 0 && i <= totalNicks; i++) {
            double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / totalNicks);
            boolean major = majorNickInterval > 0 && i % majorNickInterval == 0;
            float inner = radius * (major ? 0.8f : 0.9f);
            canvas.drawLine(cx + (float) Math.cos(a) * inner, cy + (float) Math.sin(a) * inner,
                    cx + (float) Math.cos(a) * radius, cy + (float) Math.sin(a) * radius, nickPaint);
        }

        // the needle moves a step towards the value every deltaTimeInterval
        float step = maxValue / 50f;
        if (Math.abs(value - shownValue) <= step) {
            shownValue = value;
        } else {
            shownValue += value > shownValue ? step : -step;
            postInvalidateDelayed(deltaTimeInterval);
        }
        double a = Math.toRadians(angleOf(shownValue));
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * radius * 0.75f,
                cy + (float) Math.sin(a) * radius * 0.75f, needlePaint);

        textPaint.setTextSize(size / 8f);
        canvas.drawText(String.valueOf(value), cx, cy + radius * 0.45f, textPaint);
        textPaint.setTextSize(size / 14f);
        canvas.drawText(lowerText, cx, cy + radius * 0.7f, textPaint);
    }
}
