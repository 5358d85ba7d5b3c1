/*
 * Maps known dialog and page tags to fixed Chinese display labels through a switch of exact string
 * matches.
 */
package app.dialog.tagname;

import kotlin.jvm.internal.Intrinsics;

public final class DialogNames {
    public static final DialogNames INSTANCE = new DialogNames();

    public final String getDisplayName(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        switch (tag) {
            case "privacy_policy_update":
                return "隐私协议更新弹窗";
            case "ocpc_book_dialog":
                return "补偿归因弹窗";
            case "update_app_dialog":
                return "版本升级弹窗";
            case "push_permission_dialog":
                return "push权限打开通知弹窗";
            case "teenager_mode_dialog":
                return "青少年弹窗";
            case "reader":
                return "阅读器";
            // Any unmatched tag comes back unchanged, e.g. "foo" yields "foo"; matching is exact
            // and case-sensitive.
            default:
                return tag;
        }
    }
}
