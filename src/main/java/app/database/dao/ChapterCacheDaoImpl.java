/*
 * Implements ChapterCacheDao on a RoomDatabase. Suspending methods wrap their work in a Callable
 * handed to CoroutinesRoom.execute with the caller's continuation, while getChapterByCid and
 * insertChapters run on the calling thread after asserting no suspending transaction is open. The
 * constructor builds the insert adapter and the shared delete-all statement once, and later calls
 * reuse them. Every write runs between beginTransaction, setTransactionSuccessful and
 * endTransaction, so an exception before the success mark rolls the change back.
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

import app.book.db.ChapterCache;
import app.model.ChapterSummary;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChapterCacheDaoImpl implements ChapterCacheDao {
   /**
    * Database every statement is compiled against and every transaction runs on.
    */
   public final RoomDatabase __db;
   /**
    * Compiles and binds the INSERT OR REPLACE statement used by insertChapters.
    */
   public final EntityInsertionAdapter<ChapterCache> __insertAdapterOfChapterCache;
   /**
    * Compiled delete-all statement reused across calls; each acquire in deleteAll is paired with a
    * release in its finally block.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   /**
    * No type converters are needed because every column maps directly to a String, int or long.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Runs without an enclosing transaction and with a cancellation signal, so cancelling the
    * coroutine can interrupt the query. The range is inclusive: startIndex 3 and endIndex 5 return
    * downloaded chapters numbered 3, 4 and 5. The list may be empty but is never null.
    */
   @Override
   public Object getDownloadedChapters(String bid, int startIndex, int endIndex, Continuation<? super List<ChapterSummary>> continuation) {
      // The 3 is the number of placeholders; the statement comes from a shared pool, which is why
      // it is released after use.
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("Select chapter_cache.cid,chapter_cache.chapter_num from chapter_cache where bid in(?) and chapter_num >= ? and chapter_num<=? and download==1",
              3);
      // A null bid binds SQL NULL, and bid in (NULL) matches no row, so the result is an empty
      // list.
      if (bid == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, bid);
      }
      statement.bindLong(2, startIndex);
      statement.bindLong(3, endIndex);
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<ChapterSummary>>() {
         @Override
         public List<ChapterSummary> call() throws Exception {
            // Columns are read by position because the select lists exactly cid then chapter_num.
            Cursor cursor = DBUtil.query(__db, statement, false, null);
            List<ChapterSummary> result;
            try {
               result = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  ChapterSummary item = new ChapterSummary();
                  item.setCid(cursor.isNull(0) ? null : cursor.getString(0));
                  item.setChapterNum(cursor.getInt(1));
                  result.add(item);
               }
            } finally {
               // Closing and releasing in finally returns the pooled query even when mapping a row
               // throws.
               cursor.close();
               statement.release();
            }
            return result;
         }
      }, continuation);
   }

   /**
    * The SQL is built at call time because the placeholder count must equal the array length:
    * {"a","b"} yields "in (?,?)" bound at positions 1 and 2. bid must be non-null, since its
    * length is read first. The call runs in a transaction and resolves to the number of deleted
    * rows.
    */
   @Override
   public Object deleteByBids(String[] bid, Continuation<? super Integer> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("delete  from chapter_cache where bid in (");
            StringUtil.appendPlaceholders(builder, bid.length);
            String sql = builder.append(")").toString();
            SupportSQLiteStatement stmt = __db.compileStatement(sql);
            // SQLite bind positions start at 1.
            int argIndex = 1;
            for (String item : bid) {
               if (item == null) {
                  stmt.bindNull(argIndex);
               } else {
                  stmt.bindString(argIndex, item);
               }
               argIndex++;
            }
            // The transaction opens only after binding; executeUpdateDelete reports how many rows
            // were removed.
            __db.beginTransaction();
            Integer result;
            try {
               result = stmt.executeUpdateDelete();
               __db.setTransactionSuccessful();
            } finally {
               __db.endTransaction();
            }
            return result;
         }
      }, continuation);
   }

   /**
    * Blocking lookup that must not run on a thread holding a suspending transaction. Columns are
    * found by name, so the order of select * does not matter, but getColumnIndexOrThrow throws if
    * any listed column is absent. Returns null when no row matches.
    */
   @Override
   public ChapterCache getChapterByCid(String cid) {
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select *,chapter_cache.rowid  from chapter_cache where cid in (?)",
              1);
      if (cid == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, cid);
      }
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, statement, false, null);
      ChapterCache result;
      try {
         int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(cursor, "bid");
         int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
         int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
         int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_num");
         int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(cursor, "book_name");
         int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_name");
         int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(cursor, "download");
         int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
         int _cursorIndexOfNextCid = CursorUtil.getColumnIndexOrThrow(cursor, "next_cid");
         int _cursorIndexOfPreCid = CursorUtil.getColumnIndexOrThrow(cursor, "pre_cid");
         int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(cursor, "ctime");
         int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(cursor, "utime");
         int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(cursor, "etime");
         int _cursorIndexOfVer = CursorUtil.getColumnIndexOrThrow(cursor, "ver");
         int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(cursor, "secret_key");
         int _cursorIndexOfBuyWay = CursorUtil.getColumnIndexOrThrow(cursor, "buy_way");
         int _cursorIndexOfWordNum = CursorUtil.getColumnIndexOrThrow(cursor, "word_num");
         int _cursorIndexOfCharge = CursorUtil.getColumnIndexOrThrow(cursor, "charge");
         int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(cursor, "ext1");
         int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(cursor, "ext2");
         int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(cursor, "ext3");
         int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(cursor, "rowid");
         // Only the first row is mapped, even if several rows share the cid.
         if (cursor.moveToFirst()) {
            result = new ChapterCache();
            result.setBid(cursor.isNull(_cursorIndexOfBid) ? null : cursor.getString(_cursorIndexOfBid));
            result.setCid(cursor.isNull(_cursorIndexOfCid) ? null : cursor.getString(_cursorIndexOfCid));
            result.setUid(cursor.isNull(_cursorIndexOfUid) ? null : cursor.getString(_cursorIndexOfUid));
            // Nullable integer columns become a null Integer rather than 0; download, the three
            // timestamps and rowid are read as primitives.
            result.setChapterNum(cursor.isNull(_cursorIndexOfChapterNum) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfChapterNum)));
            result.setBookName(cursor.isNull(_cursorIndexOfBookName) ? null : cursor.getString(_cursorIndexOfBookName));
            result.setChapterName(cursor.isNull(_cursorIndexOfChapterName) ? null : cursor.getString(_cursorIndexOfChapterName));
            result.setDownload(cursor.getInt(_cursorIndexOfDownload));
            result.setContent(cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent));
            result.setNextCid(cursor.isNull(_cursorIndexOfNextCid) ? null : cursor.getString(_cursorIndexOfNextCid));
            result.setPreCid(cursor.isNull(_cursorIndexOfPreCid) ? null : cursor.getString(_cursorIndexOfPreCid));
            result.setCtime(cursor.getLong(_cursorIndexOfCtime));
            result.setUtime(cursor.getLong(_cursorIndexOfUtime));
            // The etime column fills the entity's expire time.
            result.setExpireTime(cursor.getLong(_cursorIndexOfEtime));
            result.setVer(cursor.isNull(_cursorIndexOfVer) ? null : cursor.getString(_cursorIndexOfVer));
            result.setSecretKey(cursor.isNull(_cursorIndexOfSecretKey) ? null : cursor.getString(_cursorIndexOfSecretKey));
            result.setBuyWay(cursor.isNull(_cursorIndexOfBuyWay) ? null : cursor.getString(_cursorIndexOfBuyWay));
            result.setWordNum(cursor.isNull(_cursorIndexOfWordNum) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfWordNum)));
            result.setCharge(cursor.isNull(_cursorIndexOfCharge) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfCharge)));
            result.setExt1(cursor.isNull(_cursorIndexOfExt1) ? null : cursor.getString(_cursorIndexOfExt1));
            result.setExt2(cursor.isNull(_cursorIndexOfExt2) ? null : cursor.getString(_cursorIndexOfExt2));
            result.setExt3(cursor.isNull(_cursorIndexOfExt3) ? null : cursor.getString(_cursorIndexOfExt3));
            // rowid comes from the explicit chapter_cache.rowid in the select, so a fetched entity
            // can later replace its own row on insert.
            result.setRowId(cursor.getInt(_cursorIndexOfRowId));
         } else {
            result = null;
         }
      } finally {
         cursor.close();
         statement.release();
      }
      return result;
   }

   /**
    * All entities are inserted in one transaction, so a failure partway rolls back the whole
    * batch. The returned rowids follow argument order.
    */
   @Override
   public long[] insertChapters(ChapterCache... chapterCache) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long[] ids;
      try {
         ids = this.__insertAdapterOfChapterCache.insertAndReturnIdsArray(chapterCache);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return ids;
   }

   @Override
   public Object deleteAll(Continuation<? super Integer> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
            __db.beginTransaction();
            Integer result;
            try {
               result = stmt.executeUpdateDelete();
               __db.setTransactionSuccessful();
            } finally {
               __db.endTransaction();
               __preparedStmtOfDeleteAll.release(stmt);
            }
            return result;
         }
      }, continuation);
   }

   /**
    * Executes a caller-built query inside a transaction on a cancellable coroutine, and resolves
    * to a Boolean rather than a typed row.
    */
   @Override
   public Object rawQuery(SupportSQLiteQuery query, Continuation<Object> continuation) {
      CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<Object>() {
         @Override
         public Object call() throws Exception {
            __db.beginTransaction();
            // The first column of the first row is read as a boolean; null when there is no row.
            Boolean result;
            try {
               result = null;
               Cursor cursor = DBUtil.query(__db, query, false, null);
               try {
                  if (cursor.moveToFirst()) {
                     // Any non-zero value counts as true: a count of 3 gives true, 0 gives false.
                     result = cursor.getInt(0) != 0;
                  }
                  // The success mark is set before the cursor closes, so the transaction commits
                  // once the cursor has been read.
                  __db.setTransactionSuccessful();
               } finally {
                  cursor.close();
               }
            } finally {
               __db.endTransaction();
            }
            return result;
         }
      }, continuation);
   }

   /**
    * Creates the insert adapter and delete statement once; both compile lazily against __db when
    * first used.
    */
   public ChapterCacheDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfChapterCache = new EntityInsertionAdapter<ChapterCache>(this.__db) {
         @Override
         public String createQuery() {
            // nullif(?, 0) turns a rowid of 0 into NULL so SQLite assigns a fresh rowid. A nonzero
            // rowid targets that exact row, and OR REPLACE overwrites it. A new entity with rowId
            // 0 is appended, while one read back through getChapterByCid replaces itself.
            return "INSERT OR REPLACE INTO `chapter_cache` (`rowid`,`bid`,`cid`,`uid`,`chapter_num`,`book_name`,`chapter_name`,`download`,`content`,`next_cid`,`pre_cid`,`ctime`,`utime`,`etime`,`ver`,`secret_key`,`buy_way`,`word_num`,`charge`,`ext1`,`ext2`,`ext3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ChapterCache value) {
            // rowid is always bound as a number; the nullif in the SQL handles the 0 case.
            stmt.bindLong(1, value.getRowId());
            if (value.getBid() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getBid());
            }

            if (value.getCid() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getCid());
            }

            if (value.getUid() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getUid());
            }

            if (value.getChapterNum() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.getChapterNum().intValue());
            }

            if (value.getBookName() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getBookName());
            }

            if (value.getChapterName() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getChapterName());
            }

            // download and the three timestamps are primitives and are never bound as NULL.
            stmt.bindLong(8, value.getDownload());
            if (value.getContent() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getContent());
            }

            if (value.getNextCid() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getNextCid());
            }

            if (value.getPreCid() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getPreCid());
            }

            stmt.bindLong(12, value.getCtime());
            stmt.bindLong(13, value.getUtime());
            // The expire time is written to the etime column, mirroring getChapterByCid.
            stmt.bindLong(14, value.getExpireTime());
            if (value.getVer() == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, value.getVer());
            }

            if (value.getSecretKey() == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindString(16, value.getSecretKey());
            }

            if (value.getBuyWay() == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindString(17, value.getBuyWay());
            }

            if (value.getWordNum() == null) {
               stmt.bindNull(18);
            } else {
               stmt.bindLong(18, value.getWordNum().intValue());
            }

            if (value.getCharge() == null) {
               stmt.bindNull(19);
            } else {
               stmt.bindLong(19, value.getCharge().intValue());
            }

            if (value.getExt1() == null) {
               stmt.bindNull(20);
            } else {
               stmt.bindString(20, value.getExt1());
            }

            if (value.getExt2() == null) {
               stmt.bindNull(21);
            } else {
               stmt.bindString(21, value.getExt2());
            }

            if (value.getExt3() == null) {
               stmt.bindNull(22);
            } else {
               stmt.bindString(22, value.getExt3());
            }
         }
      };
      // Fixed SQL with no parameters, so one compiled statement can be shared.
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(this.__db) {
         @Override
         public String createQuery() {
            return "delete  from chapter_cache";
         }
      };
   }
}
