/*
 * Base activity that runs a fixed creation sequence, throttles and routes the back key, picks
 * enter and exit animations, limits how many instances share a UI tag, and releases the page's
 * registrations on finish or destroy. onCreate patches the orientation on API 26, calls super,
 * checks the instance limit and sets the UI tag. Then, unless shouldSkipInit returns true, it runs
 * initAll, which calls the abstract setup hooks in a set order. finish and onDestroy both lead to
 * finishOnce, which guards initPage so the cleanup runs a single time. Per-page state is kept as
 * view tags on the content view and the decor view.
 */
package com.dz.platform.common.base.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.base.ui.UiWrapper
import app.base.ui.dialog.DialogManager
import app.device.ActivityListeners
import app.device.ActivityTracker
import app.device.Logger
import app.network.NetworkManager
import app.component.ComponentRegistry
import app.ui.click.ThrottledClickListener
import com.dz.platform.common.R
import com.dz.platform.common.base.bean.UIContainerProps
import com.gyf.immersionbar.ImmersionBar
import router.IntentStore

abstract class PBaseActivity : AppCompatActivity(), UiWrapper {
    lateinit var immersionBar: ImmersionBar

    /**
     * Creates the ImmersionBar on first use and returns the same one afterwards. Reading
     * immersionBar directly before this call throws.
     */
    fun obtainImmersionBar(): ImmersionBar {
        if (!::immersionBar.isInitialized) {
            immersionBar = ImmersionBar.with(this)
        }
        return immersionBar
    }

    /**
     * Number of live activities with the same UI tag allowed before checkMaxInstance finishes the
     * first one the tracker lists.
     */
    open val maxInstanceSize: Int
        get() = 1

    private var finishCalled = false

    override val mLazyFiledMap: MutableMap<String, Any> = LinkedHashMap()

    abstract fun initEvents()
    abstract fun initObserver()
    abstract fun setupWindow()
    abstract fun setupStatusBar()
    abstract fun initView()
    abstract fun initData()
    abstract fun initPageComponent()

