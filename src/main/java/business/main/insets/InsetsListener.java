/*
 * Shared window-insets listener that hands each insets dispatch to MainActivity's static handler.
 */
package business.main.insets;

import android.view.View;
import android.view.WindowInsets;

import com.dz.business.main.ui.MainActivity;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    public static final InsetsListener INSTANCE = new InsetsListener();

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        MainActivity.onApplyWindowInsets(v, insets);
        // Passes the insets on unchanged after the handler runs.
        return insets;
    }
}
