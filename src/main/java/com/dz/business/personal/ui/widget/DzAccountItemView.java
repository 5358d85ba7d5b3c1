/*
 * Inflates a fixed layout into this frame and fills its title text and icon from the DzSettingItem
 * XML attributes, once, at construction. The title and icon views stay exposed as final fields, so
 * callers can change them later.
 */
package com.dz.business.personal.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dz.business.personal.R;
import com.dz.foundation.ui.widget.DzFrameLayout;
import com.dz.foundation.ui.widget.DzImageView;
import com.dz.foundation.ui.widget.DzTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DzAccountItemView extends DzFrameLayout {

    public final DzImageView iconView;

    public final DzTextView titleView;

    /**
     * Default-argument bridge: mask bit 2 replaces the attribute set with null and bit 4 replaces
     * the style attribute with 0. The marker is ignored.
     */
    public DzAccountItemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? (AttributeSet) null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public DzAccountItemView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public DzAccountItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public DzAccountItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Attributes missing from the XML yield a null string and a null drawable, which leaves
        // the title blank and the icon empty. The array is recycled before inflation because only
        // these two values are kept.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DzSettingItem, i, 0);
        String string = obtainStyledAttributes.getString(R.styleable.DzSettingItem_text);
        Drawable drawable = obtainStyledAttributes.getDrawable(R.styleable.DzSettingItem_icon);
        obtainStyledAttributes.recycle();
        View inflate = View.inflate(context, R.layout.personal_account_item_view, this);
        View findViewById = inflate.findViewById(R.id.tv_setting_item_title);
        this.titleView = (DzTextView) findViewById;
        this.titleView.setText(string);
        View findViewById2 = inflate.findViewById(R.id.iv_setting_icon);
        DzImageView dzImageView = (DzImageView) findViewById2;
        this.iconView = dzImageView;
        dzImageView.setImageDrawable(drawable);
    }
}
