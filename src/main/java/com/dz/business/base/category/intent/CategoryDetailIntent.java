/*
 * Route intent that carries a category id, a category name and a second category name. All three
 * are Strings that stay null until set and are stored without validation.
 */
package com.dz.business.base.category.intent;

import com.dz.foundation.router.RouteIntent;

public final class CategoryDetailIntent extends RouteIntent {
    private String categoryId;
    private String categoryName;
    /**
     * Kept separately from categoryName and set independently.
     */
    private String twoCategoryName;

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final String getTwoCategoryName() {
        return this.twoCategoryName;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final void setTwoCategoryName(String twoCategoryName) {
        this.twoCategoryName = twoCategoryName;
    }
}
