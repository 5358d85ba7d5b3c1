/*
 * Dialog route intent for a policy tips dialog, holding display options and a confirm callback.
 * The int constants give seven distinct type codes from 1 to 7. All fields are boxed or object
 * types, so apart from needAnimation they read null until set. The sure listener is only stored
 * and returned here; this class never invokes it.
 */
package com.dz.business.base.bcommon.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PolicyTipsDialogIntent extends DialogRouteIntent {
    /**
     * Codes 1 to 7 are all distinct; the VIP code is 4 even though it is declared after 5, 6 and
     * 7.
     */
    public static final int TYPE_LOGIN_MAIN = 1;
    public static final int TYPE_LOGIN_ONE_KEY = 2;
    public static final int TYPE_RECHARGE = 3;
    public static final int TYPE_RECHARGE_BATCH_ORDER = 5;
    public static final int TYPE_RECHARGE_BATCH_UNLOCK = 6;
    public static final int TYPE_RECHARGE_SINGLE_ORDER = 7;
    public static final int TYPE_RECHARGE_VIP = 4;
    /**
     * The companion has no members and only exists as an instance.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Starts as TRUE, but it is a nullable Boolean, so setNeedAnimation(null) is accepted and
     * readers must handle null.
     */
    private Boolean needAnimation = Boolean.TRUE;
    private Integer gearLx;
    private String pType;
    /**
     * Boxed Integer that stays null until set, unlike the primitive type constants above.
     */
    private Integer policyType;
    private String shanYanPolicy;
    private Function0<Unit> sureListener;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final Integer getGearLx() {
        return this.gearLx;
    }

    public final Boolean getNeedAnimation() {
        return this.needAnimation;
    }

    public final String getPType() {
        return this.pType;
    }

    public final Integer getPolicyType() {
        return this.policyType;
    }

    public final String getShanYanPolicy() {
        return this.shanYanPolicy;
    }

    public final Function0<Unit> getSureListener() {
        return this.sureListener;
    }

    public final void setGearLx(Integer gearLx) {
        this.gearLx = gearLx;
    }

    public final void setNeedAnimation(Boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    public final void setPType(String pType) {
        this.pType = pType;
    }

    public final void setPolicyType(Integer policyType) {
        this.policyType = policyType;
    }

    public final void setShanYanPolicy(String shanYanPolicy) {
        this.shanYanPolicy = shanYanPolicy;
    }

    public final void setSureListener(Function0<Unit> sureListener) {
        this.sureListener = sureListener;
    }
}
