/*
 * Static file helpers reached through the companion FileHelper, which Java callers reach as
 * FileUtils.helper. They close streams, shrink a picture to a JPEG size limit, locate cache and
 * storage directories, read text from assets, files or streams, build shareable file URIs and
 * launch the package installer. Most readers catch exceptions and return an empty string, null or
 * false instead of throwing. storageDir remembers its answer in storagePath after the first
 * lookup. readFileText hands its stream to readStreamText, which closes it.
 */
package app.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.dz.foundation.base.module.AppModule
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Objects

class FileUtils {
    companion object FileHelper {
        // Java callers reach the companion as FileUtils.helper.
        @JvmField val helper = this
        private var storagePath: String? = null

        //关闭文件流
        fun closeAll(vararg closeables: Closeable?) {
            // Null entries are skipped, and an IOException from one close is logged, so the loop
            // still closes the later ones.
            for (closeable in closeables) {
                if (closeable != null) {
                    try {
                        closeable.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        //Compress the picture to JPEG within the given size (KB)
        fun compressImage(
            path: String,
            size: Int,
            outputPath: String
        ): Boolean {
            var result = false
            val bitmapOptions = BitmapFactory.Options()
            // The flag is cleared again on the next line, so the full image is decoded;
            // inSampleSize 2 halves width and height, leaving a quarter of the pixels.
            bitmapOptions.inJustDecodeBounds = true
            bitmapOptions.inJustDecodeBounds = false
            bitmapOptions.inSampleSize = 2
            // decodeFile gives null for an unreadable or non-image file, in which case false is
            // returned.
            val bitmap = BitmapFactory.decodeFile(path, bitmapOptions)
            if (bitmap != null) {
                val baos = ByteArrayOutputStream()
                var quality = 90
                // The first try uses quality 100; the loop then steps down through 90, 80 and so
                // on to 0.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                while (true) {
                    // Size is whole kilobytes by integer division, so 1,535 bytes counts as 1.
                    // Example with size 200: 450 KB at 100, 260 at 90, 190 at 80, and the loop
                    // stops. After the quality-0 try, quality is -10 and the loop ends.
                    if (baos.toByteArray().size / 1024 <= size || quality <= 0) {
                        break
                    }
                    baos.reset()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                    quality -= 10
                }
                //保证指定大小
                if (baos.toByteArray().size / 1024 > size) {
                    result = false
                    baos.close()
                } else {
                    try {
                        // use closes the stream; an existing file at outputPath is overwritten.
                        FileOutputStream(File(outputPath)).use { fos ->
                            baos.writeTo(fos)
                            fos.flush()
                        }
                        baos.close()
                        result = true
                    } catch (e: Exception) {
                        result = false
                        baos.close()
                    }
                }
                // The bitmap is recycled whether or not the write succeeded.
                bitmap.recycle()
            }
            return result
        }

        //Cache directory path ending with a separator
        val cacheDirPath: String
            get() {
                // Computed on every read; the trailing separator lets callers append a file name
                // directly.
                val cacheFile = AppModule.INSTANCE.application.cacheDir
                return cacheFile.absolutePath + File.separator
            }

        //Get the storage path
        val storageDir: String?
            get() {
                // External storage is queried only while nothing is cached; once storagePath is
                // set, it is returned as is.
                if (TextUtils.isEmpty(storagePath)) {
                    val filesDir = AppModule.INSTANCE.application.getExternalFilesDir("")
                    if (null != filesDir) {
                        storagePath = filesDir.path
                    }
                }
                if (!TextUtils.isEmpty(storagePath)) {
                    return storagePath
                }
                //Internal storage
                val fileDir = AppModule.INSTANCE.application.filesDir
                storagePath = fileDir.absolutePath
                return storagePath
            }

        //Read the asset file
        fun readAssetText(assetManager: AssetManager, file: String?): String {
            var inputStream: InputStream? = null
            var output: ByteArrayOutputStream? = null
            try {
                // A null name throws NullPointerException, which is not caught here; only
                // IOException is.
                inputStream = assetManager.open(file!!)
                output = ByteArrayOutputStream(50 * 1024)
                val buf = ByteArray(1024)
                var len: Int
                while (inputStream.read(buf).also { len = it } != -1) {
                    output.write(buf, 0, len)
                }
                val bytes = output.toByteArray()
                // Bytes are decoded as UTF-8 only after the whole asset has been read.
                return String(bytes, Charset.forName("utf-8"))
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                closeAll(output, inputStream)
            }
            // Reached only after an IOException, so a failed read yields an empty string.
            return ""
        }

        //[Android version 7.0 or above using URI]
        fun getFileUri(activity: Activity, file: File): Uri {
            val fileUri: Uri
            // FileProvider needs a provider declared in the manifest with the authority
            // packageName plus ".fileprovider"; otherwise getUriForFile throws.
            fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".fileprovider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }
            return fileUri
        }
        fun installApk(context : Context, file : File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets this start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val fileUri : Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context,context.packageName+".fileprovider", file)
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            fileUri = Uri.fromFile(file)
        }
        // The package-archive MIME type routes the intent to the system installer.
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

        //Whether to exceed the specified size
        fun isFileLarger(path: String, size: Int): Boolean {
            val file = File(path)
            if (file.exists() && file.isFile) {
                // Example with size 100: 102,400 bytes gives 100, which is not larger, so false;
                // 103,424 bytes gives 101, so true. A missing path or a directory is false.
                val len = FileInputStream(file).use { it.channel.size() }
                return len / 1024 > size
            }
            return false
        }

        /**
         * 读取文件内容
         * @param filePath 文件路径
         */
        fun readFileText(filePath: String?): String? {
            // A null path throws NullPointerException carrying this message.
            Objects.requireNonNull(filePath, "path should not be null.")
            val file = File(filePath)
            // null means the file is missing; an empty string means reading failed, because the
            // null from readStreamText is replaced by "".
            if (!file.exists()) {
                return null
            }
            var result: String? = ""
            try {
                // This stream is closed by readStreamText.
                val inputStream = FileInputStream(filePath)
                result = readStreamText(inputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result ?: ""
        }

        /**
         * 读取流输出文本
         * @param inputStream 文件流
         * @return 文件内容
         */
        fun readStreamText(inputStream: InputStream): String? {
            try {
                val buffer = ByteArray(4096)
                val output = ByteArrayOutputStream()
                while (true) {
                    // read returns -1 at end of stream; a 0 also ends the loop.
                    val len = inputStream.read(buffer, 0, 4096)
                    if (len <= 0) {
                        break
                    }
                    output.write(buffer, 0, len)
                }
                return output.toString("UTF-8")
            } catch (e: Exception) {
            } finally {
                try {
                    inputStream.close()
                } catch (e: Exception) {
                }
            }
            // Reached when reading throws; the exception is swallowed and the stream is still
            // closed.
            return null
        }
    }
}
