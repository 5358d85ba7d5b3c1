/*
 * Maps the store module's layout resources to their binding classes, so that a view inflated from
 * one of those layouts can be turned into its typed binding object. A layout resource id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local id from 1 to 31. The switch in
 * each getDataBinder overload then picks the binding class for that local id, but only after the
 * root view's tag exactly matches the tag string expected for that layout. getLayoutId works in
 * the opposite direction, from tag string to resource id, through InnerLayoutIdLookup. All tables
 * are static and filled once in static initializers, and no method writes to them after that.
 */
package com.dz.business.store;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dz.business.store.R;
import com.dz.business.store.databinding.StoreActivityCommonChannelBindingImpl;
import com.dz.business.store.databinding.StoreActivityCommonListBindingImpl;
import com.dz.business.store.databinding.StoreActivityLimitFreeBindingImpl;
import com.dz.business.store.databinding.StoreActivityRankBindingImpl;
import com.dz.business.store.databinding.StoreActivityTagRankBindingImpl;
import com.dz.business.store.databinding.StoreBannerCompBindingImpl;
import com.dz.business.store.databinding.StoreBookCoverCompBindingImpl;
import com.dz.business.store.databinding.StoreBookStyleGrid1x2CompBindingImpl;
import com.dz.business.store.databinding.StoreBookStyleGrid1x4CompBindingImpl;
import com.dz.business.store.databinding.StoreBookStyleRankCompBindingImpl;
import com.dz.business.store.databinding.StoreBookStyleSingle1CompBindingImpl;
import com.dz.business.store.databinding.StoreBookStyleSingle2CompBindingImpl;
import com.dz.business.store.databinding.StoreBookStyleSingle3CompBindingImpl;
import com.dz.business.store.databinding.StoreBookStyleSingle4CompBindingImpl;
import com.dz.business.store.databinding.StoreBookStyleTagRankCompBindingImpl;
import com.dz.business.store.databinding.StoreChannelFragmentBindingImpl;
import com.dz.business.store.databinding.StoreDividerBook24CompBindingImpl;
import com.dz.business.store.databinding.StoreDividerBookCompBindingImpl;
import com.dz.business.store.databinding.StoreDividerColumnCompBindingImpl;
import com.dz.business.store.databinding.StoreFragmentBindingImpl;
import com.dz.business.store.databinding.StoreFragmentRankBindingImpl;
import com.dz.business.store.databinding.StoreGroupBottomCompBindingImpl;
import com.dz.business.store.databinding.StoreGroupGoodCompBindingImpl;
import com.dz.business.store.databinding.StoreGroupRankCompBindingImpl;
import com.dz.business.store.databinding.StoreGroupTopCompBindingImpl;
import com.dz.business.store.databinding.StoreIconTextCompBindingImpl;
import com.dz.business.store.databinding.StoreLabelCompBindingImpl;
import com.dz.business.store.databinding.StoreRankBookTopCompBindingImpl;
import com.dz.business.store.databinding.StoreRankLeftTabCompBindingImpl;
import com.dz.business.store.databinding.StoreRoundTopCompBindingImpl;
import com.dz.business.store.databinding.StoreTransfoCompBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four places must stay in step whenever a layout is added, renamed or removed: the LAYOUT_
 * constants, the entries in INTERNAL_LAYOUT_ID_LOOKUP, the case blocks in both getDataBinder
 * overloads, and the tag strings in InnerLayoutIdLookup. A layout entered in the lookup but given
 * no case falls out of the switch and yields null. A tag string that differs between the switch
 * and InnerLayoutIdLookup makes the two directions of lookup disagree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids are private to this class and run from 1 to 31 with no gaps. Each must be unique,
     * and each must stay above zero, because getDataBinder treats 0 as "layout not handled here".
     */
    private static final int LAYOUT_STOREACTIVITYCOMMONCHANNEL = 1;

    private static final int LAYOUT_STOREACTIVITYCOMMONLIST = 2;

    private static final int LAYOUT_STOREACTIVITYLIMITFREE = 3;

    private static final int LAYOUT_STOREACTIVITYRANK = 4;

    private static final int LAYOUT_STOREACTIVITYTAGRANK = 5;

    private static final int LAYOUT_STOREBANNERCOMP = 6;

    private static final int LAYOUT_STOREBOOKCOVERCOMP = 7;

    private static final int LAYOUT_STOREBOOKSTYLEGRID1X2COMP = 8;

    private static final int LAYOUT_STOREBOOKSTYLEGRID1X4COMP = 9;

    private static final int LAYOUT_STOREBOOKSTYLERANKCOMP = 10;

    private static final int LAYOUT_STOREBOOKSTYLESINGLE1COMP = 11;

    private static final int LAYOUT_STOREBOOKSTYLESINGLE2COMP = 12;

    private static final int LAYOUT_STOREBOOKSTYLESINGLE3COMP = 13;

    private static final int LAYOUT_STOREBOOKSTYLESINGLE4COMP = 14;

    private static final int LAYOUT_STOREBOOKSTYLETAGRANKCOMP = 15;

    /**
     * Local ids follow the alphabetical order of the layout names. The switches only match on the
     * values, so the numbering itself carries no meaning beyond being unique and positive.
     */
    private static final int LAYOUT_STORECHANNELFRAGMENT = 16;

    private static final int LAYOUT_STOREDIVIDERBOOK24COMP = 17;

    private static final int LAYOUT_STOREDIVIDERBOOKCOMP = 18;

    private static final int LAYOUT_STOREDIVIDERCOLUMNCOMP = 19;

    private static final int LAYOUT_STOREFRAGMENT = 20;

    private static final int LAYOUT_STOREFRAGMENTRANK = 21;

    private static final int LAYOUT_STOREGROUPBOTTOMCOMP = 22;

    private static final int LAYOUT_STOREGROUPGOODCOMP = 23;

    private static final int LAYOUT_STOREGROUPRANKCOMP = 24;

    private static final int LAYOUT_STOREGROUPTOPCOMP = 25;

    private static final int LAYOUT_STOREICONTEXTCOMP = 26;

    private static final int LAYOUT_STORELABELCOMP = 27;

    private static final int LAYOUT_STORERANKBOOKTOPCOMP = 28;

    private static final int LAYOUT_STORERANKLEFTTABCOMP = 29;

    private static final int LAYOUT_STOREROUNDTOPCOMP = 30;

    /**
     * This is the highest local id. It equals the number of layouts handled, which is also the
     * capacity hint used for both lookup tables below.
     */
    private static final int LAYOUT_STORETRANSFOCOMP = 31;

    /**
     * Translates an R.layout resource id into one of the local ids above. SparseIntArray.get
     * returns 0 for a key that was never put, and that 0 is the value both getDataBinder overloads
     * test against. Being public and static, the table is filled once when the class is
     * initialised and shared by every instance.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

    static {
        // Each put pairs one resource id with its local id. If two layouts were ever given the
        // same local id, the later put would not overwrite anything here, but both layouts would
        // reach the same case and one of them would always fail its tag check.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_activity_common_channel, LAYOUT_STOREACTIVITYCOMMONCHANNEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_activity_common_list, LAYOUT_STOREACTIVITYCOMMONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_activity_limit_free, LAYOUT_STOREACTIVITYLIMITFREE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_activity_rank, LAYOUT_STOREACTIVITYRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_activity_tag_rank, LAYOUT_STOREACTIVITYTAGRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_banner_comp, LAYOUT_STOREBANNERCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_book_cover_comp, LAYOUT_STOREBOOKCOVERCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_book_style_grid_1x2_comp, LAYOUT_STOREBOOKSTYLEGRID1X2COMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_book_style_grid_1x4_comp, LAYOUT_STOREBOOKSTYLEGRID1X4COMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_book_style_rank_comp, LAYOUT_STOREBOOKSTYLERANKCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_book_style_single1_comp, LAYOUT_STOREBOOKSTYLESINGLE1COMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_book_style_single2_comp, LAYOUT_STOREBOOKSTYLESINGLE2COMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_book_style_single3_comp, LAYOUT_STOREBOOKSTYLESINGLE3COMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_book_style_single4_comp, LAYOUT_STOREBOOKSTYLESINGLE4COMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_book_style_tag_rank_comp, LAYOUT_STOREBOOKSTYLETAGRANKCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_channel_fragment, LAYOUT_STORECHANNELFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_divider_book_24_comp, LAYOUT_STOREDIVIDERBOOK24COMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_divider_book_comp, LAYOUT_STOREDIVIDERBOOKCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_divider_column_comp, LAYOUT_STOREDIVIDERCOLUMNCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_fragment, LAYOUT_STOREFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_fragment_rank, LAYOUT_STOREFRAGMENTRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_group_bottom_comp, LAYOUT_STOREGROUPBOTTOMCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_group_good_comp, LAYOUT_STOREGROUPGOODCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_group_rank_comp, LAYOUT_STOREGROUPRANKCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_group_top_comp, LAYOUT_STOREGROUPTOPCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_icon_text_comp, LAYOUT_STOREICONTEXTCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_label_comp, LAYOUT_STORELABELCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_rank_book_top_comp, LAYOUT_STORERANKBOOKTOPCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_rank_left_tab_comp, LAYOUT_STORERANKLEFTTABCOMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_round_top_comp, LAYOUT_STOREROUNDTOPCOMP);
        // Exactly 31 entries are put, matching the capacity given to the SparseIntArray, so the
        // array is sized for all of them up front.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_transfo_comp, LAYOUT_STORETRANSFOCOMP);
    }

    /**
     * Returns the binder mappers of the other modules this one depends on, so bindings declared
     * there can be resolved as well. A new list holding newly constructed mapper instances is
     * built on every call; nothing is cached between calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 14 matches the number of add calls that follow. The order of the adds is
        // the order in which the list hands the mappers out.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
        // The first entry is the mapper from the androidx data binding base adapters library.
        // Every other entry belongs to a package of this program.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dz.business.base.DataBinderMapperImpl());
        result.add(new com.dz.business.bridge.DataBinderMapperImpl());
        result.add(new com.dz.business.repository.DataBinderMapperImpl());
        result.add(new com.dz.business.track.DataBinderMapperImpl());
        result.add(new com.dz.foundation.base.DataBinderMapperImpl());
        result.add(new com.dz.foundation.event.DataBinderMapperImpl());
        result.add(new com.dz.foundation.imageloader.DataBinderMapperImpl());
        result.add(new com.dz.foundation.network.DataBinderMapperImpl());
        result.add(new com.dz.foundation.router.DataBinderMapperImpl());
        result.add(new com.dz.foundation.ui.DataBinderMapperImpl());
        result.add(new com.dz.platform.common.DataBinderMapperImpl());
        result.add(new com.dz.platform.hume.base.DataBinderMapperImpl());
        // This is the fourteenth and last dependency. Adding a module means adding one line here
        // and, if the list should stay presized exactly, raising the capacity above.
        result.add(new com.dz.platform.uplog.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a layout inflated into a single root view. The method returns null
     * when the layout id is not one of this module's 31. It throws when the layout is known but
     * the view's tag is missing or wrong.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId, such as one belonging to a dependency module, reads back as 0. For
        // example, passing R.layout.store_fragment yields 20, while a resource id from another
        // module yields 0 and skips straight to the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive local ids go on to the tag check. Because every LAYOUT_ constant is at
        // least 1, the 0 returned for a missing key can never be confused with a real layout.
        if(localizedLayoutId > 0) {
            // The root view's tag is the only evidence of which layout file the view came from. It
            // is compared below against the exact string expected for the chosen layout.
            final Object tag = view.getTag();
            // A known layout with an untagged root view is rejected with a RuntimeException rather
            // than a null return. The caller therefore learns that the view does not fit the
            // requested layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Ten of the cases pass the single view straight to their binding's constructor. The
            // other 21 wrap it in a one-element View array, because those constructors take an
            // array. The same 21 are the only layouts the View[] overload below can build.
            switch(localizedLayoutId) {
                // Each case follows the same three steps: compare the tag to a fixed string, build
                // the binding if it matches, otherwise throw IllegalArgumentException naming the
                // layout and echoing the tag that was received.
                case  LAYOUT_STOREACTIVITYCOMMONCHANNEL: {
                    // The comparison is written as literal.equals(tag), so a tag that is not a
                    // String, or a String with any other spelling, simply fails the check. The tag
                    // cannot be null at this point, because the null case already threw above.
                    if("layout/store_activity_common_channel_0".equals(tag)) {
                        return new StoreActivityCommonChannelBindingImpl(component, view);
                    }
                    // A known layout id paired with a view carrying a different tag ends here. For
                    // example, asking for store_activity_common_channel with a view tagged for
                    // store_fragment throws with that other tag in the message.
                    throw new IllegalArgumentException("The tag for store_activity_common_channel is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREACTIVITYCOMMONLIST: {
                    if("layout/store_activity_common_list_0".equals(tag)) {
                        return new StoreActivityCommonListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_activity_common_list is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREACTIVITYLIMITFREE: {
                    if("layout/store_activity_limit_free_0".equals(tag)) {
                        return new StoreActivityLimitFreeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_activity_limit_free is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREACTIVITYRANK: {
                    if("layout/store_activity_rank_0".equals(tag)) {
                        return new StoreActivityRankBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_activity_rank is invalid. Received: " + tag);
                }
                // This is the last of the five activity layouts (local ids 1 to 5). All five bind
                // from the single view itself.
                case  LAYOUT_STOREACTIVITYTAGRANK: {
                    if("layout/store_activity_tag_rank_0".equals(tag)) {
                        return new StoreActivityTagRankBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_activity_tag_rank is invalid. Received: " + tag);
                }
                // Here is the first of the layouts whose binding takes a View array. The single
                // root view is wrapped as new View[]{view}, so the same constructor serves both
                // this overload and the array overload.
                case  LAYOUT_STOREBANNERCOMP: {
                    if("layout/store_banner_comp_0".equals(tag)) {
                        // The wrapping array has exactly one element, the root view, so the
                        // binding sees it in the same position that views[0] has in the other
                        // overload.
                        return new StoreBannerCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_banner_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKCOVERCOMP: {
                    if("layout/store_book_cover_comp_0".equals(tag)) {
                        return new StoreBookCoverCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_book_cover_comp is invalid. Received: " + tag);
                }
                // The two grid layouts (local ids 8 and 9) take the plain view, unlike the other
                // book style layouts around them, which take an array. For that reason they have
                // no case in the View[] overload.
                case  LAYOUT_STOREBOOKSTYLEGRID1X2COMP: {
                    if("layout/store_book_style_grid_1x2_comp_0".equals(tag)) {
                        return new StoreBookStyleGrid1x2CompBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_grid_1x2_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLEGRID1X4COMP: {
                    if("layout/store_book_style_grid_1x4_comp_0".equals(tag)) {
                        return new StoreBookStyleGrid1x4CompBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_grid_1x4_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLERANKCOMP: {
                    if("layout/store_book_style_rank_comp_0".equals(tag)) {
                        return new StoreBookStyleRankCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_rank_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLESINGLE1COMP: {
                    if("layout/store_book_style_single1_comp_0".equals(tag)) {
                        return new StoreBookStyleSingle1CompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_single1_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLESINGLE2COMP: {
                    if("layout/store_book_style_single2_comp_0".equals(tag)) {
                        return new StoreBookStyleSingle2CompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_single2_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLESINGLE3COMP: {
                    if("layout/store_book_style_single3_comp_0".equals(tag)) {
                        return new StoreBookStyleSingle3CompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_single3_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLESINGLE4COMP: {
                    if("layout/store_book_style_single4_comp_0".equals(tag)) {
                        return new StoreBookStyleSingle4CompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_single4_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLETAGRANKCOMP: {
                    if("layout/store_book_style_tag_rank_comp_0".equals(tag)) {
                        return new StoreBookStyleTagRankCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_tag_rank_comp is invalid. Received: " + tag);
                }
                // The three fragment layouts (local ids 16, 20 and 21) also take the plain view
                // and are likewise absent from the View[] overload.
                case  LAYOUT_STORECHANNELFRAGMENT: {
                    if("layout/store_channel_fragment_0".equals(tag)) {
                        return new StoreChannelFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_channel_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREDIVIDERBOOK24COMP: {
                    if("layout/store_divider_book_24_comp_0".equals(tag)) {
                        return new StoreDividerBook24CompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_divider_book_24_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREDIVIDERBOOKCOMP: {
                    if("layout/store_divider_book_comp_0".equals(tag)) {
                        return new StoreDividerBookCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_divider_book_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREDIVIDERCOLUMNCOMP: {
                    if("layout/store_divider_column_comp_0".equals(tag)) {
                        return new StoreDividerColumnCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_divider_column_comp is invalid. Received: " + tag);
                }
                // Local id 20 is the store_fragment layout used in the worked example above. Its
                // tag must be exactly "layout/store_fragment_0".
                case  LAYOUT_STOREFRAGMENT: {
                    if("layout/store_fragment_0".equals(tag)) {
                        return new StoreFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREFRAGMENTRANK: {
                    if("layout/store_fragment_rank_0".equals(tag)) {
                        return new StoreFragmentRankBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_fragment_rank is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREGROUPBOTTOMCOMP: {
                    if("layout/store_group_bottom_comp_0".equals(tag)) {
                        return new StoreGroupBottomCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_group_bottom_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREGROUPGOODCOMP: {
                    if("layout/store_group_good_comp_0".equals(tag)) {
                        return new StoreGroupGoodCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_group_good_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREGROUPRANKCOMP: {
                    if("layout/store_group_rank_comp_0".equals(tag)) {
                        return new StoreGroupRankCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_group_rank_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREGROUPTOPCOMP: {
                    if("layout/store_group_top_comp_0".equals(tag)) {
                        return new StoreGroupTopCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_group_top_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREICONTEXTCOMP: {
                    if("layout/store_icon_text_comp_0".equals(tag)) {
                        return new StoreIconTextCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_icon_text_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STORELABELCOMP: {
                    if("layout/store_label_comp_0".equals(tag)) {
                        return new StoreLabelCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_label_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STORERANKBOOKTOPCOMP: {
                    if("layout/store_rank_book_top_comp_0".equals(tag)) {
                        return new StoreRankBookTopCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_rank_book_top_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STORERANKLEFTTABCOMP: {
                    if("layout/store_rank_left_tab_comp_0".equals(tag)) {
                        return new StoreRankLeftTabCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_rank_left_tab_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREROUNDTOPCOMP: {
                    if("layout/store_round_top_comp_0".equals(tag)) {
                        return new StoreRoundTopCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_round_top_comp is invalid. Received: " + tag);
                }
                // This is the last case, local id 31. After it, every local id from 1 to 31 has
                // been covered by exactly one case in this switch.
                case  LAYOUT_STORETRANSFOCOMP: {
                    if("layout/store_transfo_comp_0".equals(tag)) {
                        return new StoreTransfoCompBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for store_transfo_comp is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id
        // either returns a binding or throws inside its case.
        return null;
    }

    /**
     * Builds the binding for a layout whose inflation produced an array of root views. Only the 21
     * layouts whose binding constructors take a View array are handled here. Any other layout id,
     * known to this module or not, returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present. Nothing is thrown for this case, unlike a missing tag.
        if(views == null || views.length == 0) {
            return null;
        }
        // The layout id is translated exactly as in the single-view overload, and 0 again means
        // "not handled here".
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read. The remaining views in the array are passed to
            // the binding without being checked.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Just 21 of the 31 local ids have a case here. The ten activity, grid and fragment
            // layouts are in the lookup but drop through this switch to the final return null,
            // even though the tag check never runs for them.
            switch(localizedLayoutId) {
                // The cases here mirror the array-constructor cases of the single-view overload,
                // in the same order and with the same tag strings. A tag change must be made in
                // both places.
                case  LAYOUT_STOREBANNERCOMP: {
                    if("layout/store_banner_comp_0".equals(tag)) {
                        // The caller's array is handed to the constructor as it is, instead of
                        // being wrapped. Its length is whatever the caller supplied, as long as it
                        // is at least 1.
                        return new StoreBannerCompBindingImpl(component, views);
                    }
                    // The message has the same wording as in the single-view overload, so a
                    // failure reads identically whichever path built the binding.
                    throw new IllegalArgumentException("The tag for store_banner_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKCOVERCOMP: {
                    if("layout/store_book_cover_comp_0".equals(tag)) {
                        return new StoreBookCoverCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_book_cover_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLERANKCOMP: {
                    if("layout/store_book_style_rank_comp_0".equals(tag)) {
                        return new StoreBookStyleRankCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_rank_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLESINGLE1COMP: {
                    if("layout/store_book_style_single1_comp_0".equals(tag)) {
                        return new StoreBookStyleSingle1CompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_single1_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLESINGLE2COMP: {
                    if("layout/store_book_style_single2_comp_0".equals(tag)) {
                        return new StoreBookStyleSingle2CompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_single2_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLESINGLE3COMP: {
                    if("layout/store_book_style_single3_comp_0".equals(tag)) {
                        return new StoreBookStyleSingle3CompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_single3_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLESINGLE4COMP: {
                    if("layout/store_book_style_single4_comp_0".equals(tag)) {
                        return new StoreBookStyleSingle4CompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_single4_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREBOOKSTYLETAGRANKCOMP: {
                    if("layout/store_book_style_tag_rank_comp_0".equals(tag)) {
                        return new StoreBookStyleTagRankCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_book_style_tag_rank_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREDIVIDERBOOK24COMP: {
                    if("layout/store_divider_book_24_comp_0".equals(tag)) {
                        return new StoreDividerBook24CompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_divider_book_24_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREDIVIDERBOOKCOMP: {
                    if("layout/store_divider_book_comp_0".equals(tag)) {
                        return new StoreDividerBookCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_divider_book_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREDIVIDERCOLUMNCOMP: {
                    if("layout/store_divider_column_comp_0".equals(tag)) {
                        return new StoreDividerColumnCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_divider_column_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREGROUPBOTTOMCOMP: {
                    if("layout/store_group_bottom_comp_0".equals(tag)) {
                        return new StoreGroupBottomCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_group_bottom_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREGROUPGOODCOMP: {
                    if("layout/store_group_good_comp_0".equals(tag)) {
                        return new StoreGroupGoodCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_group_good_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREGROUPRANKCOMP: {
                    if("layout/store_group_rank_comp_0".equals(tag)) {
                        return new StoreGroupRankCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_group_rank_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREGROUPTOPCOMP: {
                    if("layout/store_group_top_comp_0".equals(tag)) {
                        return new StoreGroupTopCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_group_top_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREICONTEXTCOMP: {
                    if("layout/store_icon_text_comp_0".equals(tag)) {
                        return new StoreIconTextCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_icon_text_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STORELABELCOMP: {
                    if("layout/store_label_comp_0".equals(tag)) {
                        return new StoreLabelCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_label_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STORERANKBOOKTOPCOMP: {
                    if("layout/store_rank_book_top_comp_0".equals(tag)) {
                        return new StoreRankBookTopCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_rank_book_top_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STORERANKLEFTTABCOMP: {
                    if("layout/store_rank_left_tab_comp_0".equals(tag)) {
                        return new StoreRankLeftTabCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_rank_left_tab_comp is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREROUNDTOPCOMP: {
                    if("layout/store_round_top_comp_0".equals(tag)) {
                        return new StoreRoundTopCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_round_top_comp is invalid. Received: " + tag);
                }
                // This is the last array-capable layout. After it, a known layout such as
                // store_fragment (local id 20) finds no case and leaves the switch.
                case  LAYOUT_STORETRANSFOCOMP: {
                    if("layout/store_transfo_comp_0".equals(tag)) {
                        return new StoreTransfoCompBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for store_transfo_comp is invalid. Received: " + tag);
                }
            }
        }
        // Returned for an empty input, for an unknown layout id, and for any of the ten known
        // layouts that only the single-view overload can build.
        return null;
    }

    /**
     * Turns a root-view tag back into its R.layout resource id, the reverse of the tag check done
     * in getDataBinder. For example, "layout/store_label_comp_0" gives R.layout.store_label_comp.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0 without touching the map. Zero is the same "not found" answer given
        // for an unknown tag, so callers cannot tell the two cases apart.
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for a tag this module does not know, such as one from a
        // dependency module or one that differs by a single character.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check must come before unboxing. Returning tmpVal directly when it is null
        // would throw a NullPointerException instead of giving 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a binding-variable id to its name. The only entry is id 0, and SparseArray.get returns
     * null for any other id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // No fallback is applied here, so callers receive null for every id except 0.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Holds the id-to-name table read by convertBrIdToString. As a nested static class, its table
     * is built on first use of InnerBrLookup rather than when the outer class loads.
     */
    public static class InnerBrLookup {
        /**
         * The capacity of 1 matches the single entry put below.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // Id 0 is paired with "_all". It is the only mapping this module provides.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Holds the tag-to-resource-id table read by getLayoutId. Each key here must equal, character
     * for character, the tag string tested for the same layout in the getDataBinder switches.
     */
    public static class InnerLayoutIdLookup {
        /**
         * The initial capacity of 31 matches the number of layouts. HashMap may still resize once
         * the load factor is crossed, which affects only speed and not the results.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

        static {
            // Each entry maps a tag to its resource id, not to a local id. getLayoutId therefore
            // returns values that can be passed straight back into getDataBinder.
            sKeys.put("layout/store_activity_common_channel_0", R.layout.store_activity_common_channel);
            sKeys.put("layout/store_activity_common_list_0", R.layout.store_activity_common_list);
            sKeys.put("layout/store_activity_limit_free_0", R.layout.store_activity_limit_free);
            sKeys.put("layout/store_activity_rank_0", R.layout.store_activity_rank);
            sKeys.put("layout/store_activity_tag_rank_0", R.layout.store_activity_tag_rank);
            sKeys.put("layout/store_banner_comp_0", R.layout.store_banner_comp);
            sKeys.put("layout/store_book_cover_comp_0", R.layout.store_book_cover_comp);
            sKeys.put("layout/store_book_style_grid_1x2_comp_0", R.layout.store_book_style_grid_1x2_comp);
            sKeys.put("layout/store_book_style_grid_1x4_comp_0", R.layout.store_book_style_grid_1x4_comp);
            sKeys.put("layout/store_book_style_rank_comp_0", R.layout.store_book_style_rank_comp);
            sKeys.put("layout/store_book_style_single1_comp_0", R.layout.store_book_style_single1_comp);
            sKeys.put("layout/store_book_style_single2_comp_0", R.layout.store_book_style_single2_comp);
            sKeys.put("layout/store_book_style_single3_comp_0", R.layout.store_book_style_single3_comp);
            sKeys.put("layout/store_book_style_single4_comp_0", R.layout.store_book_style_single4_comp);
            sKeys.put("layout/store_book_style_tag_rank_comp_0", R.layout.store_book_style_tag_rank_comp);
            sKeys.put("layout/store_channel_fragment_0", R.layout.store_channel_fragment);
            sKeys.put("layout/store_divider_book_24_comp_0", R.layout.store_divider_book_24_comp);
            sKeys.put("layout/store_divider_book_comp_0", R.layout.store_divider_book_comp);
            sKeys.put("layout/store_divider_column_comp_0", R.layout.store_divider_column_comp);
            sKeys.put("layout/store_fragment_0", R.layout.store_fragment);
            sKeys.put("layout/store_fragment_rank_0", R.layout.store_fragment_rank);
            sKeys.put("layout/store_group_bottom_comp_0", R.layout.store_group_bottom_comp);
            sKeys.put("layout/store_group_good_comp_0", R.layout.store_group_good_comp);
            sKeys.put("layout/store_group_rank_comp_0", R.layout.store_group_rank_comp);
            sKeys.put("layout/store_group_top_comp_0", R.layout.store_group_top_comp);
            sKeys.put("layout/store_icon_text_comp_0", R.layout.store_icon_text_comp);
            sKeys.put("layout/store_label_comp_0", R.layout.store_label_comp);
            sKeys.put("layout/store_rank_book_top_comp_0", R.layout.store_rank_book_top_comp);
            sKeys.put("layout/store_rank_left_tab_comp_0", R.layout.store_rank_left_tab_comp);
            sKeys.put("layout/store_round_top_comp_0", R.layout.store_round_top_comp);
            // This is the 31st and last tag. The set of layouts here matches
            // INTERNAL_LAYOUT_ID_LOOKUP one for one.
            sKeys.put("layout/store_transfo_comp_0", R.layout.store_transfo_comp);
        }
    }
}
