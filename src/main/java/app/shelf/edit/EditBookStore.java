/*
 * Declares the edit-book observables (mode, selection, result entity) and three static accessors
 * that all fetch the store from ComponentRegistry.
 */
package app.shelf.edit;

import com.dz.business.base.shelf.intent.EditBookMode;

import app.book.db.BookInfoEntity;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

import java.util.Objects;

public interface EditBookStore extends ComponentLookup {
    Companion companion = Companion.instance;

    /**
     * get, getInstance and instance are interchangeable: each delegates to Companion.createStore.
     */
    static EditBookStore get() {
        return companion.createStore();
    }

    static EditBookStore getInstance() {
        return companion.createStore();
    }

    static EditBookStore instance() {
        return companion.createStore();
    }

    /**
     * * 编辑模式
     */
    LiveValue<EditBookMode> observeMode();

    /**
     * * 书籍
     */
    LiveValue<Objects> observeSelection();

    /**
     * * 数据
     */
    LiveValue<BookInfoEntity> observeResult();

    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * No static field holds the result, so each call gets whatever ComponentRegistry.of
         * returns at that moment.
         */
        public EditBookStore createStore() {
            return (EditBookStore) ComponentRegistry.of(EditBookStore.class);
        }
    }
}
