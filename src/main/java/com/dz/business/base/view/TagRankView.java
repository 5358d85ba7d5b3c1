/*
 * Draws a two-part rank tag: a rounded box with the rank name, then a second rounded box with a
 * slanted left edge, a crown icon and the rank description. All geometry is recomputed in onDraw
 * from the text widths and viewHeight, which onSizeChanged caches, so before the first layout the
 * boxes have zero height. setData replaces both strings and redraws, while the single setters do
 * not redraw. onMeasure supplies 200 by 16 dp for wrap_content sides.
 */
package com.dz.business.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dz.business.base.R;

import app.device.DimensionUtils;

public final class TagRankView extends View {
    public int viewHeight;
    public final float padding = DimensionUtils.dpToPx(4.0F);
    public final float cornerRadius = DimensionUtils.dpToPx(2.0F);
    public final float iconSize = DimensionUtils.dpToPx(10.0F);
    public final float iconMargin = DimensionUtils.dpToPx(3.0F);
    public final float textSpacing = DimensionUtils.dpToPx(2.0F);
    public final float arrowWidth = DimensionUtils.dpToPx(4.0F);
    public final RectF nameRect = new RectF();
    public final RectF desRect = new RectF();
    /**
     * Three equal color stops, so the name box is filled with one uniform color despite the
     * gradient shader.
     */
    public final int[] nameGradientColors = {Color.parseColor("#FFFFEED3"), Color.parseColor("#FFFFEED3"), Color.parseColor("#FFFFEED3")};
    public final int[] desGradientColors = {Color.parseColor("#FFA07447"), Color.parseColor("#FFA07447")};
    public String rankName = "争霸类完结榜";
    public String rankDes = "第1000名";
    public final Paint namePaint;
    public final Paint desPaint;
    public final Paint backgroundPaint;
    public final Paint desBackgroundPaint;
    public final Paint.FontMetrics fontMetrics;

