/*
 * Supplies the category screen: each getFragment call builds a new CategoryFragment.
 */
package app.category;

import androidx.fragment.app.Fragment;

import com.dz.business.category.ui.CategoryFragment;

import app.fragment.FragmentHost;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryFragmentFactory implements FragmentHost {
    @Override
    public void attachFragment(Fragment fragment, String sex) {
        Intrinsics.checkNotNullParameter(sex, "sex");
        // A null fragment is ignored; a non-null one must be a CategoryFragment or the cast
        // throws.
        if (fragment != null) {
            ((CategoryFragment) fragment).selectSex(sex);
        }
    }

    @Override
    public Fragment getFragment() {
        return new CategoryFragment();
    }
}
