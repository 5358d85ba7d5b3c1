/*
 * Seeds what an older install left behind and checks that a first start imports it. The older data
 * is a shared-preferences file of user fields and a SQLite BookInfo table. The test clears the
 * has-init flag and reruns initLocalConfig so the import runs again, then launches AppHost. The
 * second test seeds nothing and expects the settings API to hold no config and no items.
 */
package com.dz.business.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dz.business.main.ui.MainActivity;
import com.dz.business.splash.utils.InitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.kv.data.BaseKv;
import app.settings.SettingsApi;
import app.settings.model.ConfigItem;
import host.AppHost;

/** An older version's user and books move into the current app on its first start. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void theOlderUserAndBooksMoveOver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are stored before the import reads them.
        context.getSharedPreferences("dzbook_user", Context.MODE_PRIVATE).edit().putString("userId", "old42")
                .putBoolean("isLogin", true).putString("channel", "oldchannel").putLong("installTime", 1600000000000L)
                .putInt("readPref", 2).commit();
        File file = context.getDatabasePath("dzbook.db");
        // getDatabasePath only names the file, so the databases folder is created here before
        // openOrCreateDatabase opens a file in it.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE BookInfo (bookid TEXT, bookname TEXT, currentCatelogId TEXT, time TEXT, payRemind INTEGER, bookfrom INTEGER)");
        String insert = "INSERT INTO BookInfo VALUES (?, ?, ?, ?, ?, ?)";
        db.execSQL(insert, new Object[]{"b1001", "The Lantern Road", "c3", "1700000000000", 2, 1});
        // This row has an empty chapter id and bookfrom 2. The assertions below expect only b1001
        // to come over, so the import must drop this row.
        db.execSQL(insert, new Object[]{"m1", "A market link", "", "1700000000001", 0, 2});
        db.close();
        // the first start after the update (the app has started once before this test body)
        BaseKv.INSTANCE.setHasInitOVUserData(false);
        // With the flag cleared, rerunning the local config set-up makes the import run once more
        // in this test.
        InitUtil.Companion.initLocalConfig();

        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        // the older user had agreed to the policy: the main screen comes without the dialog
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals("old42", BaseKv.INSTANCE.getOVUserId());
        assertEquals("oldchannel", BaseKv.INSTANCE.getChannelCode());
        List<ConfigItem> books = SettingsApi.get().getItems();
        // One book arrives as one ConfigItem: its label carries the book id and its path carries
        // currentCatelogId, c3 here.
        assertEquals(1, books.size());
        assertEquals("b1001", books.get(0).getLabel());
        assertEquals("c3", books.get(0).getPath());
        assertTrue(books.get(0).isEnabled());
    }

    @Test
    public void aStartWithNoOlderDataChangesNothing() throws Exception {
        new AppHost().launch();
        // With no older preferences or database in this test, the import finds nothing to bring
        // over.
        assertNull(SettingsApi.get().getConfig());
        assertTrue(SettingsApi.get().getItems().isEmpty());
    }
}
