/*
 * Gives UiWrapper implementations static helpers that each reject a null ui or object argument
 * through Intrinsics, which throws, and then forward to one UI.DefaultImpls routine. The helpers
 * add only these null checks, so behaviour changes belong in UI's defaults. Several helpers
 * forward to a default with a different name, so go by the call, not the helper's name.
 */
package app.base.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.dz.platform.common.base.ui.UI;

import app.ui.click.ClickGuard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public interface UiWrapper extends UI {
    /**
     * Static forms of the defaults take the wrapper explicitly as ui, the same shape as the
     * UI.DefaultImpls methods they call into.
     */
    public static final class UiDefaults {
        /**
         * Returns UI's default UI id, not a separately computed title; getUiId below forwards to
         * getUiTag, a different default.
         */
        public static String getTitle(UiWrapper ui) {
            Intrinsics.checkNotNullParameter(ui, "this");
            return UI.DefaultImpls.getUiId(ui);
        }

        /**
         * Yields the ClickGuard produced by UI's click-event-handler default.
         */
        public static ClickGuard getUiModel(UiWrapper ui) {
            Intrinsics.checkNotNullParameter(ui, "this");
            return UI.DefaultImpls.getClickEventHandler(ui);
        }

        /**
         * The view is checked under the name receiver, as Kotlin does for extension receivers;
         * finding the hosting FragmentActivity is left to findActivityOfView.
         */
        public static FragmentActivity getActivity(UiWrapper ui, View view) {
            Intrinsics.checkNotNullParameter(ui, "this");
            Intrinsics.checkNotNullParameter(view, "receiver");
            return UI.DefaultImpls.findActivityOfView(ui, view);
        }

        public static LifecycleOwner getLifecycleOwner(UiWrapper ui) {
            Intrinsics.checkNotNullParameter(ui, "this");
            return UI.DefaultImpls.getUILifecycleOwner(ui);
        }

        public static String getPageId(UiWrapper ui) {
            Intrinsics.checkNotNullParameter(ui, "this");
            return UI.DefaultImpls.getActivityPageId(ui);
        }

        public static String getUiId(UiWrapper ui) {
            Intrinsics.checkNotNullParameter(ui, "this");
            return UI.DefaultImpls.getUiTag(ui);
        }

        /**
         * delayMillis is a primitive and passes unchecked; how it is applied is decided by
         * bindClickWithDelay.
         */
        public static <T extends View> void setClickListenerDelayed(UiWrapper ui, T view, long delayMillis, Function1<? super View, Unit> clickAction) {
            Intrinsics.checkNotNullParameter(ui, "this");
            Intrinsics.checkNotNullParameter(view, "receiver");
            Intrinsics.checkNotNullParameter(clickAction, "clickAction");
            UI.DefaultImpls.bindClickWithDelay(ui, view, delayMillis, clickAction);
        }

        /**
         * Takes no caller-supplied delay and leaves click timing to bindClickDefault.
         */
        public static <T extends View> void setClickListener(UiWrapper ui, T view, Function1<? super View, Unit> clickAction) {
            Intrinsics.checkNotNullParameter(ui, "this");
            Intrinsics.checkNotNullParameter(view, "receiver");
            Intrinsics.checkNotNullParameter(clickAction, "clickAction");
            UI.DefaultImpls.bindClickDefault(ui, view, clickAction);
        }

        /**
         * Forwards solely to rebindLifecycle, so any dismissal effect must come from that routine.
         */
        public static void dismissAll(UiWrapper ui) {
            Intrinsics.checkNotNullParameter(ui, "this");
            UI.DefaultImpls.rebindLifecycle(ui);
        }

        /**
         * lifecycleTag must be non-null, but an empty string passes the check.
         */
        public static void observeLifecycle(UiWrapper ui, LifecycleOwner lifecycleOwner, String lifecycleTag) {
            Intrinsics.checkNotNullParameter(ui, "this");
            Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
            Intrinsics.checkNotNullParameter(lifecycleTag, "lifecycleTag");
            UI.DefaultImpls.onLifecycleBound(ui, lifecycleOwner, lifecycleTag);
        }

        /**
         * Unlike observeLifecycle, no tag is supplied with the owner.
         */
        public static void bindLifecycle(UiWrapper ui, LifecycleOwner lifecycleOwner) {
            Intrinsics.checkNotNullParameter(ui, "this");
            Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
            UI.DefaultImpls.attachLifecycle(ui, lifecycleOwner);
        }

        /**
         * Only logs the UI id through UI's default routine.
         */
        public static void onUiCreated(UiWrapper ui) {
            Intrinsics.checkNotNullParameter(ui, "this");
            UI.DefaultImpls.logUiId(ui);
        }
    }
}
