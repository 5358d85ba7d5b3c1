/*
 * Builds the associate list from the books a keyword matched. First comes one author cell per
 * distinct author whose name contains the keyword, ignoring case, in first-seen order; only the
 * first author cell is flagged as first. One book cell follows for every book, each tagged with
 * the keyword. setKeyWord should precede building, since the keyword decides which authors appear.
 */
package com.dz.business.search.vm;

import com.dz.business.base.vm.ComponentVM;
import com.dz.business.search.data.SearchBookInfo;
import com.dz.business.search.ui.component.SearchAuthorListItem;
import com.dz.business.search.ui.component.SearchAuthorPageItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.ui.recycler.RecyclerCell;

/** The associate list: each author that matches once (the way to the author page), then the books. */
public final class SearchAssociateVM extends ComponentVM {
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public List<RecyclerCell> buildAssociateCells(List<SearchBookInfo> books) {
        List<RecyclerCell> cells = new ArrayList<>();
        // A null list gives an empty list; an empty list also yields no cells.
        if (books == null) return cells;
        // A null keyword becomes empty, and every string contains the empty string, so then every
        // non-null author is listed.
        String word = keyWord == null ? "" : keyWord.toLowerCase();
        // The LinkedHashSet drops repeated authors but keeps first-seen order; the set compares
        // exact names, so "Ann" and "ann" become two cells.
        Set<String> authors = new LinkedHashSet<>();
        for (SearchBookInfo book : books) {
            if (book.getAuthor() != null && book.getAuthor().toLowerCase().contains(word)) authors.add(book.getAuthor());
        }
        for (String author : authors) {
            SearchBookInfo item = new SearchBookInfo();
            item.setAuthor(author);
            item.setKeyWord(keyWord);
            item.setFirstAuthorItem(cells.isEmpty());
            cells.add(new RecyclerCell<SearchBookInfo>().setViewClass(SearchAuthorListItem.class).setData(item));
        }
        for (SearchBookInfo book : books) {
            book.setKeyWord(keyWord);
            cells.add(new RecyclerCell<SearchBookInfo>().setViewClass(SearchAuthorPageItem.class).setData(book));
        }
        return cells;
    }
}
