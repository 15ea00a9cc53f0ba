/*
 * Sizes its stroke from the view on every draw and redraws on each angle or colour change.
 */
package com.ralrobex.playfun.gp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring gauge: a grey track and, from twelve o'clock clockwise, an arc of endAngle degrees.
 */
public class CircleView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int endAngle;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.parseColor("#69F0AE"));
    }

    public void setEndAngle(int endAngle) {
        this.endAngle = endAngle;
        invalidate();
    }

    /** color is "#RRGGBB". */
    public void setPaintColor(String color) {
        // parseColor throws IllegalArgumentException for a string it cannot parse.
        arcPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side, so 20 px on a 200 by 200 view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the whole ring inside the view: bounds run from 10 to
        // 190 on that 200 px view.
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Canvas angles start at three o'clock and grow clockwise, so -90 starts the arc at twelve
        // o'clock, and an endAngle of 90 ends it at three.
        canvas.drawArc(bounds, -90, endAngle, false, arcPaint);
    }
}
