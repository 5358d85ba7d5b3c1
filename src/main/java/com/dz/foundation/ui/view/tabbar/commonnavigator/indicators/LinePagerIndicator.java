/*
 * Draws one rounded bar that follows the pager, measured against the title views that
 * onTitlesAttached hands it. onPageScrolled stores the position and offset and asks for a redraw.
 * onDraw gets the bar from currentLine, which measures it under the current title and, in the
 * middle of a scroll, slides each edge toward the next title's bar. Setters other than
 * setGradientColors do not redraw, so their values show at the next redraw.
 */
package com.dz.foundation.ui.view.tabbar.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import java.util.Collections;
import java.util.List;

import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerIndicator;
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView;

/**
 * A line under the selected title, moving with the pager. Mode 0 spans the title view, mode 1
 * its content, both narrowed by xOffset at each end; mode 2 is lineWidth wide, centred on the
 * title. The line's bottom is yOffset above the navigator's bottom. Color mode 1 fills it with a
 * left-to-right gradient of gradientColors, color mode 0 with the first color alone.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    /**
     * Empty until titles are attached; until then currentLine returns false and nothing is drawn.
     */
    private List<View> titles = Collections.emptyList();
    private int mode = MODE_MATCH_EDGE;
    private int colorMode;
    private int[] gradientColors = {Color.BLACK, Color.BLACK};
    private float roundRadius;
    private float xOffset;
    private float yOffset;
    private float lineWidth;
    private float lineHeight;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getColorMode() {
        return colorMode;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
        invalidate();
    }

    public void setGradientColors(int startColor, int endColor) {
        setGradientColors(new int[]{startColor, endColor});
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void onTitlesAttached(List<View> titles) {
        this.titles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // A selection moves the line only while the pager rests at offset 0. In the middle of a
        // swipe onPageScrolled owns the position, so the line does not jump.
        if (positionOffset == 0f) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** The line's bounds under the title at index, before the pager's offset is applied. */
    private void lineBounds(int index, RectF out) {
        View title = titles.get(index);
        float left = title.getLeft();
        float right = title.getRight();
        // A title that is not an IPagerTitleView falls back to its own edges in content mode.
        if (mode == MODE_WRAP_CONTENT && title instanceof IPagerTitleView) {
            left = ((IPagerTitleView) title).getContentLeft();
            right = ((IPagerTitleView) title).getContentRight();
        }
        if (mode == MODE_EXACTLY) {
            float center = (left + right) / 2f;
            // Mode 2 ignores xOffset: a title from 100 to 200 with lineWidth 40 gives a line from
            // 130 to 170.
            out.set(center - lineWidth / 2f, 0f, center + lineWidth / 2f, 0f);
        } else {
            // Other modes inset both edges; the same title with xOffset 10 gives 110 to 190.
            out.set(left + xOffset, 0f, right - xOffset, 0f);
        }
    }

    /** The line's bounds for the current position and offset, or false with no title there. */
    boolean currentLine(RectF out) {
        if (position < 0 || position >= titles.size()) return false;
        lineBounds(position, out);
        // Each edge moves on its own, so titles of different widths stretch the line: going from
        // 110..190 to 260..300 at offset 0.5 gives 185..245.
        if (positionOffset > 0f && position + 1 < titles.size()) {
            RectF next = new RectF();
            lineBounds(position + 1, next);
            out.left += (next.left - out.left) * positionOffset;
            out.right += (next.right - out.right) * positionOffset;
        }
        // lineBounds leaves top and bottom at 0, so they are set here. A height of 48 with yOffset
        // 4 and lineHeight 6 gives a line from 38 to 44.
        out.bottom = getHeight() - yOffset;
        out.top = out.bottom - lineHeight;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!currentLine(lineRect)) return;
        // The gradient is rebuilt on every draw from the line's current ends, so the whole colour
        // range spans the moving line.
        if (colorMode == 1 && gradientColors.length > 1) {
            paint.setShader(new LinearGradient(lineRect.left, 0f, lineRect.right, 0f, gradientColors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            // An empty array draws black instead of failing on index 0.
            paint.setColor(gradientColors.length > 0 ? gradientColors[0] : Color.BLACK);
        }
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
