/*
 * Passes window-inset callbacks for the timer list to MenuTtsTimerListComp.applyWindowInsets,
 * which takes a secondary-menu binding captured at construction.
 */
package app.reader.menu;

import android.view.View;
import android.view.WindowInsets;

import com.dz.business.reader.databinding.ReaderTtsSecondaryMenuCompBinding;
import com.dz.business.reader.ui.component.menu.MenuTtsTimerListComp;

public final class TtsTimerListInsetsListener implements View.OnApplyWindowInsetsListener {

    public final ReaderTtsSecondaryMenuCompBinding binding;

    public TtsTimerListInsetsListener(ReaderTtsSecondaryMenuCompBinding readerTtsSecondaryMenuCompBinding) {
        this.binding = readerTtsSecondaryMenuCompBinding;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // The insets go back unchanged rather than consumed, and the same binding is used on every
        // pass.
        MenuTtsTimerListComp.applyWindowInsets(this.binding, view, windowInsets);
        return windowInsets;
    }
}
