/*
 * Lets any subclass bean turn itself into a JSON string with Gson, while staying Serializable for
 * Java serialization.
 */
package com.dz.business.base.data.bean;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public final String toJson() {
        String json = new Gson().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }

}
