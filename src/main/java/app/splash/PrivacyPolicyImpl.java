/*
 * Reports privacy policy agreement by reading the stored flag from SplashKv on every call.
 */
package app.splash;

import com.dz.business.base.api.IAgreePrivacyPolicy;

import app.privacy.state.SplashKv;

public final class PrivacyPolicyImpl implements IAgreePrivacyPolicy {
    @Override
    public boolean isAgreed() {
        return SplashKv.INSTANCE.getAgreePrivacyPolicy();
    }

}
