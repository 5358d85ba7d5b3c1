/*
 * Passes window-inset callbacks for the main Tts menu to MenuTtsMainComp.applyWindowInsets,
 * together with the view binding captured at construction.
 */
package app.reader.menu;

import android.view.View;
import android.view.WindowInsets;

import com.dz.business.reader.databinding.ReaderTtsMainMenuCompBinding;
import com.dz.business.reader.ui.component.menu.MenuTtsMainComp;

public final class TtsMainMenuInsetsListener implements View.OnApplyWindowInsetsListener {

    public final ReaderTtsMainMenuCompBinding binding;

    public TtsMainMenuInsetsListener(ReaderTtsMainMenuCompBinding readerTtsMainMenuCompBinding) {
        this.binding = readerTtsMainMenuCompBinding;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Insets are returned unchanged rather than consumed, and the same binding is used on
        // every pass.
        MenuTtsMainComp.applyWindowInsets(this.binding, view, windowInsets);
        return windowInsets;
    }
}
