/*
 * Implements RepositoryDataBase on Room's runtime: it creates, checks and empties the two FTS4
 * tables and hands out their DAOs. On open, RoomOpenHelper compares the identity hash stored in
 * the file with the one given here. A new file is built through createAllTables, and an existing
 * one is checked through onValidateSchema; a failed check stops the open with an error.
 * createInvalidationTracker names the tables Room watches for writes, and each DAO getter builds
 * its DAO once and then returns the same instance.
 */
package com.dz.business.repository.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.dao.BookInfoDao;
import app.database.dao.BookInfoDaoImpl;
import app.database.dao.ChapterCacheDao;
import app.database.dao.ChapterCacheDaoImpl;

/**
 * The implementation Room's compiler generates for RepositoryDataBase (no annotation processor runs in
 * this build); Room.databaseBuilder finds it by the _Impl suffix.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RepositoryDataBase_Impl extends RepositoryDataBase {
    // Schema of book_info as an FTS4 virtual table with 27 columns, the same set that
    // onValidateSchema lists. FtsTableInfo also parses this string for the expected FTS options.
    // The entity, this string and the validation set must agree, or opening an existing file fails
    // validation.
    private static final String CREATE_BOOK_INFO = "CREATE VIRTUAL TABLE IF NOT EXISTS `book_info` USING FTS4(`bid` TEXT NOT NULL, `book_name` TEXT, `uid` TEXT, `author` TEXT, `introduction` TEXT, `coverurl` TEXT, `source` TEXT, `ctime` INTEGER NOT NULL, `utime` INTEGER NOT NULL, `cur_cid` TEXT, `cur_pos` INTEGER NOT NULL, `cur_index` INTEGER NOT NULL, `add_to_shelf` INTEGER, `marketing_ext` TEXT, `log_ext` TEXT, `shelf_index` INTEGER, `server_cid` TEXT, `role_name` TEXT, `need_upload_record` INTEGER NOT NULL, `read_to_end` INTEGER NOT NULL, `unit` INTEGER, `total_chapter_num` INTEGER, `status` INTEGER, `last_cid` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT)";
    // Schema of chapter_cache as an FTS4 virtual table with 21 columns, matching the set checked
    // in onValidateSchema; the same agreement rule as for book_info applies.
    private static final String CREATE_CHAPTER_CACHE = "CREATE VIRTUAL TABLE IF NOT EXISTS `chapter_cache` USING FTS4(`bid` TEXT NOT NULL, `cid` TEXT NOT NULL, `uid` TEXT, `chapter_num` INTEGER, `book_name` TEXT, `chapter_name` TEXT, `download` INTEGER NOT NULL, `content` TEXT, `next_cid` TEXT, `pre_cid` TEXT, `ctime` INTEGER NOT NULL, `utime` INTEGER NOT NULL, `etime` INTEGER NOT NULL, `ver` TEXT, `secret_key` TEXT, `buy_way` TEXT, `word_num` INTEGER, `charge` INTEGER, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT)";

    // Each DAO is created lazily under a lock in its getter; volatile makes an instance written by
    // one thread visible to the unlocked first check on another.
    private volatile BookInfoDao _bookInfoDao;
    private volatile ChapterCacheDao _chapterCacheDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The 1 passed to Delegate must equal the version in @Database; RoomOpenHelper uses it to
        // decide between create, open and migrate.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL(CREATE_BOOK_INFO);
                db.execSQL(CREATE_CHAPTER_CACHE);
                // room_master_table stores the identity hash. On later opens RoomOpenHelper reads
                // it back and compares it with the two hashes passed to the constructor below, so
                // this literal and those two must stay identical.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '09b6865390edb900cac5c735abe63ae8')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Used when Room rebuilds the database destructively: both tables are dropped
                // first, then each registered callback hears of the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `book_info`");
                db.execSQL("DROP TABLE IF EXISTS `chapter_cache`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Stores the open connection on RoomDatabase and starts the invalidation tracker
                // on it before user callbacks run, so writes to either table can notify observers
                // from the first query on.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Drops Room's FTS content-sync triggers before a migration alters the tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // FtsTableInfo compares the table name, this column set and the FTS options parsed
                // from CREATE_BOOK_INFO against what FtsTableInfo.read finds in the file.
                final HashSet<String> _columnsBookInfo = new HashSet<String>(27);
                _columnsBookInfo.add("bid");
                _columnsBookInfo.add("book_name");
                _columnsBookInfo.add("uid");
                _columnsBookInfo.add("author");
                _columnsBookInfo.add("introduction");
                _columnsBookInfo.add("coverurl");
                _columnsBookInfo.add("source");
                _columnsBookInfo.add("ctime");
                _columnsBookInfo.add("utime");
                _columnsBookInfo.add("cur_cid");
                _columnsBookInfo.add("cur_pos");
                _columnsBookInfo.add("cur_index");
                _columnsBookInfo.add("add_to_shelf");
                _columnsBookInfo.add("marketing_ext");
                _columnsBookInfo.add("log_ext");
                _columnsBookInfo.add("shelf_index");
                _columnsBookInfo.add("server_cid");
                _columnsBookInfo.add("role_name");
                _columnsBookInfo.add("need_upload_record");
                _columnsBookInfo.add("read_to_end");
                _columnsBookInfo.add("unit");
                _columnsBookInfo.add("total_chapter_num");
                _columnsBookInfo.add("status");
                _columnsBookInfo.add("last_cid");
                _columnsBookInfo.add("ext1");
                _columnsBookInfo.add("ext2");
                _columnsBookInfo.add("ext3");
                final FtsTableInfo _infoBookInfo = new FtsTableInfo("book_info", _columnsBookInfo, CREATE_BOOK_INFO);
                final FtsTableInfo _existingBookInfo = FtsTableInfo.read(db, "book_info");
                // A mismatch returns at once, so chapter_cache is checked only after book_info
                // passes; the message carries the expected and found descriptions.
                if (!_infoBookInfo.equals(_existingBookInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "book_info(app.book.db.BookInfoEntity).\n Expected:\n" + _infoBookInfo + "\n Found:\n" + _existingBookInfo);
                }
                final HashSet<String> _columnsChapterCache = new HashSet<String>(21);
                _columnsChapterCache.add("bid");
                _columnsChapterCache.add("cid");
                _columnsChapterCache.add("uid");
                _columnsChapterCache.add("chapter_num");
                _columnsChapterCache.add("book_name");
                _columnsChapterCache.add("chapter_name");
                _columnsChapterCache.add("download");
                _columnsChapterCache.add("content");
                _columnsChapterCache.add("next_cid");
                _columnsChapterCache.add("pre_cid");
                _columnsChapterCache.add("ctime");
                _columnsChapterCache.add("utime");
                _columnsChapterCache.add("etime");
                _columnsChapterCache.add("ver");
                _columnsChapterCache.add("secret_key");
                _columnsChapterCache.add("buy_way");
                _columnsChapterCache.add("word_num");
                _columnsChapterCache.add("charge");
                _columnsChapterCache.add("ext1");
                _columnsChapterCache.add("ext2");
                _columnsChapterCache.add("ext3");
                final FtsTableInfo _infoChapterCache = new FtsTableInfo("chapter_cache", _columnsChapterCache, CREATE_CHAPTER_CACHE);
                final FtsTableInfo _existingChapterCache = FtsTableInfo.read(db, "chapter_cache");
                if (!_infoChapterCache.equals(_existingChapterCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "chapter_cache(app.book.db.ChapterCache).\n Expected:\n" + _infoChapterCache + "\n Found:\n" + _existingChapterCache);
                }
                // Both tables matched, so the open goes ahead with no error message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "09b6865390edb900cac5c735abe63ae8", "09b6865390edb900cac5c735abe63ae8");
        // Builds the SQLite helper from the builder's context and name with the callback above;
        // the factory taken from config decides which SQLite implementation opens the file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both maps are empty, as there are no FTS shadow tables and no views; observers are keyed
        // directly on book_info and chapter_cache.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "book_info", "chapter_cache");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or neither
            // is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `book_info`");
            _db.execSQL("DELETE FROM `chapter_cache`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the changes back into the
            // main file. VACUUM, which SQLite refuses inside a transaction, then shrinks that
            // file; the inTransaction check skips it while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO implementation lists the type converters it needs; Room checks these against
        // the converters supplied to the builder.
        _typeConvertersMap.put(BookInfoDao.class, BookInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ChapterCacheDao.class, ChapterCacheDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed; the empty set matches the empty migration list
        // below.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public BookInfoDao bookDao() {
        // Double-checked creation. If two threads call at once and both see null, one builds the
        // BookInfoDaoImpl inside the lock, and the other then finds it set and returns the same
        // instance.
        if (_bookInfoDao != null) {
            return _bookInfoDao;
        }
        synchronized (this) {
            if (_bookInfoDao == null) {
                _bookInfoDao = new BookInfoDaoImpl(this);
            }
            return _bookInfoDao;
        }
    }

    @Override
    public ChapterCacheDao chapterCacheDao() {
        // Same double-checked creation as bookDao, on the same lock, so only one
        // ChapterCacheDaoImpl is ever built.
        if (_chapterCacheDao != null) {
            return _chapterCacheDao;
        }
        synchronized (this) {
            if (_chapterCacheDao == null) {
                _chapterCacheDao = new ChapterCacheDaoImpl(this);
            }
            return _chapterCacheDao;
        }
    }
}
