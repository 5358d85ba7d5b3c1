/*
 * Clips the image to a rounded rectangle whose four corner radii come from XML attributes. Each
 * draw first resolves the radii in clampRadii, then rebuilds one path clockwise from the top-left
 * corner, clips the canvas to it and lets the image view draw inside. The resolved radii are
 * written back to the fields, so they carry into later draws.
 */
package com.dz.business.personal.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dz.business.personal.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DzRoundImageView extends AppCompatImageView {

    /**
     * Reused on every draw and reset before it is rebuilt, so onDraw allocates no path.
     */
    public Path path;

    public float leftBottomRadius;

    public float leftTopRadius;

    public float radius;

    public float rightBottomRadius;

    public float rightTopRadius;

    public DzRoundImageView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? (AttributeSet) null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public DzRoundImageView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public DzRoundImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public DzRoundImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.path = new Path();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.PersonalDzImageView, i, 0);
        // Pixel sizes default to 0, which clampRadii treats as an unset corner.
        this.radius = (float) obtainStyledAttributes.getDimensionPixelSize(R.styleable.PersonalDzImageView_personal_shape_radius, 0);
        this.leftTopRadius = (float) obtainStyledAttributes.getDimensionPixelSize(R.styleable.PersonalDzImageView_personal_shape_left_top_radius, 0);
        this.rightTopRadius = (float) obtainStyledAttributes.getDimensionPixelSize(R.styleable.PersonalDzImageView_personal_shape_right_top_radius, 0);
        this.leftBottomRadius = (float) obtainStyledAttributes.getDimensionPixelSize(R.styleable.PersonalDzImageView_personal_shape_left_bottom_radius, 0);
        this.rightBottomRadius = (float) obtainStyledAttributes.getDimensionPixelSize(R.styleable.PersonalDzImageView_personal_shape_right_bottom_radius, 0);
        obtainStyledAttributes.recycle();
    }

    // Unset corners fall back to the common radius; no corner may exceed half the shorter side.
    public final void clampRadii() {
        // If the common radius is also 0, the corner stays square.
        if (this.leftTopRadius == 0.0f) {
            this.leftTopRadius = this.radius;
        }
        if (this.rightTopRadius == 0.0f) {
            this.rightTopRadius = this.radius;
        }
        if (this.leftBottomRadius == 0.0f) {
            this.leftBottomRadius = this.radius;
        }
        if (this.rightBottomRadius == 0.0f) {
            this.rightBottomRadius = this.radius;
        }
        // Integer halving of the shorter side: a 200 by 101 view gives 50, so a radius of 60
        // becomes 50 while a radius of 20 is kept.
        int min = Math.min(getWidth(), getHeight()) / 2;
        float f = (float) min;
        if (this.leftTopRadius > f) {
            this.leftTopRadius = f;
        }
        if (this.leftBottomRadius > f) {
            this.leftBottomRadius = f;
        }
        if (this.rightTopRadius > f) {
            this.rightTopRadius = f;
        }
        if (this.rightBottomRadius > f) {
            this.rightBottomRadius = f;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        clampRadii();
        this.path.reset();
        // Each corner is either a sharp point or a quadratic curve from one edge to the next, with
        // the corner itself as the control point. A zero radius skips the curve.
        if (this.leftTopRadius == 0.0f) {
            this.path.moveTo(0.0f, 0.0f);
        } else {
            this.path.moveTo(0.0f, this.leftTopRadius);
            this.path.quadTo(0.0f, 0.0f, this.leftTopRadius, 0.0f);
        }
        if (this.rightTopRadius == 0.0f) {
            this.path.lineTo((float) getWidth(), 0.0f);
        } else {
            this.path.lineTo((float) getWidth() - this.rightTopRadius, 0.0f);
            this.path.quadTo((float) getWidth(), 0.0f, (float) getWidth(), this.rightTopRadius);
        }
        if (this.rightBottomRadius == 0.0f) {
            this.path.lineTo((float) getWidth(), (float) getHeight());
        } else {
            this.path.lineTo((float) getWidth(), (float) getHeight() - this.rightBottomRadius);
            // Example: with width 200, height 100 and a bottom-right radius of 20, the edge stops
            // at (200, 80) and curves to (180, 100).
            this.path.quadTo((float) getWidth(), (float) getHeight(), (float) getWidth() - this.rightBottomRadius, (float) getHeight());
        }
        if (this.leftBottomRadius == 0.0f) {
            this.path.lineTo(0.0f, (float) getHeight());
        } else {
            this.path.lineTo(this.leftBottomRadius, (float) getHeight());
            this.path.quadTo(0.0f, (float) getHeight(), 0.0f, ((float) getHeight()) - this.leftBottomRadius);
        }
        this.path.close();
        // Clipping happens before the superclass draws, so the image is clipped. The background,
        // drawn before onDraw, is not.
        canvas.clipPath(this.path);
        super.onDraw(canvas);
    }
}
