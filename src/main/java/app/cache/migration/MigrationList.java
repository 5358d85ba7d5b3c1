/*
 * Lists the Room upgrade migrations: getMigrations, reached through the Companion singleton,
 * returns an empty array. Migration1_2 spans schema versions 1 to 2 but leaves migrate empty.
 */
package app.cache.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * @Description Room 数据库升级迁移列表
 */
public final class MigrationList {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public final Migration[] getMigrations() {
            new Migration1_2();
            // 目前没有登记任何迁移
            return new Migration[0];
        }
    }
}

final class Migration1_2 extends Migration {
    public Migration1_2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // 使用此迁移创建，后面迁移需要在此基础上修改
    }
}
