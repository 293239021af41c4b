// Stands in for com.github.anastr.speedviewlib.ProgressiveGauge (a gauge that fills up to its
// value): a plain view that draws a bar filled to its speed (0-100) and, below it, the speed with
// its unit. speedPercentTo moves the speed there over the given time.
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

public class ProgressiveGauge extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String unit = "Km/h";
    private float speed = 0f;
    private float speedTextPadding = 0f;
    private ValueAnimator animator;

    public ProgressiveGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.rgb(0x00, 0x96, 0x88));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f,
                context.getResources().getDisplayMetrics()));
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /** Space in pixels between the speed text and the bottom edge. */
    public void setSpeedTextPadding(float speedTextPadding) {
        this.speedTextPadding = speedTextPadding;
        invalidate();
    }

    /** This gauge never trembles, so there is nothing to switch. */
    public void setWithTremble(boolean withTremble) {
    }

    /** Moves the speed to percent (kept within 0-100; the range is 0-100) in moveDuration ms. */
    public void speedPercentTo(int percent, long moveDuration) {
        float target = Math.max(0, Math.min(100, percent));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(speed, target);
        animator.setDuration(moveDuration);
        animator.addUpdateListener(animation -> {
            speed = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textBaseline = getHeight() - speedTextPadding - metrics.descent;
        float barBottom = textBaseline + metrics.ascent - speedTextPadding;
        canvas.drawRect(0f, 0f, width, barBottom, trackPaint);
        canvas.drawRect(0f, 0f, width * speed / 100f, barBottom, fillPaint);
        canvas.drawText(String.format(Locale.getDefault(), "%.1f", speed) + unit,
                width / 2f, textBaseline, textPaint);
    }
}
