/*
 * Feeds ViewPager2 a fixed list of prebuilt fragments: position n returns the nth list entry, and
 * the page count is the list size.
 */
package app.category.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CategoryPagerAdapter extends FragmentStateAdapter {
    /**
     * Read on each call; createFragment returns these stored instances rather than building new
     * ones, and a position outside 0..size-1 throws.
     */
    public List<Fragment> fragments;

    public CategoryPagerAdapter(FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(fragmentList, "fragmentList");
        this.fragments = fragmentList;
    }

    @Override
    public Fragment createFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}
