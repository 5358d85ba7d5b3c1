/*
 * Shows a code as a row of codeCount cells, while one transparent EditText laid over the row takes
 * the keystrokes. initAttrs reads the styled attributes and then calls initViews. initViews builds
 * a horizontal LinearLayout of RelativeLayout cells, each holding a TextView and a cursor View,
 * adds the EditText on top and opens the soft keyboard. Each typed character is moved from the
 * EditText into codes, and a delete key removes the last entry. refreshTexts then copies codes
 * into the cells, moves the blinking cursor to the first empty cell and notifies the listener.
 * onMeasure spreads the cells across the measured width by recomputing gap and every cell's
 * margins.
 */
package com.dz.business.teenager.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.business.teenager.R;

import app.device.DimensionUtils;
import app.lib.foundation.base.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框集合，用于处理输入框的变化，包含输入框高度，宽度、number/password输入类型、光标效果等处理
 */
public final class DzInputNumberView extends RelativeLayout {

    /**
     * Stored by initAttrs before initViews runs, because initViews uses it to create every child
     * view.
     */
    public Context context;

    /**
     * 输入组件属性
     */
    public AttributeSet attrs;

    /**
     * 接收软键盘输入的编辑框
     */
    public EditText editText;

    /**
     * 用于展示输入文字内容
     */
    public TextView[] mTextViews;

    /**
     * 与输入内容一一对应的光标
     */
    public View[] mCursorViews;

    /**
     * 容器LinearLayout
     */
    public LinearLayout codeLayout;

    /**
     * 容器RelativeLayout数组
     */
    public RelativeLayout[] mRelativeLayouts;

    /**
     * 输入的验证码个数
     */
    public int codeCount;

    /**
     * 输入类型
     */
    public VCInputType inputType;

    /**
     * 验证码输入框尺寸
     */
    public int codeWidth;
    /**
     * Pixel height of each cell, read from the styled attributes with a default of 40dp; codeWidth
     * defaults to 40dp in the same way.
     */
    public int codeHeight;

    /**
     * 验证码输入框文字大小
     */
    public float textSize;

    /**
     * 验证码输入框文字颜色
     */
    public int textColor;

    /**
     * 验证码输入框背景
     */
    public int backgroundRes;

    /**
     * 测量的宽度
     */
    public int measuredWidth;

    /**
     * 验证码输入框间距
     */
    public int spacing;

    /**
     * Space left between neighbouring cells, set by updateMargins from the measured width; it
     * stays 0 until the first measure, so the cells built in initViews start with zero margins.
     */
    public int gap;

    /**
     * 验证码输入框间距开关
     */
    public boolean hasSpacing;

    /**
     * 光标宽度
     */
    public int cursorWidth;

    /**
     * 光标高度
     */
    public int cursorHeight;

    /**
     * 光标颜色
     */
    public int cursorColor;

    /**
     * 输入内容
     */
    public final List<String> codes = new ArrayList<>();
    /**
     * 光标动画
     */
    public ValueAnimator cursorAnimator;

    /**
     * Called from notifyListener after every refresh caused by typing or deleting; clearCode
     * resets the cells without calling it.
     */
    public interface OnInputListener {
        /**
         * 输入码改变时回调
         * @param code .
         */
        void onCodeChanged(String code);

        /**
         * 码输入完成时回调
         * @param code .
         */
        void onCodeComplete(String code);
    }

    /**
     * When null, notifyListener returns at once and no callbacks are made.
     */
    public OnInputListener listener;

    /**
     * The integer inputType attribute is used as an index into values(), so 0 means NUMBER and 3
     * means TEXTPASSWORD; reordering these constants changes how existing layouts are read.
     */
    public enum VCInputType{
        NUMBER,NUMBERPASSWORD,TEXT,TEXTPASSWORD
    }


    /**
     * Passes a null attribute set, so initAttrs takes the fallback value for each attribute it
     * reads.
     */
    public DzInputNumberView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public DzInputNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public DzInputNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * 初始化相关变量参数
     * @param context context
     * @param attrs .
     */
    @SuppressLint({"CustomViewStyleable", "ResourceType"})
    public final void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
        // This TypedArray is recycled only after initViews returns, and no field reads it after
        // that.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TeenagerInputNumber);
        //默认的输入数量4
        codeCount = ta.getInteger(R.styleable.TeenagerInputNumber_teenager_in_et_number, 4);
        //输入类型 number/password/number password
        int inputTypeInt = ta.getInt(R.styleable.TeenagerInputNumber_teenager_in_et_inputType,
                VCInputType.NUMBER.ordinal());
        // An attribute value outside 0..3 throws ArrayIndexOutOfBoundsException here, during
        // construction.
        inputType = VCInputType.values()[inputTypeInt];

