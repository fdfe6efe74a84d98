/*
 * Paints a circle behind the text: onDraw fills it with the paint first, then lets the normal text
 * drawing go on top.
 */
package com.prilavex.backbutton.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view drawn on a filled circle of the colour given to setColor.
 */
public final class CircularTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Invalidates so onDraw runs again with the new colour; until this is called the paint keeps
     * Paint's default opaque black.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centred, with a radius of half the shorter side: a 120 x 80 view gets a circle of radius
        // 40 at (60, 40), touching top and bottom.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
