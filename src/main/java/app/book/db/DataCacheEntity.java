package app.book.db;

import androidx.room.Entity;
import androidx.room.Fts4;

/**
 * @Description 通用缓存数据表
 */
@Fts4
@Entity(tableName = "data_cache")
public final class DataCacheEntity {
}
