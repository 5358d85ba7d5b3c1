/*
 * Builds a vertical, centred column in code rather than from a layout: a 44dp square icon above a
 * caption, with a 12dp gap between them. setText and setIconResource update the two views after
 * construction.
 */
package com.dz.business.personal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.dz.business.personal.R;
import com.dz.foundation.ui.widget.DzImageView;
import com.dz.foundation.ui.widget.DzLinearLayout;

import app.device.DimensionUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DzLoginItem extends DzLinearLayout {

    public final ImageView iconView;

    public final TextView textView;

    public DzLoginItem(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 2 nulls the attribute set and bit 4 zeroes the style attribute. The
        // two-argument constructor passes 4 and the one-argument constructor passes 6.
        this(context, (i2 & 2) != 0 ? (AttributeSet) null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public DzLoginItem(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public DzLoginItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public final void setText(String str) {
        this.textView.setText(str);
        // The caption wraps its content, so new text can change the item's width. A layout pass is
        // requested right after the text changes.
        requestLayout();
    }

    public final void setIconResource(@DrawableRes int i) {
        this.iconView.setImageResource(i);
    }

    public DzLoginItem(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Orientation 1 is vertical, and gravity 17 centres the children on both axes.
        setOrientation(1);
        setGravity(17);
        this.iconView = new DzImageView(context);
        addView(this.iconView, new LinearLayout.LayoutParams(DimensionUtils.dpToPxInt(44), DimensionUtils.dpToPxInt(44)));
        // Both dimensions are -2, wrap-content, so the caption is only as large as its text. The
        // margin puts the 12dp gap under the icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = DimensionUtils.dpToPxInt(12);
        TextView textView2 = new TextView(context);
        this.textView = textView2;
        textView2.setTextColor(ContextCompat.getColor(context, R.color.common_FF7A7B7F));
        // Unit 1 is dip, so the caption stays at 12dp and does not follow the user's font scale.
        this.textView.setTextSize(1, 12.0f);
        addView(this.textView, layoutParams);
    }
}
