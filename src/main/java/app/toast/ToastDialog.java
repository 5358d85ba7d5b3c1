/*
 * A dialog styled as a toast. show applies a window flag, plays an in animation, starts the
 * message's timer and posts message 0 for the remaining time. When that message fires, the handler
 * calls onShown and then dismiss, which plays an out animation and closes through superDismiss
 * only when it ends. The window is non-modal and not cancelable, back presses go to the underlying
 * activity, and detaching clears the pending timeout.
 */
package app.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dz.platform.common.R;

import app.device.Logger;

public class ToastDialog extends Dialog {
    /**
     * The current message; its start time decides how long the dialog stays up.
     */
    public ToastMessage message;
    public TextView messageView;
    public ViewGroup rootView;
    /**
     * When false, show posts no timeout and the dialog stays until something else dismisses it.
     */
    public boolean autoDismiss = true;
    /**
     * Runs on the main looper, so the timeout acts on the UI thread whichever thread scheduled it;
     * only what 0 is handled.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                if (message != null) {
                    message.onShown();
                }
                dismiss();
            }
        }
    };

    /**
     * Before onCreate messageView is null, so this does nothing; initViews calls it again once the
     * views exist.
     */
    public final void updateMessageText() {
        if (messageView != null) {
            messageView.setText(message.getText());
        }
    }

    public ToastDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_toast);
    }

    public final Activity findActivity() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        // unwrap ContextWrapper layers until an Activity is found
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Reached when the wrapper chain ends without an Activity.
        return null;
    }

    @Override
    public void dismiss() {
        try {
            Activity topActivity = findActivity();
            // If the activity is gone or the dialog is not showing, nothing happens, so the dialog
            // is not closed at all in that case.
            if (topActivity != null && !topActivity.isDestroyed() && isShowing()) {
                Animation animSet = AnimationUtils.loadAnimation(getContext(), R.anim.common_toast_out);
                animSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Closing only at animation end lets the out animation play on a visible
                        // window; calling dismiss here would re-enter this override.
                        superDismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rootView.startAnimation(animSet);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, since it looks up views in the inflated layout.
     */
    public final void initViews() {
        rootView = findViewById(R.id.root);
        messageView = rootView.findViewById(R.id.text);
        ImageView ivLeft = rootView.findViewById(R.id.iv_left);
        ImageView ivTop = rootView.findViewById(R.id.iv_top);
        updateMessageText();
    }

    /**
     * Lets the animation listener reach Dialog.dismiss without going through the animated
     * override.
     */
    public final void superDismiss() {
        super.dismiss();
    }

    /**
     * Returns this so show can be chained; the text updates at once if the views exist.
     */
    public ToastDialog setMessage(ToastMessage toastMessage) {
        this.message = toastMessage;
        updateMessageText();
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        Logger.logDebug("ToastAlert", "onAttachedToWindow ");
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        Logger.logDebug("onBackPressed", "ToastDialog");
        // Overriding this means Dialog's own back handling never runs; the press goes to the
        // activity under the toast instead.
        Activity activity = findActivity();
        if (activity != null) {
            Logger.logDebug("onBackPressed", "ToastDialog ownerActivity:" + activity.toString());
            activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the default cancel path cannot close the toast before its timeout.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setContentView(R.layout.common_toast_dialog);
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.logDebug("ToastAlert", "onDetachedFromWindow ");
        super.onDetachedFromWindow();
        // Drops a pending timeout so it cannot fire after the window is gone.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeCallbacks(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the toast reach the window behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    @Override
    public void show() {
        // Applied before super.show so the flag is in place when the window is added.
        WindowFlags.applyAltFocusable(getWindow());
        super.show();
        Animation toastIn = AnimationUtils.loadAnimation(getContext(), R.anim.common_toast_in);
        rootView.startAnimation(toastIn);
        // Without a message the toast is shown but no timeout is scheduled.
        if (this.message == null)
            return;
        // markStart keeps an existing start time, so a reshown message keeps counting from its
        // first display.
        this.message.markStart();
        // Clears an earlier timeout so only the latest message's deadline applies.
        handler.removeMessages(0);
        if (autoDismiss) {
            // For example, a 1500 ms message started 500 ms ago is dismissed after 1000 ms more.
            handler.sendEmptyMessageDelayed(0, this.message.getRemainingDuration());
        }
    }
}