    open fun defaultBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        val nowTime = SystemClock.elapsedRealtime()
        // A back press is dropped only when it comes within 200 ms of the last event and that
        // event was also a back press. For example, backs at 1000 ms and 1150 ms give an interval
        // of 150, so the second is ignored. A back 150 ms after a view click is still handled,
        // because the key differs.
        val interval = nowTime - ThrottledClickListener.lastClickTime
        // 如果两次点击事件小于设定的阈值，认为是用户快速触发的点击事件，那么跳过此次点击
        if (interval < 200 && TextUtils.equals(
                ThrottledClickListener.lastViewKey,
                R.id.common_back_pressed_id.toString()
            )
        ) {
            return
        }
        // Records this press in the shared throttle state, so the next back press or click
        // measures against it.
        ThrottledClickListener.lastViewKey = R.id.common_back_pressed_id.toString()
        ThrottledClickListener.lastClickTime = nowTime
        // A DialogManager stored on the decor view gets the back key first. defaultBackPressed
        // runs only when the manager is absent or does not consume the key.
        val manager = dialogManager
        //默认返回，优先处理弹窗
        if (manager != null && manager.consumeBackPressed()) {
            //拦截
            return
        }
        defaultBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("thisPage", javaClass.simpleName)
        // Must come before super.onCreate, since on Android 8.0 a translucent activity with a
        // fixed orientation fails there.
        fixOrientationOnO()
        super.onCreate(savedInstanceState)
        //检测多开
        checkMaxInstance()
        // Requested before any content view is set, which happens later inside initAll.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        bindUiTag()
        // A subclass returning true keeps the activity created but skips every setup hook. initAll
        // is public and can be called later.
        if (shouldSkipInit()) {
            return
        }
        initAll()
    }

    open fun shouldSkipInit(): Boolean = false

    fun initAll() {
        // The window and status bar are set up before data and views, views before observers, and
        // the page component and events last.
        setupWindow()
        setupStatusBar()
        initData()
        initView()
        initObserver()
        initPageComponent()
        initEvents()
        rebindLifecycle()
    }

    /**
     * 主页和支付页不使用转场动画
     */
    open fun applyTransition(intent: Intent?) {
        // The main page and the pay page open without animation. Any other target slides in from
        // the right, including an intent with no component or a null intent.
        val componentName = intent?.component?.className
        if (componentName != null) {
            if (TextUtils.equals(
                    "com.dz.business.main.ui.MainActivity",
                    componentName
                ) || TextUtils.equals(
                    "com.dz.platform.pay.paycore.ui.PayCoreActivity",
                    componentName
                )
            ) {
                overridePendingTransition(0, 0)
            } else {
                overridePendingTransition(
                    com.dz.platform.common.R.anim.common_ac_in_from_right,
                    com.dz.platform.common.R.anim.common_ac_out_from_left
                )
            }
        }
        if (componentName == null) {
            overridePendingTransition(
                com.dz.platform.common.R.anim.common_ac_in_from_right,
                com.dz.platform.common.R.anim.common_ac_out_from_left
            )
        }
    }

    open fun applyExitTransition() {
        overridePendingTransition(
            com.dz.platform.common.R.anim.common_ac_in_from_left,
            com.dz.platform.common.R.anim.common_ac_out_from_right
        )
    }

    override fun startActivity(intent: Intent?) {
        // The transition is overridden after starting, so it applies to the activity just
        // launched.
        super.startActivity(intent)
        applyTransition(intent)
    }

    override fun finish() {
        super.finish()
        applyExitTransition()
        finishOnce()
    }

    open fun initPage() {
        // Drops everything registered for this page: the tracker entry, the stored route intent by
        // its id, the component registry entry, and the pending requests and listeners keyed by
        // getUiId.
        ActivityTracker.INSTANCE.removeActivity(this)
        if (intent != null) {
            val id = intent.getStringExtra("com.dz.foundation.router.RouteIntent.id")
            IntentStore.getInstance().remove(id)
        }
        ComponentRegistry.remove(this)
        NetworkManager.cancelRequests(getUiId())
        ActivityListeners.INSTANCE.clearListeners(getUiId())
    }

    override fun onDestroy() {
        // Covers a destroy that arrives without finish. finishCalled keeps initPage from running
        // twice when both happen.
        finishOnce()
        super.onDestroy()
    }

    private fun finishOnce() {
        // 保证只执行一次
        if (finishCalled) return
        finishCalled = true
        initPage()
    }

    private fun checkMaxInstance() {
        //检查多开
        val activities = ActivityTracker.INSTANCE.getActivitiesByUiTag(getUiTag())
        val maxSize = maxInstanceSize
        Logger.d(
            getUiTag(),
            "${getUiTag()}  checkMaxInstanceToFinishFirst ${activities.size} maxInstanceSize${maxSize}  "
        )
        if (activities.size > maxSize) {
            val activity = activities[0] as Activity
            Logger.d(getUiTag(), "${getUiTag()}" + " finishActivity $activity")
            activity.finish()
        }
    }

    private fun fixOrientationOnO() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentActivity()) {
                //如果这个Activity是一个透明的Activity那么我们就不要建议他的屏幕方向。
                unlockOrientation()
            }
        }
    }

    private fun isTranslucentActivity(): Boolean {
        var result = false
        var typedArray: TypedArray? = null
        try {
            // Reads the hidden Window styleable array and ActivityInfo.isTranslucentOrFloating by
            // reflection. Any lookup failure yields false, and the typed array is recycled either
            // way.
            val styleableField = Class.forName("com.android.internal.R\$styleable")
                .getField("Window")
            val windowStyleAble = styleableField.get(null) as IntArray
            typedArray = obtainStyledAttributes(windowStyleAble)
            val getWindowStyleMethod = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            getWindowStyleMethod.isAccessible = true
            result = getWindowStyleMethod.invoke(null, typedArray) as Boolean
            getWindowStyleMethod.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray?.recycle()
        }
        return result
    }

    private fun unlockOrientation(): Boolean {
        try {
            // Resets the orientation in the Activity's private mActivityInfo to unspecified.
            // Returns false if the field cannot be reached.
            val activityInfoField =
                Activity::class.java.getDeclaredField("mActivityInfo")
            activityInfoField.isAccessible = true
            val o = activityInfoField[this] as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activityInfoField.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun getContainerProps(): UIContainerProps {
        // The props object is created on the first call and stored as a tag on the content view,
        // so later calls return the same instance.
        val container = findViewById<FrameLayout>(android.R.id.content)!!
        var props = container.getTag(R.id.common_container_props) as UIContainerProps?
        if (props == null) {
            props = UIContainerProps()
            container.setTag(R.id.common_container_props, props)
        }
        return props
    }

    fun setTitleTag(title: String) {
        val container = findViewById<FrameLayout>(android.R.id.content)!!
        container.setTag(R.id.common_container_title, title)
    }

    fun bindUiTag() {
        val container = findViewById<FrameLayout>(android.R.id.content)!!
        container.setTag(R.id.common_container_tag, getUiTag())
    }

    val dialogManager: DialogManager?
        get() {
            // Null unless a DialogManager was stored under this tag on the decor view.
            val tag = window.decorView.getTag(R.id.common_dialog_manager_tag)
            return if (tag is DialogManager) tag else null
        }

}
