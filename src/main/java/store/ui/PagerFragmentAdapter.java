/*
 * ViewPager2 adapter that serves pages from a caller-supplied fragment list, one page per entry.
 */
package store.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class PagerFragmentAdapter extends FragmentStateAdapter {
   public List<Fragment> fragments;

   public PagerFragmentAdapter(FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
      super(fragmentActivity);
      this.fragments = fragmentList;
   }

   @Override
   public Fragment createFragment(int position) {
      // Returns the stored instance itself, so the list must hold at least position + 1 fragments,
      // or List.get throws.
      return this.fragments.get(position);
   }

   @Override
   public int getItemCount() {
      return this.fragments.size();
   }
}
