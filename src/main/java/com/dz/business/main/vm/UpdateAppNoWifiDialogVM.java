/*
 * Gives the APK file name and storage folder used by the no-Wi-Fi update dialog.
 */
package com.dz.business.main.vm;

import android.content.Context;

import com.dz.business.base.main.intent.UpdateAppDialogIntent;
import com.dz.business.base.vm.PageVM;

import app.device.FileUtils;

public final class UpdateAppNoWifiDialogVM extends PageVM<UpdateAppDialogIntent> {

    public final String buildApkName(Context context, String version) {
        // Version followed by package name, e.g. "3.0" with "x.y" yields "3.0.x.y".
        return version + "." + context.getPackageName();
    }

    public final String getApkDirPath() {
        // Ends in a separator so callers can append the file name.
        return FileUtils.helper.getStorageDir() + java.io.File.separator + "apk" + java.io.File.separator;
    }
}
