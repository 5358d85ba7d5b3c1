/*
 * Callback invoked with the tapped widget and the text of the span that was tapped.
 */
package app.ui.span;

import android.view.View;

public interface OnSpanClickListener {

    void onSpanClick(View view, String str);

}
