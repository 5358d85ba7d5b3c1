/*
 * Declares the Room access contract for the book_info table: bulk insert, several deletes and
 * several lookups. Methods that take a Continuation and return Object are Kotlin suspend functions
 * seen from Java, while deleteByRowId blocks the caller. Shelf books are rows with add_to_shelf =
 * 1 kept in shelf_index order, and most selects append book_info.rowid so the mapped entity
 * carries its SQLite rowid.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.book.db.BookInfoEntity;
import app.model.BookRowId;
import kotlin.coroutines.Continuation;

import java.util.List;

@Dao
public interface BookInfoDao {
   /**
    * Conflict strategy 1 is Room's REPLACE, so an inserted book that clashes with an existing key
    * overwrites that row; the continuation receives the new rowids.
    */
   @Insert(
      onConflict = 1
   )
   Object insertBooks(BookInfoEntity[] books, Continuation<? super long[]> continuation);

   /**
    * Runs a query built by the caller at runtime inside a transaction; the result type is left as
    * Object.
    */
   @RawQuery
   @Transaction
   Object rawQuery(SupportSQLiteQuery query, Continuation<Object> continuation);

   /**
    * Blocking delete of at most the single row whose rowid is bound; returns the number of rows
    * removed.
    */
   @Query(
      value = "delete  from book_info where rowid in (:rowid)"
   )
   int deleteByRowId(int rowid);

   @Query(
      value = "delete  from book_info"
   )
   Object deleteAll(Continuation<? super Integer> continuation);

   /**
    * A row whose add_to_shelf is NULL survives this delete, because NULL != 1 is not true in SQL.
    */
   @Query(
      value = "delete  from book_info where add_to_shelf != 1 "
   )
   Object deleteAllNotOnShelf(Continuation<? super Integer> continuation);

   @Query(
      value = "delete  from book_info where add_to_shelf = 1 and bid in (:bookIdList)"
   )
   Object deleteShelfBooksByBids(List<String> bookIdList, Continuation<? super Integer> continuation);

   @Query(
      value = "delete  from book_info where bid in (:bid)"
   )
   Object deleteBooksIn(String[] bid, Continuation<? super Integer> continuation);

   @Query(
      value = "Select * from book_info"
   )
   Object getAllBooks(Continuation<? super List<BookInfoEntity>> continuation);

   /**
    * Only shelf books flagged need_upload_record=1, newest utime first.
    */
   @Query(
      value = "select *,book_info.rowid  from book_info where add_to_shelf = 1 and need_upload_record=1 order by utime desc"
   )
   Object getBooksNeedUpload(Continuation<? super List<BookInfoEntity>> continuation);

   /**
    * Same filter as getShelfBooks but limited to the single book with the lowest shelf_index.
    */
   @Query(
      value = "select *,book_info.rowid  from book_info where add_to_shelf = 1  order by shelf_index asc limit 1"
   )
   Object getFirstShelfBook(Continuation<? super BookInfoEntity> continuation);

   @Query(
      value = "select *,book_info.rowid  from book_info where add_to_shelf = 1 order by shelf_index asc"
   )
   Object getShelfBooks(Continuation<? super List<BookInfoEntity>> continuation);

   /**
    * Selects only the rowid column, which is mapped into BookRowId rather than a full entity.
    */
   @Query(
      value = "select book_info.rowid  from book_info where bid in (:bid)"
   )
   Object getRowIdByBid(String bid, Continuation<? super BookRowId> continuation);

   @Query(
      value = "select *,book_info.rowid  from book_info where bid in (:bid)"
   )
   Object getBookByBid(String bid, Continuation<? super BookInfoEntity> continuation);
}
