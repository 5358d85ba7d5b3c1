/*
 * Renders one tab title whose look is a single fraction, 0 for normal and 1 for selected, applied
 * by applyFraction. The navigator calls onSelected and onDeselected with the end values, and
 * onLeave and onEnter with fractions taken from the pager offset. Only the selection calls reach
 * the optional OnSelectStatusChanged listener. Subclasses override applyFraction to add to the
 * transition and call super to keep the colour and size.
 */
package com.dz.foundation.ui.view.tabbar.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView;

/**
 * A tab title whose color (and, when select/deselect sizes are set, text size in px) moves from
 * the normal to the selected value as the pager comes to it, and back as it leaves.
 */
public class TextSizeTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {

    /** Told each time the title is selected or deselected. */
    public interface OnSelectStatusChanged {
        void onSelectStatusChanged(boolean selected);
    }

    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    private int normalColor;
    private int selectedColor;
    private float selectTextSize;
    private float deselectTextSize;
    private OnSelectStatusChanged selectStatusChanged;

    public TextSizeTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public float getSelectTextSize() {
        return selectTextSize;
    }

    public void setSelectTextSize(float selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public float getDeselectTextSize() {
        return deselectTextSize;
    }

    public void setDeselectTextSize(float deselectTextSize) {
        this.deselectTextSize = deselectTextSize;
    }

    public void setSelectStatusChanged(OnSelectStatusChanged selectStatusChanged) {
        this.selectStatusChanged = selectStatusChanged;
    }

    /** Shows the state a fraction of the way from normal (0) to selected (1). */
    protected void applyFraction(float fraction) {
        // Both colours default to 0, which is fully transparent, so a title cannot be seen until
        // they are set.
        setTextColor((Integer) ARGB.evaluate(fraction, normalColor, selectedColor));
        // Size changes only when both sizes are positive; 14 to 18 px at fraction 0.25 gives 15
        // px. Otherwise the text size set elsewhere stays.
        if (selectTextSize > 0f && deselectTextSize > 0f) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, deselectTextSize + (selectTextSize - deselectTextSize) * fraction);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        applyFraction(1f);
        // Swipe fractions never reach the listener; it hears only whole selections and
        // deselections.
        if (selectStatusChanged != null) selectStatusChanged.onSelectStatusChanged(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        applyFraction(0f);
        if (selectStatusChanged != null) selectStatusChanged.onSelectStatusChanged(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Leaving at 0.3 gives fraction 0.7, which mirrors the next title's onEnter at 0.3, so the
        // two titles trade the selected look.
        applyFraction(1f - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        applyFraction(enterPercent);
    }
}
