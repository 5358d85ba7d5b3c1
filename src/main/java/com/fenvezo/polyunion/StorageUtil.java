package com.fenvezo.polyunion;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {


    /**
     * if the external storage has mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * check the storage space
     * @param length the size of the file
     * @return   0 if no external storage was found
     *            2 if no enough left space
     *            1 if enough space
     */
    @SuppressWarnings("deprecation")
    public static int checkStorageSpace(long length, String cacheDir) {
        try {
            if (!isExternalStorageMounted()) {
                return 0;
            }

            if(cacheDir == null) {
                return 0;
            }

            StatFs statFs = new StatFs(cacheDir);

            // available size in byte
            long size = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();

            if (size < length) {
                return 2;
            }

        } catch (Exception ignored) {
        }
        
        // Also reached when StatFs throws, so a failure counts as enough space.
        return 1;

    }

}
