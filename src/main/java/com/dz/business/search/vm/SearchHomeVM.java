/*
 * Keeps the search history as one newline-joined string in SearchKVData and builds the home list
 * from it. history splits that string and drops empty pieces, and recordKeyWord rewrites it.
 * refresh republishes the parsed list, and buildHomeCells places a history cell above the hot-word
 * cell. Clearing from the history cell empties the stored string and then refreshes.
 */
package com.dz.business.search.vm;

import android.text.TextUtils;

import com.dz.business.base.vm.ComponentVM;
import com.dz.business.search.data.SearchHomeBean;
import com.dz.business.search.ui.component.SearchHomeHistoryComp;
import com.dz.business.search.ui.component.SearchHomeHotComp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.livedata.StateLiveData;
import app.search.data.SearchKVData;
import app.ui.recycler.RecyclerCell;

/** The search home: the history (newest first, kept in SearchKVData) above the hot words. */
public final class SearchHomeVM extends ComponentVM {
    /**
     * A keyword that itself contains a newline is read back as several entries.
     */
    public static final String SEPARATOR = "\n";
    public static final int MAX_HISTORY = 10;

    private final StateLiveData<LinkedList<String>> searchHistoryLiveData = new StateLiveData<>();

    public StateLiveData<LinkedList<String>> getSearchHistoryLiveData() {
        return searchHistoryLiveData;
    }

    public LinkedList<String> history() {
        LinkedList<String> list = new LinkedList<>();
        // An empty stored string splits into one empty piece, which the check drops, so no history
        // gives an empty list.
        for (String word : SearchKVData.INSTANCE.getKeySearchHistory().split(SEPARATOR)) {
            if (!word.isEmpty()) list.add(word);
        }
        return list;
    }

    /** Puts the word first, once, and keeps the newest MAX_HISTORY. */
    public void recordKeyWord(String keyWord) {
        LinkedList<String> list = history();
        // For example, with MAX_HISTORY 10, history [b, a] and keyword a gives [a, b]. With ten
        // entries and a new word, the oldest one, at the end, is dropped. Nothing is published
        // here; refresh does that.
        list.remove(keyWord);
        list.addFirst(keyWord);
        while (list.size() > MAX_HISTORY) list.removeLast();
        SearchKVData.INSTANCE.setKeySearchHistory(TextUtils.join(SEPARATOR, list));
    }

    public void refresh() {
        searchHistoryLiveData.setValue(history());
    }

    public List<RecyclerCell> buildHomeCells(SearchHomeBean data) {
        List<RecyclerCell> cells = new ArrayList<>();
        // history() is read again here, so the cell shows the stored list as it is at build time,
        // not the live data's value.
        cells.add(new RecyclerCell<LinkedList<String>>().setViewClass(SearchHomeHistoryComp.class).setData(history())
                .setActionListener((SearchHomeHistoryComp.HistoryActionListener) () -> {
                    SearchKVData.INSTANCE.setKeySearchHistory("");
                    refresh();
                }));
        cells.add(new RecyclerCell<SearchHomeBean>().setViewClass(SearchHomeHotComp.class).setData(data));
        return cells;
    }
}
