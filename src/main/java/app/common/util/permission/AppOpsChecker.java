/*
 * Asks the system for the mode of app op 10017 for this app by calling
 * AppOpsManager.checkOpNoThrow through reflection. It turns the result into a status of 0, -1, 1,
 * or 2 for unknown. Old platforms, a null result, unlisted modes and any exception all give 2.
 */
package app.common.util.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class AppOpsChecker {
    public static int getAppOpStatus(@NonNull Context context) {
        // Below API 19 the method returns 2 without querying.
        if (Build.VERSION.SDK_INT < 19) {
            return 2;
        }
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String applicationPackageName = context.getApplicationContext().getPackageName();
            int applicationUid = context.getApplicationInfo().uid;
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // The lookup uses checkOpNoThrow's (int, int, String) signature with a numeric op
            // code, so it depends on that method existing on the device.
            Method checkOpNoThrowMethod = appOpsClass.getDeclaredMethod("checkOpNoThrow", new Class<?>[]{int.class, int.class, String.class});
            Object result = checkOpNoThrowMethod.invoke(appOpsManager, 10017, applicationUid, applicationPackageName);
            if (result == null) return 2;
            String opStr = result.toString();
            // maps the raw op mode to this app's status codes; 2 when it can't be determined
            switch (opStr) {
                case "0":
                    return 0;
                case "1":
                    return -1;
                case "5":
                    return 1;
                default:
                    return 2;
            }
        } catch (Exception e) {
            return 2;
        }
    }
}
