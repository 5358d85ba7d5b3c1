/*
 * Forwards window-inset callbacks for the main reader menu to MenuMainComp.applyWindowInsets,
 * along with two flags, an int value and the menu component captured at construction.
 */
package app.reader.menu;

import android.view.View;
import android.view.WindowInsets;

import com.dz.business.reader.ui.component.menu.MenuMainComp;

public final class MenuMainInsetsListener implements View.OnApplyWindowInsetsListener {

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final int value;

    public final MenuMainComp menuMainComp;

    public MenuMainInsetsListener(boolean firstFlag, boolean secondFlag, int value, MenuMainComp menuMainComp) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.value = value;
        this.menuMainComp = menuMainComp;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // The captured values are final, so each inset pass reuses the ones given to the
        // constructor; the incoming insets are returned as-is rather than consumed.
        MenuMainComp.applyWindowInsets(this.firstFlag, this.secondFlag, this.value, this.menuMainComp, view, windowInsets);
        return windowInsets;
    }
}
