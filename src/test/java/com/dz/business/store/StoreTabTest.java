package com.dz.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import android.view.View;

import com.dz.business.main.ui.MainActivity;
import com.dz.business.store.data.ColumnItem;
import com.dz.business.store.ui.component.BannerComp;
import com.dz.business.store.ui.component.BookGroupGoodComp;
import com.dz.foundation.ui.view.banner.DzBanner;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.business.store.ui.page.StoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.AppHost;
import store.bean.BannerCellData;
import store.bean.GoodBookListBean;

/** The store tab shows its channels as tabs and the checked channel's columns. */
@RunWith(RobolectricTestRunner.class)
public class StoreTabTest {

    /** Starts the app, agrees to the policy and waits for the store tab's channels. */
    static AppHost openStore() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("书城");
        host.waitForText("Editors' picks");
        assertEquals(MainActivity.class, host.top().getClass());
        return host;
    }

    @Test
    public void channelsAndColumnsShowAndATabSwitchesThePage() throws Exception {
        AppHost host = openStore();
        List<String> texts = host.texts();
        // tabs, the classify entries, the first single-book row with its tag rank and marks
        for (String shown : List.of("Boys", "Girls", "Ranks", "Free", "Editors' picks", "More", "The Lantern Road", "quest", "magic")) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // the banner's cell (two items) bound again as the list's view is reused for a new one
        DzBanner banner = (DzBanner) host.find(host.root(), "banner");
        View comp = banner;
        while (!(comp instanceof BannerComp)) comp = (View) comp.getParent();
        BannerComp bannerComp = (BannerComp) comp;
        bannerComp.bindData(new BannerCellData(bannerComp.getMData().getItems().subList(1, 2)), 0);
        assertEquals(1, banner.getItemCount());
        // the good books' cell (four of five shown) bound again with the five in another order: its own four show
        DzRecyclerView list = (DzRecyclerView) bannerComp.getParent();
        int at = 0;
        while (list.getAllCells().get(at).getViewClass() != BookGroupGoodComp.class) at++;
        list.scrollToPosition(at);
        host.settle();
        BookGroupGoodComp good = (BookGroupGoodComp) list.getLayoutManager().findViewByPosition(at);
        List<ColumnItem> books = new ArrayList<>(good.getMData().getBooks());
        Collections.reverse(books);
        good.bindData(new GoodBookListBean(good.getMData().getTitleBean(), books, "goodBook"), 0);
        assertEquals(books.subList(0, 4), good.mViewBinding.bookComp.getMData().getBooks());
        // the store's own tab bar (the category tab shows channels of the same names)
        StoreFragment store = null;
        for (Fragment f : ((MainActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) store = (StoreFragment) f;
        }
        host.find(store.mViewBinding.tabBar, "Girls").performClick();
        host.settle();
        assertEquals(1, store.mViewBinding.vp.getCurrentItem());
    }
}