    public TagRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, used for every paint here.
        Paint paint = new Paint(1);
        paint.setTextSize(DimensionUtils.dpToPx(12.0F));
        paint.setFakeBoldText(false);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.parseColor("#FF483217"));
        namePaint = paint;
        Paint boldPaint = new Paint(1);
        boldPaint.setTextSize(DimensionUtils.dpToPx(12.0F));
        boldPaint.setFakeBoldText(true);
        boldPaint.setTextAlign(Paint.Align.LEFT);
        boldPaint.setColor(Color.parseColor("#FFFFFFFF"));
        desPaint = boldPaint;
        backgroundPaint = new Paint(1);
        desBackgroundPaint = new Paint(1);
        fontMetrics = new Paint.FontMetrics();
    }

    /**
     * Builds a closed four-sided shape: top edge from x to x + cornerRadius, down to y + height,
     * back along the bottom to x - width, then diagonally up to the start. Placed at the
     * description box's left edge, it covers that box's rounded left corners and adds a slant over
     * the name box, e.g. x 70, width 4, height 16, cornerRadius 2 gives (70,0), (72,0), (72,16),
     * (66,16).
     */
    public final Path createArrowPath(float x, float y, float width, float height) {
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(cornerRadius + x, y);
        float right = cornerRadius + x;
        float bottom = height + y;
        path.lineTo(right, bottom);
        path.lineTo(x - width, bottom);
        path.lineTo(x, y);
        return path;
    }

    /**
     * Decodes twice: first only the bounds, to learn the drawable's native width, then the pixels.
     * For example, a 30 px wide image with size 10 is scaled by 10/30, with the height scaling
     * along.
     */
    public final Bitmap loadIconBitmap(int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Resources resources = getResources();
        int crownRes = R.drawable.bbase_crown;
        BitmapFactory.decodeResource(resources, crownRes, options);
        options.inJustDecodeBounds = false;
        // Scales the decoded image so that its width becomes the requested size
        options.inDensity = options.outWidth;
        options.inTargetDensity = size;
        return BitmapFactory.decodeResource(getResources(), crownRes, options);
    }

    public final String getRankDes() {
        return rankDes;
    }

    public final String getRankName() {
        return rankName;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // The name text is offset one padding from the left, leaving two paddings on the right
        // that the arrow and description box partly cover; at density 1, 60 px of text gives 72.
        float nameWidth = namePaint.measureText(rankName) + 3 * padding;
        nameRect.set(0.0F, 0.0F, nameWidth, viewHeight);
        backgroundPaint.setShader(new LinearGradient(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom, nameGradientColors, null, Shader.TileMode.CLAMP));
        backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(nameRect, cornerRadius, cornerRadius, backgroundPaint);
        namePaint.getFontMetrics(fontMetrics);
        // This is integer division, so an odd height of 17 gives 8. Subtracting half of ascent
        // plus descent (ascent is negative) centers the glyphs: ascent -11, descent 3 and height
        // 16 give baseline 12.
        float centerY = viewHeight / 2;
        float nameTextY = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2;
        canvas.drawText(rankName, padding, nameTextY, namePaint);
        // With 40 px of text at density 1 this is 3 + 10 + 2 + 40 + 4 = 59.
        float desWidth = iconMargin + iconSize + textSpacing + desPaint.measureText(rankDes) + padding;
        // The gradient spans two paddings beyond each side of the description box so the arrow
        // shares its color range: 64 to 131 for the numbers above.
        float gradientStart = nameWidth - padding * 2;
        desBackgroundPaint.setShader(new LinearGradient(gradientStart, 0.0F, gradientStart + desWidth + padding * 2, viewHeight, desGradientColors, null, Shader.TileMode.CLAMP));
        desRect.set(nameWidth - cornerRadius, 0.0F, nameWidth - cornerRadius + desWidth, viewHeight);
        desBackgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(desRect, cornerRadius, cornerRadius, desBackgroundPaint);
        canvas.drawPath(createArrowPath(nameWidth - cornerRadius, 0.0F, arrowWidth, viewHeight), desBackgroundPaint);
        // The icon is decoded on each draw at iconSize pixels and vertically centered, e.g. at x
        // 73, y 3 for height 16.
        canvas.drawBitmap(loadIconBitmap((int) iconSize), nameWidth - cornerRadius + iconMargin, viewHeight / 2 - iconSize / 2, backgroundPaint);
        desPaint.getFontMetrics(fontMetrics);
        float desCenterY = viewHeight / 2;
        float desTextY = desCenterY - (fontMetrics.ascent + fontMetrics.descent) / 2;
        // The text starts after the margin, icon and spacing: 70 + 3 + 10 + 2 = 85 in the example.
        canvas.drawText(rankDes, nameWidth - cornerRadius + iconMargin + iconSize + textSpacing, desTextY, desPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int defaultWidth = DimensionUtils.dpToPxInt(200);
        int defaultHeight = DimensionUtils.dpToPxInt(16);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; a wrapping side gets a fixed default rather
        // than the text width, and when neither side wraps the result of super.onMeasure stands.
        if (getLayoutParams().width == -2 && getLayoutParams().height == -2) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (getLayoutParams().width == -2) {
            setMeasuredDimension(defaultWidth, height);
        } else if (getLayoutParams().height == -2) {
            setMeasuredDimension(width, defaultHeight);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getWidth();
        viewHeight = getHeight();
    }

    public final void setData(String rankName, String rankDes) {
        this.rankName = rankName;
        this.rankDes = rankDes;
        invalidate();
    }

    /**
     * This only stores the value; unlike setData, nothing redraws until the view is invalidated
     * some other way.
     */
    public final void setRankDes(String rankDes) {
        this.rankDes = rankDes;
    }

    public final void setRankName(String rankName) {
        this.rankName = rankName;
    }
}
