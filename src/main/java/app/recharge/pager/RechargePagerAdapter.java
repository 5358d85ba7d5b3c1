/*
 * Feeds a ViewPager2 from a list of fragments that the caller supplies. The page count is the size
 * of the list, and each position returns the fragment instance already held there rather than
 * building a new one.
 */
package app.recharge.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RechargePagerAdapter extends FragmentStateAdapter {
    public List<Fragment> fragments;

    public RechargePagerAdapter(FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(fragmentList, "fragmentList");
        this.fragments = fragmentList;
    }

    @Override
    public Fragment createFragment(int position) {
        // A position outside the list makes List.get throw IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
