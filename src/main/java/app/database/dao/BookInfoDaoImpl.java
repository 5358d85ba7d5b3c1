/*
 * Implements book_info access on Room. One insert-or-replace adapter writes whole entities. Three
 * shared statements delete one rowid, the whole table, or the rows off the shelf. Deletes by id
 * list build their SQL per call, with one placeholder per id. Suspending methods hand a Callable
 * and the caller's continuation to CoroutinesRoom.execute. Every read that returns entities maps
 * each row through __entityFromCursor. Each write runs in a transaction that is marked successful
 * only after its statement returns.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.book.db.BookInfoEntity;
import app.model.BookRowId;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of BookInfoDao, as Room's compiler generates it (no annotation processor runs in
 * this build). Rows are read by column name, so "select *,book_info.rowid" and "select *" both map.
 */
public final class BookInfoDaoImpl implements BookInfoDao {
   /**
    * The database that every statement, query and transaction here runs against.
    */
   private final RoomDatabase __db;
   /**
    * Built once in the constructor and reused for every insert call.
    */
   private final EntityInsertionAdapter<BookInfoEntity> __insertionAdapterOfBookInfoEntity;
   /**
    * Shared statements are compiled on first use and cached. Each use acquires one and releases it
    * afterwards, so two callers never bind into the same statement at once.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteByRowId;
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotOnShelf;

   public BookInfoDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfBookInfoEntity = new EntityInsertionAdapter<BookInfoEntity>(__db) {
         @Override
         public String createQuery() {
            // With OR REPLACE, a conflicting row is deleted and the new one is inserted whole, so
            // fields the entity leaves null overwrite stored values. nullif(?, 0) turns a rowid of
            // 0 into NULL so SQLite assigns one: rowId 0 gets a fresh rowid, while rowId 12
            // replaces row 12.
            return "INSERT OR REPLACE INTO `book_info` (`rowid`,`bid`,`book_name`,`uid`,`author`,`introduction`,`coverurl`,`source`,`ctime`,`utime`,`cur_cid`,`cur_pos`,`cur_index`,`add_to_shelf`,`marketing_ext`,`log_ext`,`shelf_index`,`server_cid`,`role_name`,`need_upload_record`,`read_to_end`,`unit`,`total_chapter_num`,`status`,`last_cid`,`ext1`,`ext2`,`ext3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, BookInfoEntity value) {
            // Bind indexes follow the INSERT column list, from 1 for rowid to 28 for ext3. A new
            // column needs the same position in both places.
            stmt.bindLong(1, value.getRowId());
            // Nullable fields bind SQL NULL explicitly, since bindString and bindLong take no
            // null.
            if (value.getBid() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getBid());
            }
            if (value.getBookName() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getBookName());
            }
            if (value.getUid() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getUid());
            }
            if (value.getAuthor() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getAuthor());
            }
            if (value.getIntroduction() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getIntroduction());
            }
            if (value.getCoverUrl() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getCoverUrl());
            }
            if (value.getSource() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getSource());
            }
            // ctime, utime, cur_pos, cur_index, need_upload_record and read_to_end are bound as
            // plain numbers, with no null check.
            stmt.bindLong(9, value.getCreateTime());
            stmt.bindLong(10, value.getUpdateTime());
            if (value.getCurrentChapterId() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getCurrentChapterId());
            }
            stmt.bindLong(12, value.getCurrentPosition());
            stmt.bindLong(13, value.getCurrentIndex());
            // The shelf queries below match add_to_shelf = 1 only, so a NULL stored here keeps the
            // book off the shelf.
            if (value.getAddToShelf() == null) {
               stmt.bindNull(14);
            } else {
               stmt.bindLong(14, value.getAddToShelf());
            }
            if (value.getMarketingExt() == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, value.getMarketingExt());
            }
            if (value.getLogExt() == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindString(16, value.getLogExt());
            }
            if (value.getShelfIndex() == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindLong(17, value.getShelfIndex());
            }
            if (value.getServerCid() == null) {
               stmt.bindNull(18);
            } else {
               stmt.bindString(18, value.getServerCid());
            }
            if (value.getRoleName() == null) {
               stmt.bindNull(19);
            } else {
               stmt.bindString(19, value.getRoleName());
            }
            stmt.bindLong(20, value.getNeedUploadRecord());
            stmt.bindLong(21, value.getReadToEnd());
            if (value.getUnit() == null) {
               stmt.bindNull(22);
            } else {
               stmt.bindLong(22, value.getUnit());
            }
            if (value.getTotalChapterNum() == null) {
               stmt.bindNull(23);
            } else {
               stmt.bindLong(23, value.getTotalChapterNum());
            }
            if (value.getStatus() == null) {
               stmt.bindNull(24);
            } else {
               stmt.bindLong(24, value.getStatus());
            }
            if (value.getLastCid() == null) {
               stmt.bindNull(25);
            } else {
               stmt.bindString(25, value.getLastCid());
            }
            if (value.getExt1() == null) {
               stmt.bindNull(26);
            } else {
               stmt.bindString(26, value.getExt1());
            }
            // The ext2 and ext3 columns use the Extra2 and Extra3 accessors.
            if (value.getExtra2() == null) {
               stmt.bindNull(27);
            } else {
               stmt.bindString(27, value.getExtra2());
            }
            if (value.getExtra3() == null) {
               stmt.bindNull(28);
            } else {
               stmt.bindString(28, value.getExtra3());
            }
         }
      };
      this.__preparedStmtOfDeleteByRowId = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // "in (?)" with a single placeholder matches exactly one rowid, the same as an
            // equality test.
            return "delete  from book_info where rowid in (?)";
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // With no WHERE clause this empties the whole table.
            return "delete  from book_info";
         }
      };
      this.__preparedStmtOfDeleteAllNotOnShelf = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // A comparison with NULL is never true in SQL, so rows whose add_to_shelf is NULL
            // survive along with shelf rows. Only rows holding a value other than 1 are removed.
            return "delete  from book_info where add_to_shelf != 1 ";
         }
      };
   }

   /**
    * The entity's columns need no type converters.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   /** Fills an entity from the current row; columns the query did not select keep their defaults. */
   private BookInfoEntity __entityFromCursor(Cursor cursor) {
      // bid is the one required column, and getColumnIndexOrThrow throws if the query lacks it.
      // getRowIdByBid selects only rowid, so it reads its cursor directly instead of calling this
      // method.
      int index = CursorUtil.getColumnIndexOrThrow(cursor, "bid");
      final BookInfoEntity entity = new BookInfoEntity(cursor.isNull(index) ? null : cursor.getString(index));
      // Every other column is optional. The queries that add "book_info.rowid" make sure rowid is
      // in the result.
      index = CursorUtil.getColumnIndex(cursor, "rowid");
      // -1 means the query returned no such column, and the entity keeps its default value.
      if (index != -1) {
         entity.setRowId(cursor.getInt(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "book_name");
      if (index != -1) {
         entity.setBookName(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "uid");
      if (index != -1) {
         entity.setUid(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "author");
      if (index != -1) {
         entity.setAuthor(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "introduction");
      if (index != -1) {
         entity.setIntroduction(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "coverurl");
      if (index != -1) {
         entity.setCoverUrl(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "source");
      if (index != -1) {
         entity.setSource(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "ctime");
      if (index != -1) {
         entity.setCreateTime(cursor.getLong(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "utime");
      if (index != -1) {
         entity.setUpdateTime(cursor.getLong(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "cur_cid");
      if (index != -1) {
         entity.setCurrentChapterId(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "cur_pos");
      if (index != -1) {
         entity.setCurrentPosition(cursor.getInt(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "cur_index");
      if (index != -1) {
         entity.setCurrentIndex(cursor.getInt(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "add_to_shelf");
      if (index != -1) {
         // Nullable integers check isNull first, because getInt alone cannot tell NULL from a
         // stored value.
         entity.setAddToShelf(cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index)));
      }
      index = CursorUtil.getColumnIndex(cursor, "marketing_ext");
      if (index != -1) {
         entity.setMarketingExt(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "log_ext");
      if (index != -1) {
         entity.setLogExt(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "shelf_index");
      if (index != -1) {
         entity.setShelfIndex(cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index)));
      }
      index = CursorUtil.getColumnIndex(cursor, "server_cid");
      if (index != -1) {
         entity.setServerCid(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "role_name");
      if (index != -1) {
         entity.setRoleName(cursor.isNull(index) ? null : cursor.getString(index));
      }
      // need_upload_record and read_to_end are read as plain ints, with no NULL check.
      index = CursorUtil.getColumnIndex(cursor, "need_upload_record");
      if (index != -1) {
         entity.setNeedUploadRecord(cursor.getInt(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "read_to_end");
      if (index != -1) {
         entity.setReadToEnd(cursor.getInt(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "unit");
      if (index != -1) {
         entity.setUnit(cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index)));
      }
      index = CursorUtil.getColumnIndex(cursor, "total_chapter_num");
      if (index != -1) {
         entity.setTotalChapterNum(cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index)));
      }
      index = CursorUtil.getColumnIndex(cursor, "status");
      if (index != -1) {
         entity.setStatus(cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index)));
      }
      index = CursorUtil.getColumnIndex(cursor, "last_cid");
      if (index != -1) {
         entity.setLastCid(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "ext1");
      if (index != -1) {
         entity.setExt1(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "ext2");
      if (index != -1) {
         entity.setExtra2(cursor.isNull(index) ? null : cursor.getString(index));
      }
      index = CursorUtil.getColumnIndex(cursor, "ext3");
      if (index != -1) {
         entity.setExtra3(cursor.isNull(index) ? null : cursor.getString(index));
      }
      // Any field whose column was absent keeps the value the constructor gave it.
      return entity;
   }

   /**
    * Runs on Room's transaction path (inTransaction true) and returns one rowid per entity, in
    * input order. The explicit transaction makes the batch all-or-nothing: if any row throws,
    * endTransaction runs without the success mark and the earlier rows roll back.
    */
   @Override
   public Object insertBooks(final BookInfoEntity[] books, final Continuation<? super long[]> continuation) {
      return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
         @Override
         public long[] call() throws Exception {
            __db.beginTransaction();
            try {
               // An entity with rowId 0 gets a new rowid from SQLite. One with rowId 7 replaces
               // row 7, and 7 comes back.
               final long[] result = __insertionAdapterOfBookInfoEntity.insertAndReturnIdsArray(books);
               __db.setTransactionSuccessful();
               return result;
            } finally {
               __db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Runs a caller-supplied query inside a write transaction and reads only column 0 of the first
    * row. A nonzero value gives true, 0 gives false, and no rows gives null. For example, "select
    * count(*) from book_info where bid = 'a'" yields true when at least one row matches.
    */
   @Override
   public Object rawQuery(final SupportSQLiteQuery query, final Continuation<Object> continuation) {
      // Cancelling the calling coroutine cancels the running query through this signal.
      final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(__db, true, cancellationSignal, new Callable<Object>() {
         @Override
         public Object call() throws Exception {
            __db.beginTransaction();
            try {
               Boolean result = null;
               final Cursor cursor = DBUtil.query(__db, query, false, null);
               try {
                  if (cursor.moveToFirst()) {
                     result = cursor.getInt(0) != 0;
                  }
                  // The success mark is set inside the cursor block, so a failure while reading
                  // still rolls back whatever the query changed.
                  __db.setTransactionSuccessful();
               } finally {
                  cursor.close();
               }
               return result;
            } finally {
               __db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Blocking, not suspending: it runs on the caller's thread. It returns the number of rows
    * deleted, which is 0 when no row has that rowid.
    */
   @Override
   public int deleteByRowId(final int rowid) {
      // Room forbids blocking DAO calls inside a suspending transaction, and this check throws in
      // that case.
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement stmt = __preparedStmtOfDeleteByRowId.acquire();
      // The rowid is bound before the transaction opens. The statement goes back in finally, after
      // the transaction ends, so it is released even when the delete throws.
      stmt.bindLong(1, rowid);
      __db.beginTransaction();
      try {
         final int result = stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
         return result;
      } finally {
         __db.endTransaction();
         __preparedStmtOfDeleteByRowId.release(stmt);
      }
   }

   /**
    * Suspending clear of the whole table. The continuation receives the number of rows removed.
    */
   @Override
   public Object deleteAll(final Continuation<? super Integer> continuation) {
      return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
            __db.beginTransaction();
            try {
               // executeUpdateDelete returns the count of rows changed, boxed to Integer for the
               // continuation.
               final Integer result = stmt.executeUpdateDelete();
               __db.setTransactionSuccessful();
               return result;
            } finally {
               __db.endTransaction();
               __preparedStmtOfDeleteAll.release(stmt);
            }
         }
      }, continuation);
   }

   /**
    * Same steps as deleteAll, using the statement that keeps shelf rows.
    */
   @Override
   public Object deleteAllNotOnShelf(final Continuation<? super Integer> continuation) {
      return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAllNotOnShelf.acquire();
            __db.beginTransaction();
            try {
               final Integer result = stmt.executeUpdateDelete();
               __db.setTransactionSuccessful();
               return result;
            } finally {
               __db.endTransaction();
               __preparedStmtOfDeleteAllNotOnShelf.release(stmt);
            }
         }
      }, continuation);
   }

   /**
    * Deletes only shelf rows whose bid is in the list; rows with the same bid but off the shelf
    * stay. The SQL is built per call with one ? per id, so ["a","b"] gives "... bid in (?,?)".
    */
   @Override
   public Object deleteShelfBooksByBids(final List<String> bookIdList, final Continuation<? super Integer> continuation) {
      return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("delete  from book_info where add_to_shelf = 1 and bid in (");
            // An empty list appends no placeholders, and SQLite accepts the empty "in ()", which
            // matches nothing. The delete then reports 0.
            StringUtil.appendPlaceholders(builder, bookIdList.size());
            builder.append(")");
            // Compiled fresh on each call instead of shared, because the placeholder count changes
            // with the list size.
            final SupportSQLiteStatement stmt = __db.compileStatement(builder.toString());
            int argIndex = 1;
            for (String item : bookIdList) {
               // A null id binds NULL, and "bid in (NULL)" matches no row, so null entries delete
               // nothing.
               if (item == null) {
                  stmt.bindNull(argIndex);
               } else {
                  stmt.bindString(argIndex, item);
               }
               argIndex++;
            }
            __db.beginTransaction();
            try {
               final Integer result = stmt.executeUpdateDelete();
               __db.setTransactionSuccessful();
               return result;
            } finally {
               __db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Works like deleteShelfBooksByBids without the shelf condition, so a matching bid is removed
    * whether or not its book is on the shelf. An empty array deletes nothing.
    */
   @Override
   public Object deleteBooksIn(final String[] bid, final Continuation<? super Integer> continuation) {
      return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("delete  from book_info where bid in (");
            StringUtil.appendPlaceholders(builder, bid.length);
            builder.append(")");
            final SupportSQLiteStatement stmt = __db.compileStatement(builder.toString());
            int argIndex = 1;
            for (String item : bid) {
               if (item == null) {
                  stmt.bindNull(argIndex);
               } else {
                  stmt.bindString(argIndex, item);
               }
               argIndex++;
            }
            __db.beginTransaction();
            try {
               final Integer result = stmt.executeUpdateDelete();
               __db.setTransactionSuccessful();
               return result;
            } finally {
               __db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Reads every row with "select *" outside a transaction (inTransaction false). An empty table
    * gives an empty list, not null.
    */
   @Override
   public Object getAllBooks(final Continuation<? super List<BookInfoEntity>> continuation) {
      // The query object comes from Room's pool and goes back in the finally block once the cursor
      // has been read.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("Select * from book_info", 0);
      final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<List<BookInfoEntity>>() {
         @Override
         public List<BookInfoEntity> call() throws Exception {
            final Cursor cursor = DBUtil.query(__db, statement, false, null);
            try {
               // The list is presized to the cursor's row count.
               final List<BookInfoEntity> result = new ArrayList<BookInfoEntity>(cursor.getCount());
               while (cursor.moveToNext()) {
                  result.add(__entityFromCursor(cursor));
               }
               return result;
            } finally {
               cursor.close();
               statement.release();
            }
         }
      }, continuation);
   }

   @Override
   public Object getBooksNeedUpload(final Continuation<? super List<BookInfoEntity>> continuation) {
      // Returns only shelf books flagged need_upload_record = 1, newest utime first: utimes 100,
      // 300 and 200 come back as 300, 200, 100.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select *,book_info.rowid  from book_info where add_to_shelf = 1 and need_upload_record=1 order by utime desc", 0);
      final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<List<BookInfoEntity>>() {
         @Override
         public List<BookInfoEntity> call() throws Exception {
            final Cursor cursor = DBUtil.query(__db, statement, false, null);
            try {
               final List<BookInfoEntity> result = new ArrayList<BookInfoEntity>(cursor.getCount());
               while (cursor.moveToNext()) {
                  result.add(__entityFromCursor(cursor));
               }
               return result;
            } finally {
               cursor.close();
               statement.release();
            }
         }
      }, continuation);
   }

   @Override
   public Object getFirstShelfBook(final Continuation<? super BookInfoEntity> continuation) {
      // The lowest shelf_index wins, and an empty shelf gives null. SQLite sorts NULL before every
      // number in ascending order, so a shelf row with a NULL shelf_index would come first.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select *,book_info.rowid  from book_info where add_to_shelf = 1  order by shelf_index asc limit 1", 0);
      final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<BookInfoEntity>() {
         @Override
         public BookInfoEntity call() throws Exception {
            final Cursor cursor = DBUtil.query(__db, statement, false, null);
            try {
               // With limit 1 there is at most one row, read only when moveToFirst succeeds.
               final BookInfoEntity result = cursor.moveToFirst() ? __entityFromCursor(cursor) : null;
               return result;
            } finally {
               cursor.close();
               statement.release();
            }
         }
      }, continuation);
   }

   @Override
   public Object getShelfBooks(final Continuation<? super List<BookInfoEntity>> continuation) {
      // Shelf order is ascending shelf_index. Rows with a NULL shelf_index come before all
      // numbered ones.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select *,book_info.rowid  from book_info where add_to_shelf = 1 order by shelf_index asc", 0);
      final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<List<BookInfoEntity>>() {
         @Override
         public List<BookInfoEntity> call() throws Exception {
            final Cursor cursor = DBUtil.query(__db, statement, false, null);
            try {
               final List<BookInfoEntity> result = new ArrayList<BookInfoEntity>(cursor.getCount());
               while (cursor.moveToNext()) {
                  result.add(__entityFromCursor(cursor));
               }
               return result;
            } finally {
               cursor.close();
               statement.release();
            }
         }
      }, continuation);
   }

   /**
    * Reads column 0 directly instead of using __entityFromCursor, because this query returns rowid
    * alone and no bid column. No match gives null. If several rows share the bid, only the first
    * is used.
    */
   @Override
   public Object getRowIdByBid(final String bid, final Continuation<? super BookRowId> continuation) {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select book_info.rowid  from book_info where bid in (?)", 1);
      // A null bid binds NULL, and "in (NULL)" never matches, so the continuation receives null.
      if (bid == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, bid);
      }
      final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<BookRowId>() {
         @Override
         public BookRowId call() throws Exception {
            final Cursor cursor = DBUtil.query(__db, statement, false, null);
            try {
               BookRowId result = null;
               if (cursor.moveToFirst()) {
                  result = new BookRowId();
                  result.setRowId(cursor.getInt(0));
               }
               return result;
            } finally {
               cursor.close();
               statement.release();
            }
         }
      }, continuation);
   }

   /**
    * Returns the full entity for one bid, with rowid included, or null when none matches. With
    * several matches, only the first row is mapped.
    */
   @Override
   public Object getBookByBid(final String bid, final Continuation<? super BookInfoEntity> continuation) {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select *,book_info.rowid  from book_info where bid in (?)", 1);
      if (bid == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, bid);
      }
      final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<BookInfoEntity>() {
         @Override
         public BookInfoEntity call() throws Exception {
            final Cursor cursor = DBUtil.query(__db, statement, false, null);
            try {
               final BookInfoEntity result = cursor.moveToFirst() ? __entityFromCursor(cursor) : null;
               return result;
            } finally {
               cursor.close();
               statement.release();
            }
         }
      }, continuation);
   }
}
