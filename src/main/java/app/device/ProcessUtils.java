/*
 * Finds the name of the running process. On API 28 and newer the platform reports it directly; on
 * older versions this pid is matched against the processes the ActivityManager lists as running.
 */
package app.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public final class ProcessUtils {
    /**
     * One shared instance; the class keeps no state.
     */
    public static final ProcessUtils instance = new ProcessUtils();

    /** Name of the process this code runs in, or null when it cannot be found. */
    public final String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null list falls through to the null result below.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