        int defaultTextSize = DimensionUtils.dpToPxInt(14);
        int defaultCodeWidth = DimensionUtils.dpToPxInt(40);
        int defaultCodeHeight = DimensionUtils.dpToPxInt(40);
        codeWidth = ta.getDimensionPixelSize(R.styleable.TeenagerInputNumber_teenager_in_et_width,
                defaultCodeWidth);
        codeHeight = ta.getDimensionPixelSize(R.styleable.TeenagerInputNumber_teenager_in_et_height,
                defaultCodeHeight);
        textColor = ta.getColor(R.styleable.TeenagerInputNumber_teenager_in_et_text_color, Color.BLACK);
        // Kept in pixels, because initTextView applies it with COMPLEX_UNIT_PX so it is not scaled
        // a second time.
        textSize = ta.getDimensionPixelSize(R.styleable.TeenagerInputNumber_teenager_in_et_text_size,
                defaultTextSize);
        ta.getDimensionPixelSize(R.styleable.TeenagerInputNumber_teenager_in_et_stroke_width,
                DimensionUtils.dpToPxInt(1));
        ta.getDimensionPixelSize(R.styleable.TeenagerInputNumber_teenager_in_et_radius,
                DimensionUtils.dpToPxInt(4));
        ta.getResourceId(R.styleable.TeenagerInputNumber_teenager_in_et_stroke_color,
                R.color.common_FFDDDDDD_FF666666);
        backgroundRes = ta.getResourceId(R.styleable.TeenagerInputNumber_teenager_in_et_background,
                R.color.common_FFF4F4F4_1AFFFFFF);
        int spacingIndex = R.styleable.TeenagerInputNumber_teenager_in_et_spacing;
        // Tells an absent spacing attribute apart from an explicit 0; createItemParams uses gap
        // alone when the attribute is absent.
        hasSpacing = ta.hasValue(spacingIndex);
        if (hasSpacing) {
            spacing = ta.getDimensionPixelSize(spacingIndex, 0);
        }
        cursorWidth =
                ta.getDimensionPixelOffset(R.styleable.TeenagerInputNumber_teenager_in_et_cursor_width,
                        DimensionUtils.dpToPxInt(2));
        cursorHeight =
                ta.getDimensionPixelOffset(R.styleable.TeenagerInputNumber_teenager_in_et_cursor_height,
                        DimensionUtils.dpToPxInt(30));
        cursorColor =
                ta.getColor(R.styleable.TeenagerInputNumber_teenager_in_et_cursor_color,
                        Color.parseColor(context.getResources().getString(
                                R.color.common_FFDF6144_FFB45244)));
        // Must come after all fields above are set, since initViews sizes its arrays and styles
        // the cells from them.
        initViews();
        ta.recycle();
    }

    /**
     * 初始化容器和输入框
     */
    public final void initViews() {
        // All three arrays have codeCount entries, and every later loop indexes them from 0 to
        // codeCount - 1.
        int size = codeCount;
        mRelativeLayouts = new RelativeLayout[size];
        mTextViews = new TextView[size];
        mCursorViews = new View[size];
        codeLayout = new LinearLayout(context);
        codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        codeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams lp =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        codeLayout.setLayoutParams(lp);
        //初始化输入框尺寸
        for (int i = 0; i < codeCount; i++) {

            RelativeLayout r = new RelativeLayout(context);

            LinearLayout.LayoutParams lp2 = this.createItemParams(i);
            r.setLayoutParams(lp2);
            mRelativeLayouts[i] = r;

            TextView textView = new TextView(context);
            // The background goes on the cell container, not the TextView, which is why
            // updateCursor resets it through mRelativeLayouts.
            r.setBackgroundResource(backgroundRes);
            initTextView(textView);
            r.addView(textView);
            mTextViews[i] = textView;

            View cursorView = new View(context);
            createCursorParams(cursorView);
            r.addView(cursorView);
            mCursorViews[i] = cursorView;

            codeLayout.addView(r);
        }
        // codeLayout is added before editText, so the EditText is drawn above the cells and gets
        // touches that land on them.
        addView(codeLayout);
        editText = new EditText(context);
        initEditText(editText);
        addView(editText);

        // codes is still empty here, so the blinking cursor starts in cell 0.
        updateCursor();
    }

    /**
     * 创建光标属性并且赋值的方法
     * @param view .
     */
    public final void createCursorParams(View view) {
        android.widget.RelativeLayout.LayoutParams lp2 =
                new RelativeLayout.LayoutParams(cursorWidth, cursorHeight);
        // Centres the cursor in its cell, on top of that cell's TextView.
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(lp2);
    }

    /**
     * 设置每个输入框的边距，创建属性并且赋值的方法
     * 参数 处于的位置
     * @return .
     */
    public final LinearLayout.LayoutParams createItemParams(int i) {
        // Worked example: hasSpacing false and gap 20 give tmp 10, so neighbouring cells end up 10
        // + 10 = 20 px apart. With spacing 30 and the same gap, spacing is capped and tmp is again
        // 10. With spacing 12, tmp is 6 and the narrower row is centred by codeLayout's gravity.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(codeWidth, codeHeight);
        int tmp;
        if (!hasSpacing) {
            //输入框间没有间距,4个输入框，则平均占宽度,则间距为gap
            tmp = gap / 2;
        } else {
            //自己计算间距
            tmp = spacing / 2;
            if (spacing > gap) {
                tmp = gap / 2;
            }
        }
        // The outer edges get no margin, so when the spacing equals gap the first and last cells
        // touch the row's edges.
        if (i == 0) {
            //第一个item
            lp2.leftMargin = 0;
            lp2.rightMargin = tmp;
        } else if (i == codeCount - 1) {
            //最后一个item
            lp2.leftMargin = tmp;
            lp2.rightMargin = 0;
        } else {
            lp2.leftMargin = tmp;
            lp2.rightMargin = tmp;
        }
        return lp2;
    }

    /**
     * 判断观测宽度，
     * @param widthMeasureSpec .
     * @param heightMeasureSpec .
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Margins depend on the measured width, so they are rebuilt after each measure pass;
        // setLayoutParams on the children then requests a new layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        //在获取到宽度之后，重置
        updateMargins();
    }

    /**
     * 根据输入的类型设置对应的inputType
     */
    private void setInputType(TextView et) {
        // Falls back to a number keyboard if inputType was cleared; initAttrs itself always
        // assigns a value.
        if (inputType == null) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            return;
        }
        // Called for both the EditText and each cell TextView, so the keyboard type and the
        // transformation match in both.
        switch (inputType) {
            case NUMBER:
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case NUMBERPASSWORD:
                et.setInputType(
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                et.setTransformationMethod(new PasswordTransformation());
                break;
            case TEXT:
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TEXTPASSWORD:
                et.setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                et.setTransformationMethod(new PasswordTransformation());
                break;
            default:
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    /**
     * getTransformation wraps the source in PasswordCharSequence, which forwards length, charAt
     * and subSequence straight to the source.
     */
    public static final class PasswordTransformation extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        public final class PasswordCharSequence implements CharSequence {

            public final CharSequence mSource;

            public PasswordCharSequence(CharSequence mSource) {
                this.mSource = mSource;
            }

            @Override
            public int length() {
                return mSource.length();
            }

            @Override
            public char charAt(int index) {
                return mSource.charAt(index);
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end);
            }
        }
    }

    /**
     * 根据测量的宽度平均分配每个输入框的位置
     */
    public final void updateMargins() {
        int w = measuredWidth;
        // Example: a width of 360 px and 4 cells of 60 px give (360 - 240) / 3 = 40 px between
        // cells; integer division drops any remainder.
        gap = (w - codeWidth * codeCount) / (codeCount - 1);
        int size = codeCount;
        for (int i = 0; i < size; i++) {
            // Child i of codeLayout is cell i, because initViews added the cells in order and adds
            // nothing else.
            codeLayout.getChildAt(i).setLayoutParams(createItemParams(i));
        }
    }

    /**
     * 初始化EditText，获取焦点
     */
    public final void initEditText(EditText text) {
        android.widget.RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_TOP, codeLayout.getId());
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, codeLayout.getId());
        text.setLayoutParams(lp);
        setInputType(text);
        // With a transparent background and text and a hidden cursor, only the cells underneath
        // are visible; the EditText just collects keystrokes.
        text.setBackgroundColor(Color.TRANSPARENT);
        text.setTextColor(Color.TRANSPARENT);
        text.setCursorVisible(false);
        text.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText("") below fires this watcher again with empty text, and this check stops
                // that second call from going further.
                if (s.length() > 0) {
                    //先清空
                    editText.setText("");
                    setCode(s.toString());
                }
            }
        });

        text.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN is handled, so one press removes one entry rather than two. With
            // codes empty it returns false and the key gets default handling.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (codes.size() > 0) {
                    codes.remove(codes.size() - 1);
                    refreshTexts();
                    return true;
                }
            }
            return false;
        });

        // Runs during construction, so the keyboard is requested as soon as the view is built.
        showKeyboard(text);
    }

    /**
     * 展示输入框，键盘
     * @param text .
     */
    public final void showKeyboard(EditText text) {
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        KeyboardUtils.Companion.showSoftInput(getContext(), text);
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        KeyboardUtils.Companion.hideSoftInput(getContext(), editText);
    }

    /**
     * 初始化TextView
     * @param tv .
     */
    public final void initTextView(TextView tv) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        // Applies the same input type and, in password modes, the same transformation to the
        // display cells as to the EditText.
        setInputType(tv);
        tv.setPadding(0, 0, 0, 0);
    }

    /**
     * 输入内容改变，刷新显示内容，并回调listener
     */
    public final void refreshTexts() {
        // Fills the first codes.size() cells and blanks the rest: codes [1, 2] with 4 cells shows
        // "1", "2", "", "".
        int size = codeCount;
        for (int i = 0; i < size; i++) {
            TextView tv = mTextViews[i];
            if (codes.size() > i) {
                tv.setText(codes.get(i));
            } else {
                tv.setText("");
            }
        }

        // The cursor is moved before the listener is told, so the view is already up to date when
        // the callbacks run.
        updateCursor();
        notifyListener();
    }


    public final void notifyListener() {
        if (listener == null) {
            return;
        }
        // onCodeChanged fires on every refresh, and onCodeComplete also fires when all cells are
        // filled. Typing into a full row still refreshes, so onCodeComplete fires again, while
        // deleting from a full row fires only onCodeChanged.
        listener.onCodeChanged(getCode());
        if (codes.size() == codeCount) {
            listener.onCodeComplete(getCode());
        }
    }

    /**
     * 返回输入的内容
     * @return .
     */
    private String getCode() {
        // Each entry in codes holds one character, so joining them in order rebuilds the typed
        // code.
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        return sb.toString();
    }
    /**
     * 设置用户的输入(一次性输入多个)
     */
    private void setCode(String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        int length = string.length();
        for (int i = 0; i < length; i++) {
            // The check sits inside the loop, so once codes is full the remaining characters are
            // skipped while the loop runs to the end.
            if (codes.size() < codeCount) {
                codes.add(String.valueOf(string.charAt(i)));
            }
        }
        refreshTexts();
    }

    /**
     * 获取输入码的个数
     *
     * @return .
     */
    public final int getCodeCount() {
        return codeCount;
    }

    public final void clearCode() {
        // Resets the cells and codes and moves the cursor back to cell 0 without notifying the
        // listener.
        int count = this.getCodeCount();
        for (int i = 0; i < count; ++i) {
            mTextViews[i].setText("");
        }
        this.codes.clear();
        updateCursor();
    }

    /**
     * 设置输入监听
     */
    public final void setOnInputListener(OnInputListener onInputListener) {
        this.listener = onInputListener;
    }

    /**
     * The cursor animation repeats forever, so it is cancelled here along with hiding the keyboard
     * when the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //隐藏掉键盘
        hideKeyboard();
        if (cursorAnimator != null) {
            cursorAnimator.cancel();
        }
    }

    /**
     * 请求获取焦点
     */
    public final void requestEditFocus(){
        // Focuses the hidden EditText again and asks for the keyboard, for example after
        // hideKeyboard.
        showKeyboard(editText);
    }

    /**
     * 刷新光标，第一个为空的输入框为光标
     */
    public final void updateCursor() {
        // Only one animator is kept, so the previous one is cancelled before a new cursor starts
        // blinking.
        if (cursorAnimator != null) {
            cursorAnimator.cancel();
        }
        int size = codeCount;
        for (int i = 0; i < size; i++){
            // Every cursor is made transparent and every cell background reset, so only the cell
            // chosen below shows a cursor.
            mCursorViews[i].setBackgroundColor(Color.TRANSPARENT);
            setItemBackground(mRelativeLayouts[i], backgroundRes);
        }
        // codes.size() is the index of the first empty cell: with 2 of 4 entries the cursor goes
        // to cell 2. When every cell is full, no cursor is shown.
        if (codes.size() < codeCount) {
            setCursorView(mCursorViews[codes.size()]);
            setItemBackground(mRelativeLayouts[codes.size()], backgroundRes);
        }
    }

    public final void setItemBackground(RelativeLayout relativeLayout, int backgroundRes) {
        relativeLayout.setBackgroundResource(backgroundRes);
    }

    /**
     * 设置光标，光标闪烁效果
     * @param mCursorView .
     */
    private void setCursorView(View mCursorView) {
        // Animates the view's backgroundColor property through setBackgroundColor(int), from
        // cursorColor to transparent.
        cursorAnimator = ObjectAnimator.ofInt(mCursorView, "backgroundColor", cursorColor,Color.TRANSPARENT);
        cursorAnimator.setDuration(1000);
        // Repeats forever, so it ends only through the cancel calls in updateCursor and
        // onDetachedFromWindow.
        cursorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cursorAnimator.setRepeatMode(ValueAnimator.RESTART);
        //保证最后一个颜色会在末尾
        cursorAnimator.setEvaluator((fraction, startValue, endValue) ->
                fraction <= 0.5f ? startValue : endValue);
        // Because of the evaluator, the colour is cursorColor for the first 500 ms of each 1000 ms
        // cycle and transparent for the rest, giving an on/off blink rather than a fade.
        cursorAnimator.start();
    }

}
