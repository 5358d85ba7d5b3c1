/*
 * Static toast entry points. Text goes through a new ToastMessage into the ToastManager singleton,
 * resource ids are resolved to text first, and showSystemToast uses the platform Toast with the
 * same layout instead.
 */
package app.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.dz.foundation.base.module.AppModule;
import com.dz.platform.common.R;

public class ToastUtils {

    public static void showToast(CharSequence message) {
        // 1500 ms matches ToastMessage's default duration.
        showToastWithDuration(message, 1500);
    }

    public static void showToastWithDuration(CharSequence message, long duration) {
        ToastMessage toastMessage = new ToastMessage();
        // Empty text is still shown here; showToastIfNotEmpty is the path that skips it.
        toastMessage.setText(message.toString());
        toastMessage.setDuration(duration);
        ToastManager toastManager = ToastManager.getInstance();
        toastManager.setPendingMessage(toastMessage);
        toastManager.show();
    }

    public static void dismissToast() {
        ToastManager.getInstance().dismissCurrent();
    }

    public static void showToast(@StringRes int resId) {
        showToastRes(resId);
    }

    public static void showToastRes(@StringRes int resId) {
        // The string is looked up from the app module's resources, so no Context is needed.
        showToastIfNotEmpty(AppModule.INSTANCE.getResources().getString(resId));
    }

    public static void showToastIfNotEmpty(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        showToast(text);
    }

    public static void showSystemToast(Context context, CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        // Reuses the toast dialog layout as a custom Toast view, centered with a short duration.
        View view = LayoutInflater.from(context).inflate(R.layout.common_toast_dialog, null);
        TextView tvMessage = view.findViewById(R.id.text);
        tvMessage.setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
