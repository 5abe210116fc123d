/*
 * Draws a gray track, an orange fill and the percent; attrs go only to View, so the library's
 * color and size attributes are ignored.
 */
package com.azhon.appupdate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the appupdate library's NumberProgressBar (com.azhon.appupdate): a bar filled to the
 * progress (0 to 100) with the number beside it.
 */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        float barWidth = (getWidth() - textWidth) * progress / 100f;
        float middle = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, middle - 2, getWidth() - textWidth, middle + 2, paint);
        paint.setColor(0xFFFF9800);
        canvas.drawRect(0, middle - 4, barWidth, middle + 4, paint);
        canvas.drawText(text, getWidth() - textWidth, middle - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
