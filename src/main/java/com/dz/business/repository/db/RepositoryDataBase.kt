/*
 * Declares the Room database holding the book_info and chapter_cache tables and gives the app one
 * shared instance of it. Callers reach the tables through the two DAO getters on [instance], which
 * Kotlin's lazy builds once, thread-safely, from the application context.
 */
package com.dz.business.repository.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.book.db.BookInfoEntity
import app.book.db.ChapterCache
import app.database.dao.BookInfoDao
import app.database.dao.ChapterCacheDao
import com.dz.foundation.base.module.AppModule

/**
 * 书架与章节缓存数据库；实现类 RepositoryDataBase_Impl 与 Room 生成的一致。
 */
@Database(entities = [BookInfoEntity::class, ChapterCache::class], version = 1, exportSchema = false)
abstract class RepositoryDataBase : RoomDatabase() {

    abstract fun bookDao(): BookInfoDao

    abstract fun chapterCacheDao(): ChapterCacheDao

    companion object {
        /**
         * File name of the SQLite database in the app's database directory; changing it opens a
         * new, empty file.
         */
        private const val DB_NAME = "repository.db"

        /** 首次使用时创建，之后复用; the reader's VM reads chapters with runBlocking on the main thread */
        val instance: RepositoryDataBase by lazy {
            Room.databaseBuilder(AppModule.INSTANCE.application, RepositoryDataBase::class.java, DB_NAME)
                .allowMainThreadQueries()
                .build()
        }
    }
}
