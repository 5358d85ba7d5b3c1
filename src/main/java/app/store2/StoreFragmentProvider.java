/*
 * Plugs the store page into the red-dot page contract, with each getFragment call creating a new
 * StoreFragment.
 */
package app.store2;

import androidx.fragment.app.Fragment;

import com.dz.business.store.ui.page.StoreFragment;

import app.red.dot.RedDotPage;

public final class StoreFragmentProvider implements RedDotPage {
    @Override
    public Fragment getFragment() {
        return new StoreFragment();
    }
}
