/*
 * Builds the bottom-bar tabs of the teenager-mode screen and picks the one to open first.
 * loadTabItems asks getTabFragment for each tab name, keeps the tabs that got a fragment, and
 * caches them in bookshelf. getTabFragments and getSelectedTabIndex both read through
 * loadTabItems, so the fragment list and the selected index refer to the same positions.
 */
package com.dz.business.teenager.vm;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dz.business.base.teenager.intent.TeenagerIntent;
import com.dz.business.base.vm.PageVM;
import com.dz.business.teenager.R;
import com.dz.foundation.ui.view.navigation.BottomBarLayout;

import app.navigation.bar.BottomBarController;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TeenagerModeActivityVM extends PageVM<TeenagerIntent> {

    // Tab items, built once by loadTabItems()
    public final ArrayList<BottomBarLayout.TabItemBean> bookshelf = new ArrayList<>();

    /**
     * Returns null when the name is neither "shelf" nor "personal" or when BottomBarController has
     * no controller, and loadTabItems then drops that tab.
     */
    public final Fragment getTabFragment(String tabName) {
        Fragment fragment = null;
        if (Intrinsics.areEqual(tabName, "shelf")) {
            BottomBarController bottomBarController = BottomBarController.companion.getController();
            if (bottomBarController != null) {
                fragment = bottomBarController.getMineFragment();
            }
        } else if (Intrinsics.areEqual(tabName, "personal")) {
            BottomBarController bottomBarController = BottomBarController.companion.getController();
            if (bottomBarController != null) {
                fragment = bottomBarController.getHomeFragment();
            }
        }
        return fragment;
    }

    public final List<Fragment> getTabFragments() {
        ArrayList<Fragment> arrayList = new ArrayList<>();
        Iterator<BottomBarLayout.TabItemBean> it = loadTabItems().iterator();
        while (it.hasNext()) {
            BottomBarLayout.TabItemBean next = it.next();
            arrayList.add(next.tab_fragment);
        }
        return arrayList;
    }

    /**
     * Returns 0 when there is no intent or when no tab name matches the intent's select tab.
     */
    public final int getSelectedTabIndex() {
        TeenagerIntent intent = getIntent();
        if (intent != null) {
            String selectTab = intent.getSelectTab();
            ArrayList<BottomBarLayout.TabItemBean> loadTabItems = loadTabItems();
            int size = loadTabItems.size();
            int i = 0;
            // The loop runs to the end, so the last match wins. Example: tabs [shelf, personal]
            // with selectTab "personal" give 1, but if the shelf tab was dropped for lack of a
            // fragment, the list is [personal] and the same request gives 0.
            for (int i2 = 0; i2 < size; i2++) {
                if (TextUtils.equals(loadTabItems.get(i2).tabName, selectTab)) {
                    i = i2;
                }
            }
            return i;
        }
        return 0;
    }

    public final ArrayList<BottomBarLayout.TabItemBean> loadTabItems() {
        // The cache test is on size, so when no fragment was found the list stays empty and is
        // rebuilt on every call.
        if (this.bookshelf.size() > 0) {
            return this.bookshelf;
        }
        // These four arrays are parallel by index, and the loop bound of 2 assumes their length.
        String[] strArr = {"书架", "我的"};
        String[] strArr2 = {"shelf", "personal"};
        int[] iArr = {R.drawable.teenager_ic_bookshelf_selected, R.drawable.teenager_ic_personal_selected};
        int[] iArr2 = {R.drawable.teenager_ic_bookshelf_normal, R.drawable.teenager_ic_personal_normal};
        for (int i = 0; i < 2; i++) {
            Fragment tabFragment = getTabFragment(strArr2[i]);
            // A tab without a fragment is skipped, so every later tab moves down one index.
            if (tabFragment != null) {
                BottomBarLayout.TabItemBean tabItemBean = new BottomBarLayout.TabItemBean();
                tabItemBean.bigIcon = Boolean.FALSE;
                tabItemBean.tabText = strArr[i];
                tabItemBean.tabName = strArr2[i];
                tabItemBean.tab_fragment = tabFragment;
                tabItemBean.text_color_selected = R.color.common_FFD53003;
                tabItemBean.text_color_unselected = R.color.common_FF555555;
                tabItemBean.icon_res_selected = iArr[i];
                tabItemBean.icon_res_unselected = iArr2[i];
                this.bookshelf.add(tabItemBean);
            }
        }
        return this.bookshelf;
    }
}
