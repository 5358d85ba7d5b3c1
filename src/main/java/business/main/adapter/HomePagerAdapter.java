/*
 * Supplies the pages of the home ViewPager2 from a list of already-created fragments, mapping each
 * position to the fragment at that index.
 */
package business.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 首页ViewPage2适配
 *
 */
public final class HomePagerAdapter extends FragmentStateAdapter {
    public List<Fragment> fragments;

    /**
     * 首页ViewPage2适配
     *
     * @param fragmentList      List<Fragment>
     */
    public HomePagerAdapter(FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(fragmentList, "fragmentList");
        // Keeps the caller's list by reference, so later edits to that list change what the
        // adapter serves.
        fragments = fragmentList;
    }

    @Override
    public Fragment createFragment(int position) {
        // Position must lie between 0 and size-1. The same fragment instance is returned for a
        // position each time it is asked for.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
