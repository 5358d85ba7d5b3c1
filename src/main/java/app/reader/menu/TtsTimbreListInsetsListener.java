/*
 * Passes window-inset callbacks for the timbre list menu to
 * MenuTtsTimbreListComp.applyWindowInsets, with the binding given at construction.
 */
package app.reader.menu;

import android.view.View;
import android.view.WindowInsets;

import com.dz.business.reader.databinding.ReaderMenuTtsTimbreListCompBinding;
import com.dz.business.reader.ui.component.menu.MenuTtsTimbreListComp;

public final class TtsTimbreListInsetsListener implements View.OnApplyWindowInsetsListener {

    public final ReaderMenuTtsTimbreListCompBinding binding;

    public TtsTimbreListInsetsListener(ReaderMenuTtsTimbreListCompBinding readerMenuTtsTimbreListCompBinding) {
        this.binding = readerMenuTtsTimbreListCompBinding;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // The binding field is final, so every inset pass targets the same layout; insets are
        // returned unchanged rather than consumed.
        MenuTtsTimbreListComp.applyWindowInsets(this.binding, view, windowInsets);
        return windowInsets;
    }
}
