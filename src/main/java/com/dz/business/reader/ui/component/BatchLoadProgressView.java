/*
 * Draws the progress of a bulk download as a filled bar with a centered percentage label.
 * setDownloadProgress turns a current/total count into a whole percent, caps it at 100, updates
 * the downloading flag and requests a redraw. onDraw then fills the left share of the view and
 * centers the label vertically. onSizeChanged caches the width and height and applies day or night
 * colors. Until the view has been sized, the cached width and height are 0, so the bar has no
 * width.
 */
package com.dz.business.reader.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.reader.common.ReaderStyles;
import app.device.DimensionUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * @description: 批量下载小说进度条
 */
public final class BatchLoadProgressView extends View {
    public boolean downloading;
    public final Paint.FontMetrics fontMetrics;
    public int progress;
    public final Paint progressPaint;
    public final Paint textPaint;
    public int viewHeight;
    public int viewWidth;

    public BatchLoadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor("#FFFE9107"));
        this.progressPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(Color.parseColor("#4D000000"));
        // 17dp is converted to pixels here, so the label scales with screen density.
        paint2.setTextSize(DimensionUtils.dpToPx(17.0f));
        paint2.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint2;
        this.fontMetrics = new Paint.FontMetrics();
    }

    public final void refreshColors() {
        if (ReaderStyles.Companion.isNightEnabled()) {
            // The bar color is identical in both modes; only the text color differs.
            this.progressPaint.setColor(Color.parseColor("#80FF7238"));
            this.textPaint.setColor(Color.parseColor("#66FFFFFF"));
            return;
        }
        this.progressPaint.setColor(Color.parseColor("#80FF7238"));
        this.textPaint.setColor(Color.parseColor("#CC000000"));
    }

    public final boolean isLoading() {
        return getDownloading();
    }

    public final boolean getDownloading() {
        return this.downloading;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The bar width is viewWidth/100 times progress. For example, a width of 300 at progress
        // 40 gives a bar 120 pixels wide at full height.
        canvas.drawRect(0.0f, 0.0f, (((float) this.viewWidth) / 100.0f) * ((float) this.progress), (float) this.viewHeight, this.progressPaint);
        this.textPaint.getFontMetrics(this.fontMetrics);
        // This uses integer division, so a height of 45 gives a center of 22.
        float f = (float) (this.viewHeight / 2);
        Paint.FontMetrics fontMetrics2 = this.fontMetrics;
        // Subtracting half of ascent plus descent centers the glyphs on f. Ascent is negative, so
        // ascent -40 with descent 10 moves the baseline 15 below the center.
        canvas.drawText("下载中（" + this.progress + "%）", ((float) this.viewWidth) / 2.0f, f - ((fontMetrics2.ascent + fontMetrics2.descent) / 2.0f), this.textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        // Colors are reapplied only here, so a day/night switch without a size change keeps the
        // old colors until refreshColors is called again.
        refreshColors();
    }

    public final void setDownloadProgress(int total, int current) {
        // Float division is truncated toward zero, so 7 of 9 gives 77. With total 0, a positive
        // current yields Infinity, which casts to Integer.MAX_VALUE and is then capped at 100; 0
        // of 0 yields NaN, which casts to 0.
        int i = (int) ((((float) current) / ((float) total)) * ((float) 100));
        this.progress = i;
        if (i > 100) {
            this.progress = 100;
        }
        // downloading stays true for every value below 100, including 0 before anything has
        // finished.
        this.downloading = this.progress != 100;
        invalidate();
    }
}
