/*
 * Derives the APK file name and its storage folder for the app-update dialog.
 */
package com.dz.business.main.vm;

import android.content.Context;

import com.dz.business.base.main.intent.UpdateAppDialogIntent;
import com.dz.business.base.vm.PageVM;

import app.device.FileUtils;

public final class UpdateAppDialogVM extends PageVM<UpdateAppDialogIntent> {

    public final String buildApkName(Context context, String version) {
        // Version first, then package, e.g. "2.1" and "a.b" give "2.1.a.b".
        return version + "." + context.getPackageName();
    }

    public final String getApkDirPath() {
        // The trailing separator lets a file name be appended directly.
        return FileUtils.helper.getStorageDir() + java.io.File.separator + "apk" + java.io.File.separator;
    }
}
