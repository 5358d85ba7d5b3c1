package com.dz.foundation.ui.view.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A row of small bars, one for each banner page; the current page's bar is longer and opaque. */
public class RectangleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float unit;
    private int count;
    private int current;

    public RectangleIndicator(Context context) {
        super(context);
        unit = context.getResources().getDisplayMetrics().density * 4;
    }

    /** The banner tells the number of pages and the page shown. */
    public void onPageChanged(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count <= 1 ? 0 : (int) (unit * (3 * count + 2));
        setMeasuredDimension(width, (int) unit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) return;
        float x = 0;
        for (int i = 0; i < count; i++) {
            float length = i == current ? unit * 4 : unit * 2;
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawRect(x, 0, x + length, unit, paint);
            x += length + unit;
        }
    }
}
