/*
 * Turns a list of tag strings into recycler cells, one per string and in input order, each drawn
 * by BookDetailTagItemComp with that string as its data.
 */
package com.dz.business.bookdetail.vm;

import com.dz.business.base.vm.ComponentVM;
import com.dz.business.bookdetail.ui.component.BookDetailTagItemComp;

import app.ui.recycler.RecyclerCell;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class BookDetailBriefIntroductionVM extends ComponentVM {
    public final List<RecyclerCell<?>> buildTagItems(List<String> list) {
        ArrayList arrayList = new ArrayList();
        // A null list gives an empty list, never null. Null elements are not filtered out, so they
        // become cells with null data.
        if (list != null) {
            int i2 = 0;
            for (Object next : list) {
                int i3 = i2 + 1;
                if (i2 >= 0) {
                    String str = (String) next;
                    RecyclerCell recyclerCell = new RecyclerCell();
                    recyclerCell.setViewClass(BookDetailTagItemComp.class);
                    recyclerCell.setData(str);
                    arrayList.add(recyclerCell);
                    i2 = i3;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
        return arrayList;
    }
}
