/*
 * Draws a countdown as four rounded boxes holding days, hours, minutes and seconds, each followed
 * by a unit label. startCountDown runs a one-second CountDownTimer. Each tick splits the remaining
 * seconds into two-digit texts through remeasureData, then invalidates the view. onDraw walks left
 * to right, moving the shared cursorX through the draw helpers, which all read cursorX, centerY
 * and the shared paints. The timer is cancelled on detach, and on finish the view shows zeros and
 * calls the end listener.
 */
package com.dz.business.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.dz.business.store.R;

import app.device.DimensionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.concurrent.TimeUnit;

public final class CountDownTimeView extends View {
    /**
     * Vertical middle of the view, set in onSizeChanged. Every box and text is centred on it, so
     * nothing draws correctly before the first size change.
     */
    public float centerY;
    /**
     * Width of the day box chosen in the last drawDayBackground call. onDraw reads it straight
     * afterwards to size the day digits and move the cursor.
     */
    public int firstBoxWidth;
    /**
     * Called once from the timer's onFinish after the display is zeroed; it may be null.
     */
    public Function0<Unit> onTimeEndListener;
    public CountDownTimer countDownTimer;
    /**
     * One Paint is shared by number and unit text, so each text helper resets its colour, size,
     * bold and alignment before drawing.
     */
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint boxPaint;
    public final Paint.FontMetrics fontMetrics;
    public final int wideBoxSize;
    public final int boxSize;
    public final int separatorWidth;
    public final float cornerRadius;
    /**
     * Left edge of the next element. onDraw resets it to 0 and advances it after every box and
     * gap, so the 10dp starting value is replaced before anything is drawn.
     */
    public float cursorX;
    public String dayText;
    public String hourText;
    public String minuteText;
    public String secondText;
    
