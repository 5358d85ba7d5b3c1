/*
 * Lets the user pick a gallery image and upload it, and submits feedback. requestStoragePermission
 * asks for storage access and, once granted, pickImageFromGallery opens the system picker with
 * request code 10001. The host activity passes the result to getPathFromResult, which matches that
 * same code, and then passes the path to uploadImage. uploadImage compresses large files into the
 * cache and calls uploadImages, which publishes the first returned address in imageUrlLiveData or
 * reports failure through getUiCallback. submitFeedback is separate and posts successCode or
 * failureCode to resultLiveData.
 */
package com.dz.business.personal.vm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.vm.PageVM
import com.dz.business.personal.R
import com.dz.business.personal.network.PersonalNetwork
import com.dz.foundation.router.RouteIntent
import app.livedata.StateLiveData
import app.base.component.event.EventMarker
import app.base.component.event.EventSource
import app.personal.data.PersonalKV
import app.shared.business.personal.permission.KeyboardPermission
import app.device.FileUtils.FileHelper
import app.device.PermissionHelper
import app.network.RequestHelper
import app.toast.ToastUtils

class FeedbackActivityVM : PageVM<RouteIntent>(),
    EventSource<FeedbackActivityVM.FeedbackErrorCallback> {

    /**
     * Reached through getUiCallback(); msg is null when the upload reply carries no addresses,
     * otherwise it is the request error message.
     */
    interface FeedbackErrorCallback : EventMarker {
        fun onError(msg: String?)
    }

    /**
     * submitFeedback posts these values to resultLiveData: a reply status of 1 maps to
     * successCode, and anything else maps to failureCode.
     */
    val failureCode = 0
    val successCode = 1
    val resultLiveData = StateLiveData<Int>()
    /**
     * Holds the first uploaded image address, or "" when compression fails.
     */
    val imageUrlLiveData = StateLiveData<String>()

    /**
     *  去系统相册选择图片，需要先判断相册权限
     */
    fun requestStoragePermission(activity: Activity) {
        val rational =
            activity.resources.getString(R.string.personal_storage_permissions_subtitle)
        // PersonalKV.feedbackPermission is passed in here and is set by onNeverAskAgain below, so
        // later calls see the recorded refusal.
        KeyboardPermission.request(activity, rational,
            5, PermissionHelper.getStoragePermissions(),
            PersonalKV.feedbackPermission, object : KeyboardPermission.Callback {
                override fun onGranted() {
                    // 去系统相册选择图片
                    pickImageFromGallery(activity)
                }

                override fun onDenied() {
                    PersonalMR.getInstance().permissionDialog().apply {
                        title = activity.getString(R.string.personal_request_store_permission)
                        content = activity.getString(R.string.personal_request_store_permission_dec)
                    }.start()
                }

                override fun onNeverAskAgain() {
                    // 记录已点击不在提醒
                    PersonalKV.feedbackPermission = true
                }
            })
    }

    fun uploadImage(path: String?) {
        if (!path.isNullOrEmpty()) {
            // Files for which isFileLarger(path, 500) holds are compressed into a new cache file
            // named by the current millisecond time, so repeated uploads do not overwrite each
            // other; smaller files are uploaded as they are. A null or empty path does nothing and
            // updates no LiveData.
            FileHelper.isFileLarger(path, 500).also {
                if (it) {
                    val cacheImagePath =
                        FileHelper.cacheDirPath + System.currentTimeMillis() + ".jpg"
                    FileHelper.compressImage(path, 500, cacheImagePath).also { success ->
                        if (success) {
                            uploadImages(arrayListOf(cacheImagePath))
                        } else{
                            // A failed compression does not upload anything; observers get an
                            // empty address instead of an error callback.
                            imageUrlLiveData.value = ""
                        }
                    }
                } else {
                    uploadImages(arrayListOf(path))
                }
            }
        }
    }

    fun submitFeedback(
        content: String?,
        filePath: List<String>?,
        phone: String,
        type: List<String>
    ) {
        val request = PersonalNetwork.getInstance().feedback().apply {
            withFeedback(content, filePath, phone, type)
        }

        // Handlers are registered before execute() below so none of them is missed. A null data
        // field also counts as failure.
        RequestHelper.onSuccess(request) {
            delegate.showCustom().post()
            if (it.data?.status == 1) {
                resultLiveData.value = successCode
            } else {
                resultLiveData.value = failureCode
            }
        }

        RequestHelper.onStart(request) {
            delegate.showRetry().post()
        }

        // On a request error only a toast is shown and resultLiveData is left unchanged.
        RequestHelper.onError(request) {
            delegate.showCustom().post()
            ToastUtils.showToastIfNotEmpty(it.message)
        }

        request.execute()
    }

    /**
     * 判断Intent是否是有效的
     */
    private fun isIntentResolvable(context: Context, intent: Intent?): Boolean {
        // A null intent makes intent!! throw, which is caught and yields false. Otherwise the
        // intent counts as resolvable only when some default activity with a package name handles
        // it.
        return try {
            val resolveInfo: ResolveInfo? = context.packageManager.resolveActivity(intent!!,
                PackageManager.MATCH_DEFAULT_ONLY)
            resolveInfo?.activityInfo?.packageName != null;
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 从结果中得到图片地址
     */
    fun getPathFromResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ): String {
        var pathString = ""
        // Only RESULT_OK with request code 10001 (the code used by pickImageFromGallery) yields a
        // path; every other combination returns "".
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10001 -> if (intent != null) {
                    pathString = intent.dataString.toString()
                    if (!TextUtils.isEmpty(pathString)) {
                        if (pathString.startsWith("file:///")) {
                            pathString = pathString.replaceFirst("file://", "")
                            return pathString
                        }
                    }
                    // Other URIs, such as content URIs, are resolved by reading the MediaStore
                    // DATA column of the first row; a null cursor returns "".
                    val proj = arrayOf<String>(MediaStore.Images.Media.DATA)
                    val actualImageCursor: Cursor? =
                        activity.managedQuery(intent.data, proj, null, null, null)
                            ?: return ""
                    val actual_image_column_index =
                        actualImageCursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    actualImageCursor.moveToFirst()
                    pathString = actualImageCursor.getString(actual_image_column_index)
                }
            }
        }
        return pathString
    }

    fun pickImageFromGallery(activity: Activity) {
        try {
            // A picker with no data URI, with its data and type set to external image media of any
            // image type.
            val intent = Intent(Intent.ACTION_PICK, null)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            if (isIntentResolvable(activity, intent)) {
                activity.startActivityForResult(intent, 10001)
            } else {
                ToastUtils.showToastIfNotEmpty(activity.getString(R.string.personal_not_find_gallery))
            }
        } catch (e: Exception) {
            // Any exception while starting the picker is shown as a toast, with the "gallery not
            // found" text as a fallback when it has no message.
            val name = e.message ?: activity.getString(R.string.personal_not_find_gallery)
            ToastUtils.showToastIfNotEmpty(name)
        }
    }

    private fun uploadImages(files: ArrayList<String>) {
        // The request object comes from getUserInfo() and is configured with withUploadFiles; only
        // the first address in the reply is used.
        val request = PersonalNetwork.getInstance().getUserInfo().apply {
            withUploadFiles(files)
        }
        RequestHelper.onSuccess(request) {
            delegate.showCustom().post()
            val imageUrlList = it.data?.addresses;
            if (imageUrlList.isNullOrEmpty()) {
                // A null or empty address list keeps imageUrlLiveData unchanged and reports
                // onError(null).
                getUiCallback()?.onError(null)
            } else {
                imageUrlLiveData.value = imageUrlList[0]
            }

        }

        RequestHelper.onStart(request) {
            delegate.showRetry().post()

        }

        RequestHelper.onError(request) {
            delegate.showCustom().post()
            getUiCallback()?.onError(it.message)
        }

        request.execute()
    }


}
