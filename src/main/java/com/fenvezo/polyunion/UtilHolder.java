/*
 * Has only a private constructor, so it cannot be instantiated from outside.
 */
package com.fenvezo.polyunion;

public class UtilHolder {

    private UtilHolder() {

    }

}
