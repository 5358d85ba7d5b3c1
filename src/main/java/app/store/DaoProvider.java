/*
 * Hands out book and chapter DAO wrappers and clears the repository database; each DAO method
 * builds a new wrapper per call and nothing is cached.
 */
package app.store;

import com.dz.business.repository.dao.wrapper.BookDaoWrapper;
import com.dz.business.repository.dao.wrapper.ChapterDaoWrapper;
import com.dz.business.repository.db.RepositoryDataBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DaoProvider {
    /**
     * All members are static, so this instance holds no state.
     */
    public static final DaoProvider INSTANCE = new DaoProvider();

    public static BookDaoWrapper newBookDao() {
        return new BookDaoWrapper();
    }

    public static ChapterDaoWrapper newChapterDao() {
        return new ChapterDaoWrapper();
    }

    /** The forms ReaderVM calls. */
    public static BookDaoWrapper bookDao() {
        return newBookDao();
    }

    public static ChapterDaoWrapper chapterDao() {
        return newChapterDao();
    }

    /**
     * The continuation is never used and may be null, as the no-argument form shows; tables are
     * cleared on the calling thread before Unit is returned.
     */
    public static Object clearDatabase(Continuation<? super Unit> continuation) {
        RepositoryDataBase.Companion.getInstance().clearAllTables();
        return Unit.INSTANCE;
    }

    /** The form the Kotlin callers use. */
    public static void clearDatabase() {
        clearDatabase(null);
    }
}
