/*
 * Imports book records from a read-only database, turning each row into a BookInfo and collecting
 * them in a list.
 */
package app.legacy.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dzbook.database.bean.BookInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the books of the older app's database, DB_NAME, table BookInfo (bookid, bookname,
 * currentCatelogId, time, payRemind, bookfrom), most recently read first.
 */
public final class BookInfoDb {
    public static final String DB_NAME = "dzbook.db";

    private BookInfoDb() {
    }

    /** Null when the older app left no database. */
    public static ArrayList<BookInfo> queryBooks(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        // Returning null here separates the case of no database from a database with no books,
        // which gives an empty list.
        if (!file.exists()) return null;
        ArrayList<BookInfo> books = new ArrayList<>();
        // try-with-resources closes the cursor and then the database, even when reading fails.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.query("BookInfo", new String[]{"bookid", "bookname", "currentCatelogId", "time", "payRemind", "bookfrom"},
                     null, null, null, null, "time DESC")) {
            while (c.moveToNext()) {
                BookInfo book = new BookInfo();
                book.bookid = c.getString(0);
                book.bookname = c.getString(1);
                book.currentCatelogId = c.getString(2);
                book.time = c.getString(3);
                // Cursor indices follow the projection order above: index 4 is payRemind and index
                // 5 is bookfrom.
                book.payRemind = c.getInt(4);
                book.bookfrom = c.getInt(5);
                books.add(book);
            }
        } catch (RuntimeException e) {
            // Any runtime failure, such as a missing table or column, also yields null, and books
            // already read are dropped.
            return null;
        }
        return books;
    }
}