    public CountDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The draw methods switch this paint to FILL and set its colour before every box, so the
        // stroke settings made here are not used by those boxes.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.common_FFE55749));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(DimensionUtils.dpToPxFloat(0.5F));
        boxPaint = paint;
        fontMetrics = new Paint.FontMetrics();
        wideBoxSize = DimensionUtils.dpToPxInt(29);
        boxSize = DimensionUtils.dpToPxInt(21);
        separatorWidth = DimensionUtils.dpToPxInt(18);
        cornerRadius = DimensionUtils.dpToPxFloat(3.0F);
        cursorX = DimensionUtils.dpToPxFloat(10.0F);
        dayText = "00";
        hourText = "00";
        minuteText = "00";
        secondText = "00";
    }
    
    /**
     * 将秒数拆解为天、时、分、秒并更新文本
     */
    public final void remeasureData(long seconds) {
        TimeUnit unit = TimeUnit.SECONDS;
        long days = unit.toDays(seconds);
        long sixty = 60;
        // Example: 90061 seconds gives 1 day, leaving 3661. That gives 1 hour, leaving 61, then 1
        // minute and 1 second, so every text becomes "01".
        long restAfterDays = seconds - days * sixty * sixty * 24;
        long hours = unit.toHours(restAfterDays);
        long restAfterHours = restAfterDays - hours * sixty * sixty;
        long minutes = unit.toMinutes(restAfterHours);
        long restSeconds = restAfterHours - sixty * minutes;
        // Values below 10 get a leading zero. Larger day counts keep all their digits; for
        // example, 123 days stays "123", which makes the day box wide.
        dayText = days > 9L ? String.valueOf(days) : "0" + days;
        hourText = hours > 9L ? String.valueOf(hours) : "0" + hours;
        minuteText = minutes > 9L ? String.valueOf(minutes) : "0" + minutes;
        secondText = restSeconds > 9L ? String.valueOf(restSeconds) : "0" + restSeconds;
    }
    
    /**
     * 绘制框右侧说明文字（天/时/分/秒）
     */
    public final void drawUnitText(Canvas canvas, String text) {
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_FFE78777_FFC47365));
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(DimensionUtils.dpToPxFloat(12.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.getFontMetrics(fontMetrics);
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
        // centerY. The label is centred within the gap that follows a box.
        float baseline = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2;
        canvas.drawText(text, cursorX + separatorWidth / 2, baseline, textPaint);
    }
    
    /**
     * 绘制圆角矩形背景
     */
    public final void drawDayBackground(Canvas canvas) {
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_FFE55749));
        // 天数超过两位时使用更宽的框
        int boxWidth;
        if (dayText.length() > 2) {
            boxWidth = wideBoxSize;
        } else {
            boxWidth = boxSize;
        }
        // The chosen width is stored so that onDraw centres the day digits in this box and moves
        // past it by the same amount.
        firstBoxWidth = boxWidth;
        float top = centerY - boxSize / 2;
        float bottom = centerY + boxSize / 2;
        canvas.drawRoundRect(cursorX, top, boxWidth + cursorX, bottom, cornerRadius, cornerRadius, boxPaint);
    }
    
    public final Function0<Unit> getOnTimeEndListener() {
        return onTimeEndListener;
    }
    
    public final void drawBoxBackground(Canvas canvas) {
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_FFE55749));
        float top = centerY - boxSize / 2;
        float bottom = centerY + boxSize / 2;
        canvas.drawRoundRect(cursorX, top, cursorX + boxSize, bottom, cornerRadius, cornerRadius, boxPaint);
    }
    
    /**
     * 绘制框内数字文本
     */
    public final void drawNumberText(Canvas canvas, String text, int boxWidth) {
        textPaint.setColor(-1);
        textPaint.setTextSize(DimensionUtils.dpToPxFloat(14.0F));
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.getFontMetrics(fontMetrics);
        float baseline = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2;
        // Digits are centred horizontally inside the box that starts at cursorX and is boxWidth
        // wide.
        canvas.drawText(text, cursorX + boxWidth / 2, baseline, textPaint);
    }
    
    /**
     * 初始化并启动倒计时定时器
     * @param totalSeconds 总秒数
     */
    public final void startCountDown(long totalSeconds) {
        // Any running timer is cancelled first, so only one timer ever updates the texts.
        CountDownTimer oldTimer = countDownTimer;
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // Ticks come every 1000 ms. Remaining milliseconds are divided by 1000 and truncated, so
        // 4999 ms shows as 4 seconds.
        CountDownTimer timer = new CountDownTimer(totalSeconds * 1000, 1000L) {
            @Override
            public void onFinish() {
                // The last tick may still show a non-zero second, so the texts are forced to zero
                // before redrawing and calling the listener.
                CountDownTimeView.this.dayText = "00";
                CountDownTimeView.this.hourText = "00";
                CountDownTimeView.this.minuteText = "00";
                CountDownTimeView.this.secondText = "00";
                CountDownTimeView.this.invalidate();
                Function0<Unit> listener = CountDownTimeView.this.getOnTimeEndListener();
                if (listener != null) {
                    listener.invoke();
                }
            }
            
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimeView.this.remeasureData(millisUntilFinished / 1000);
                CountDownTimeView.this.invalidate();
            }
        };
        countDownTimer = timer;
        if (timer != null) {
            timer.start();
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            // The timer is cleared so that no later tick or finish redraws a detached view or
            // calls the listener. It is not resumed when the view is attached again;
            // startCountDown must be called again.
            timer.cancel();
            countDownTimer = null;
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // Every step from here depends on the previous one having moved cursorX. The total width
        // is four boxes plus four gaps: 4 × 21dp + 4 × 18dp = 156dp, or 164dp with a wide day box.
        cursorX = 0.0F;
        drawDayBackground(canvas);
        drawNumberText(canvas, dayText, firstBoxWidth);
        cursorX += (float) firstBoxWidth;
        drawUnitText(canvas, "天");
        cursorX += (float) separatorWidth;
        drawBoxBackground(canvas);
        drawNumberText(canvas, hourText, boxSize);
        cursorX += (float) boxSize;
        drawUnitText(canvas, "时");
        cursorX += (float) separatorWidth;
        drawBoxBackground(canvas);
        drawNumberText(canvas, minuteText, boxSize);
        cursorX += (float) boxSize;
        drawUnitText(canvas, "分");
        cursorX += (float) separatorWidth;
        drawBoxBackground(canvas);
        drawNumberText(canvas, secondText, boxSize);
        cursorX += (float) boxSize;
        drawUnitText(canvas, "秒");
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int defaultWidth = DimensionUtils.dpToPxInt(180);
        int defaultHeight = boxSize;
        // WRAP_CONTENT sides fall back to 180dp wide and one box height tall. When neither side
        // wraps, the size from super.onMeasure is kept.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defaultWidth, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, defaultHeight);
        }
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // centerY is recalculated on every size change so that the boxes stay vertically centred.
        centerY = getHeight() / 2.0F;
    }
    
    public final void setOnTimeEndListener(Function0<Unit> listener) {
        this.onTimeEndListener = listener;
    }
}
