/*
 * Carries a name, sex and title as route parameters.
 */
package com.dz.business.base.demo.intent;

import com.dz.foundation.router.RouteIntent;


public final class DemoIntent extends RouteIntent {
    private String name;
    /**
     * An unset sex reads as 0, while an unset name or title reads as null, so a sex of 0 cannot be
     * told apart from not set.
     */
    private int sex;
    private String title;

    public final String getName() {
        return name;
    }

    public final int getSex() {
        return sex;
    }

    public final String getTitle() {
        return title;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
