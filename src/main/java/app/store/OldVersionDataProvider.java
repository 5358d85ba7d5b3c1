/*
 * Supplies settings data read from the legacy store: getConfig builds one ConfigRecord from the
 * current user session, and getItems turns the stored book list into ConfigItem entries. getConfig
 * returns null when the user id is null or empty. getItems always returns a list, empty when the
 * query gives null or every book is skipped, and uses parseTimeOrDefault for each entry's time.
 */
package app.store;

import com.dz.foundation.base.module.AppModule;
import com.dzbook.database.bean.BookInfo;

import app.settings.SettingsApi;
import app.settings.model.ConfigItem;
import app.settings.model.ConfigRecord;
import app.core.business.compat.user.ClientInfo;
import app.core.business.compat.user.UserSession;
import app.device.Logger;
import app.device.ServerTime;
import app.legacy.db.BookInfoDb;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class OldVersionDataProvider implements SettingsApi {

    // Falls back to a time derived from the list position when the stored value is missing or invalid.
    public final long parseTimeOrDefault(int index, String time) {
        // With a base of 1000 and index 2 the default is 998, so books without a usable time still
        // get distinct times that decrease with list position.
        long default_time = ServerTime.getElapsedBaseMillis() - index;
        try {
            if (time == null) {
                return default_time;
            }
            if (!(time.length() > 0)) {
                return default_time;
            }
            // A non-numeric value such as "abc" throws here and the catch returns the default.
            return Long.parseLong(time);
        } catch (Throwable unused) {
            return default_time;
        }
    }

    @Override
    public ConfigRecord getConfig() {
        String userId = UserSession.getInstance().getUserId();
        Logger.INSTANCE.debug("initOldVersionData", Intrinsics.stringPlus("getOVUserData userId=", userId));
        if (userId != null) {
            if (!(userId.length() == 0)) {
                ConfigRecord configRecord = new ConfigRecord();
                // The record's key is the user id, active is the login state, and value is the app
                // channel.
                configRecord.setKey(userId);
                configRecord.setActive(UserSession.getInstance().isLogin());
                AppModule appModule = AppModule.INSTANCE;
                configRecord.setValue(ClientInfo.getChannel(appModule.getApplication()));
                configRecord.setVisible(UserSession.getInstance().isVisible());
                configRecord.setCount(UserSession.getInstance().getCount());
                configRecord.setLevel(UserSession.getInstance().getLevel());
                return configRecord;
            }
        }
        return null;
    }

    @Override
    public List<ConfigItem> getItems() {
        List<ConfigItem> items = new ArrayList<>();
        ArrayList<BookInfo> books = BookInfoDb.queryBooks(AppModule.INSTANCE.getApplication());
        if (books != null) {
            int size = books.size();
            int index = 0;
            while (index < size) {
                int next = index + 1;
                BookInfo bookInfo = books.get(index);
                // Null entries and market books are skipped, but index still advances, so default
                // times follow the original list position.
                if (bookInfo != null && !bookInfo.isMarketBook()) {
                    ConfigItem configItem = new ConfigItem();
                    String bookId = bookInfo.bookid;
                    // A null bookid throws here and ends the whole call without returning any
                    // items.
                    Intrinsics.checkNotNullExpressionValue(bookId, "bookInfo.bookid");
                    configItem.setLabel(bookId);
                    configItem.setPath(bookInfo.currentCatelogId);
                    configItem.setTimeMillis(parseTimeOrDefault(index, bookInfo.time));
                    // enabled is true only when payRemind equals 2.
                    configItem.setEnabled(bookInfo.payRemind == 2);
                    items.add(configItem);
                    Logger.INSTANCE.debug("initOldVersionData", Intrinsics.stringPlus("bookName=", bookInfo.bookname));
                }
                index = next;
            }
        }
        return items;
    }
}
