/*
 * Builds state-driven colour and drawable lists in which pressed or selected shows the pressed
 * variant and other states show the normal one.
 */
package app.ui.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class StateListUtils {



    /**
     * create colorStateList
     */
    public static ColorStateList createColorStateList(int colorNormalId,
                                                      int colorPressedId,
                                                      int colorSelectedId,
                                                      int colorUnableId) {
        // Colours pair with states by index: pressed and selected both take colorPressedId, and
        // the empty set takes colorNormalId. The ints are passed straight to ColorStateList as
        // colour values.
        int[] colors = new int[]{colorPressedId, colorPressedId, colorNormalId};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed}; // pressed
        states[1] = new int[]{android.R.attr.state_selected}; // selected
        // An empty set matches any state and ColorStateList takes the first match, so this entry
        // has to stay last.
        states[2] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }



    /**
     * create StateListDrawable
     */
    public static StateListDrawable createStateListDrawable(Context context,int resId_normal,int resId_press){
        StateListDrawable normalSld = new StateListDrawable();
       // A resource id of -1 stores null, so views in that state show no drawable.
       Drawable drawable1 = resId_normal == -1 ? null : context.getResources().getDrawable(resId_normal);
        Drawable drawable2 = resId_press == -1 ? null : context.getResources().getDrawable(resId_press);

        // Pressed and selected both also require enabled. A disabled view that is pressed misses
        // the first three entries and falls through to the empty set, showing the normal drawable.
        normalSld.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, drawable2);
        normalSld.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, drawable2);

        normalSld.addState(new int[]{android.R.attr.state_enabled}, drawable1);
        // The catch-all entry comes last because StateListDrawable uses the first matching entry.
        normalSld.addState(new int[]{}, drawable1);
        return normalSld;
    }



}
