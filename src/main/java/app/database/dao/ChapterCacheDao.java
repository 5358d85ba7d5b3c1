/*
 * Declares the Room access contract for the chapter_cache table, implemented by
 * ChapterCacheDaoImpl. insertChapters and getChapterByCid run on the calling thread, while the
 * deletes, raw query and download lookup suspend through their Continuation.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.book.db.ChapterCache;
import app.model.ChapterSummary;
import kotlin.coroutines.Continuation;

import java.util.List;

@Dao
public interface ChapterCacheDao {
   /**
    * REPLACE conflict strategy; returns one rowid per chapter in argument order.
    */
   @Insert(
      onConflict = 1
   )
   long[] insertChapters(ChapterCache... chapterCache);

   @Query(
      value = "delete  from chapter_cache"
   )
   Object deleteAll(Continuation<? super Integer> continuation);

   @Query(
      value = "select *,chapter_cache.rowid  from chapter_cache where cid in (:cid)"
   )
   ChapterCache getChapterByCid(String cid);

   @Query(
      value = "delete  from chapter_cache where bid in (:bid)"
   )
   Object deleteByBids(String[] bid, Continuation<? super Integer> continuation);

   @RawQuery
   @Transaction
   Object rawQuery(SupportSQLiteQuery query, Continuation<Object> continuation);

   /**
    * Both bounds are inclusive, and only chapters with download==1 are returned, each reduced to
    * its cid and chapter number.
    */
   @Query(
      value = "Select chapter_cache.cid,chapter_cache.chapter_num from chapter_cache where bid in(:bid) and chapter_num >= :startIndex and chapter_num<=:endIndex and download==1"
   )
   Object getDownloadedChapters(String bid, int startIndex, int endIndex, Continuation<? super List<ChapterSummary>> continuation);
}
