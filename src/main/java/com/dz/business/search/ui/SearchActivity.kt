/*
 * Drives a search screen with three panels (a home view, a suggestion list and a paged result
 * list) and switches among them as the input text changes. Typing sends a suggestion request at
 * once and starts a one-second timer that sends another request whenever the text has changed
 * since the last one. An explicit search cancels that timer. Keywords pushed from MainStateStore
 * are written into the box with the text watcher suppressed, then searched at once. The view
 * model's home, associate and result LiveData feed the panels, and its request callback drives the
 * status overlay; page and keyWord are shared by every search path.
 */
package com.dz.business.search.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.LifecycleOwner
import app.main.state.MainStateStore
import app.base.component.event.NetworkCallback
import app.device.DeviceUtils
import app.lib.foundation.base.utils.KeyboardUtils
import app.device.Logger
import app.toast.ToastUtils
import com.dz.business.base.demo.DemoMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.search.R
import com.dz.business.search.data.SearchAssociateBean
import com.dz.business.search.data.SearchResultBean
import com.dz.business.search.databinding.SearchActivityBinding
import com.dz.business.search.vm.SearchActivityVM
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.network.requester.RequestException
import com.gyf.immersionbar.BarHide
import java.util.Timer
import java.util.TimerTask

class SearchActivity : BaseActivity<SearchActivityBinding, SearchActivityVM>() {
    /**
     * A new Timer is built on each startSuggestTimer call, because a cancelled java.util.Timer
     * cannot schedule again.
     */
    private var timer: Timer? = null
    private var searchType = 0
    /**
     * Set just before a programmatic setText so that the resulting afterTextChanged skips one
     * suggestion request; the watcher clears it again.
     */
    private var suppressTextWatch = false//屏蔽搜索关键词时的下发拉联想词
    /**
     * Time of the latest suggestion request; 0 means no suggestion cycle is running, which tells
     * afterTextChanged to start the timer.
     */
    private var lastSearchTime: Long = 0
    /**
     * Timer ticks since the last user edit; each edit resets it, and the timer stops itself at 20.
     */
    private var tickCount: Int = 0
    private var keyWord = ""
    private var searchSource = ""
    /**
     * Next page to request; new searches reset it to 1 and showResult advances it only when the
     * server reports more data.
     */
    private var page = 1
    /**
     * Text of the last suggestion request, so that timer ticks don't resend unchanged input.
     */
    private var lastRequestKeyWord = ""

    override fun setupStatusBar() {
        getImmersionBar()
            .statusBarColor(com.dz.platform.common.R.color.common_card_FFFFFFFF)
            .navigationBarColor(R.color.common_card_FFFFFFFF)
            .navigationBarDarkIcon(!DeviceUtils.isDarkMode(this))
            .statusBarDarkFont(!DeviceUtils.isDarkMode(this))
            .fitsSystemWindows(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
    }

    /**
     * With text present, back clears the box instead of leaving; the text watcher then returns to
     * the home view.
     */
    override fun defaultBackPressed() {
        KeyboardUtils.hideKeyboard(this)
        if (!TextUtils.isEmpty(inputText)) {
            mViewBinding.editSearch.setText("")
        } else {
            super.defaultBackPressed()
        }
    }

    override fun onLifecycleBound(owner: LifecycleOwner, tag: String) {
        super.onLifecycleBound(owner, tag)
        // Each observer sets the tracking source before applyKeyWord, so the search it starts is
        // reported with that source.
        MainStateStore.createStore().observeSubtitle().observe(owner, tag) {
            it?.let {
                searchSource = "rmss"
                applyKeyWord(it)
            }
        }
        MainStateStore.createStore().observeHint().observe(owner, tag) {
            it?.let {
                searchSource = "lsss"
                applyKeyWord(it)
            }
        }

        // A change in items reruns the current keyword's search, using whatever value page holds
        // at that moment.
        MainStateStore.createStore().observeItems().observe(owner, tag) {
            if (!TextUtils.isEmpty(keyWord)) {
                doSearch()
            }
        }
    }
    /**
     * The order matters: the suppress flag must be set before setText so the watcher skips its
     * suggestion request, and page and keyWord must be set before doSearch reads them.
     */
    private fun applyKeyWord(word: String){
        suppressTextWatch = true
        mViewBinding.editSearch.setText(word)
        mViewBinding.editSearch.setSelection(mViewBinding.editSearch.text.length)
        mViewBinding.editSearch.requestFocus()
        page = 1
        keyWord = word
        doSearch()
    }
    private fun showAssociate(value: SearchAssociateBean?) {
        value?.let { data ->
            val bookList = data.suggestVoList
            val isFlag = bookList != null && bookList.isNotEmpty()
            data.keyWord = keyWord
            mViewBinding.compResult.hide()
            mViewBinding.compAssociate.visibility = View.VISIBLE
            mViewBinding.compAssociate.showAssociateData(data)
            // isFlag is true only when suggestVoList is non-null and non-empty.
            viewModel.trackSearchResult(isFlag, searchSource, keyWord)
        }
    }

    private fun showResult(value: SearchResultBean?) {
        value?.let { data ->
            data.page = page
            // Only the first page records the keyword in history, refreshes the home panel and
            // sends tracking; later pages only bind.
            if (page == 1) {
                mViewBinding.compHome.mViewModel?.recordKeyWord(keyWord)
                mViewBinding.compHome.mViewModel?.refresh()
                val bookList = value.bookList
                val isFlag = bookList != null && bookList.isNotEmpty()
                //搜索结果埋点
                viewModel.trackSearchResult(isFlag, searchSource, keyWord)
                //搜索页面埋点
                viewModel.trackPageEvent("ssym", searchSource, keyWord)
            }
            data.keyWord = keyWord
            mViewBinding.compAssociate.visibility = View.GONE
            mViewBinding.compResult.show()
            mViewBinding.compResult.bindData(data)
            // For example, page 1 with hasMore 1 makes the next load ask for page 2; with hasMore
            // 0, page stays where it is.
            if (data.hasMore == 1) {
                page++
            }
        }
    }

    private fun showSearchHomeView() {
        // Home data is fetched only when none is cached; otherwise the status poster is shown
        // again in its custom state.
        if (viewModel.homeLiveData().value == null) {
            viewModel.loadHomeData()
        } else {
            val poster = viewModel.statusPoster()
            poster.showCustom()
            poster.post()
        }
        // Each panel is hidden 100 ms after its hide animation starts, so the animation stays
        // visible until then.
        if (mViewBinding.compAssociate.visibility == View.VISIBLE) {
            mViewBinding.compAssociate.playHideAnimation()
            TaskManager.delayTask(100) {
                mViewBinding.compAssociate.visibility = View.GONE
            }
        }
        if (mViewBinding.compResult.isShowing()) {
            mViewBinding.compResult.playHideAnimation()
            TaskManager.delayTask(100) {
                mViewBinding.compResult.hide()
            }
        }
        mViewBinding.compHome.show()
    }

    private fun startSuggestTimer() {
        // The first tick comes after 1 s, then one every second, on the timer's thread.
        // runOnUiThread moves the work to the main thread, because it touches views and fields the
        // watcher also uses.
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                // Because each edit resets tickCount, the timer stops about 20 seconds after the
                // last keystroke.
                if (tickCount >= 20) {
                    cancelTimer()
                } else {
                    val curKeyWord = inputText
                    // This picks up edits that afterTextChanged skipped inside its 1000 ms window,
                    // but only when the box is not empty and the text differs from the last one
                    // requested.
                    if (!TextUtils.isEmpty(curKeyWord) && lastSearchTime > 0) {
                        if (lastRequestKeyWord != curKeyWord) {
                            Logger.i("SearchActivity", "计时器发送请求==${keyWord}")
                            requestSuggestion(curKeyWord)
                        }
                    }
                }
                tickCount++
                }
            }
        }, 1000, 1000)
    }

    override fun createStatusComponent(): StatusComponent {
        return StatusComponent.create(this).apply {
            // The overlay is anchored below the title bar, and tapping its content hides the
            // keyboard.
            anchorTo(this@SearchActivity.mViewBinding.rlSearchTitle)
            setContentBackground(R.color.common_FFF8F8F8)
            mContentActionListener = object : StatusComponent.ContentActionListener {
                override fun onContentClick() {
                    KeyboardUtils.hideKeyboard(this@SearchActivity)
                }
            }
        }
    }

    override fun initObserver() {
        updateTitle("搜索")
        viewModel.loadHomeData()
        mViewBinding.editSearch.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops suggestions. lastSearchTime is then 0, so the next edit starts a fresh
        // timer.
        cancelTimer()
    }

    override fun attachLifecycle(owner: LifecycleOwner) {
        super.attachLifecycle(owner)
        viewModel.homeLiveData().observe(owner, {
            mViewBinding.compHome.showHomeData(it)
        })
        viewModel.associateLiveData().observe(owner, {
            showAssociate(it)
        })
        viewModel.resultLiveData().observe(owner, {
            showResult(it)
        })
    }

    override fun initPageComponent() {
        TaskManager.delayTask(100) {
            if (!TextUtils.isEmpty(inputText)) {
                mViewBinding.editSearch.setText("")
            }
        }
    }

    private fun cancelTimer() {
        Logger.i("SearchActivity", "取消定时器==")
        // Resetting this to 0 makes the next non-empty edit start a new timer.
        lastSearchTime = 0
        timer?.cancel()
    }

    private fun doSearch() {
        // The timer is cancelled even when the keyword is empty; in that case a toast is shown and
        // no request is sent.
        cancelTimer()
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showSystemToast(this, "搜索内容不能为空")
            return
        }

        KeyboardUtils.hideKeyboard(this)
        viewModel.search(keyWord, page, searchType)
    }

    private fun requestSuggestion(curKeyWord: String) {
        searchSource = "lxss"
        viewModel.requestAssociate(curKeyWord)
        // The time and keyword are recorded after the request; the watcher's throttle and the
        // timer's change check both read them.
        lastSearchTime = System.currentTimeMillis()
        lastRequestKeyWord = curKeyWord
    }

    override fun initEvents() {
        // Behaves like defaultBackPressed: it clears the text if there is any, otherwise it
        // finishes.
        setClickListener(mViewBinding.ivBack) {
            KeyboardUtils.hideKeyboard(this@SearchActivity)
            keyWord = inputText
            if (!TextUtils.isEmpty(keyWord)) {
                mViewBinding.editSearch.setText("")
            } else {
                finish()
            }
        }

        setClickListener(mViewBinding.ivDelete) {
            mViewBinding.editSearch.setText("")
            KeyboardUtils.showKeyboard(this@SearchActivity, mViewBinding.editSearch)
        }
        // Debounced to 1000 ms; it shares the IME search action's path and always starts from page
        // 1.
        setDebounceClick(mViewBinding.tvSearch, 1000) {
            page = 1
            keyWord = inputText
            searchSource = "cgss"
            doSearch()
        }
        mViewBinding.editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1
                keyWord = inputText
                searchSource = "cgss"
                doSearch()
                true
            } else {
                false
            }
        }
        mViewBinding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Non-empty text that is not suppressed either sends a request and starts the timer
            // (when none is running) or is throttled. For example, edits at 0 ms, 600 ms and 1200
            // ms request, skip, request, and the skipped text is caught by the next tick. Empty
            // text cancels the timer, shows home and hides the delete icon.
            override fun afterTextChanged(s: Editable) {
                keyWord = inputText
                if (!TextUtils.isEmpty(keyWord)) {
                    mViewBinding.ivDelete.visibility = View.VISIBLE
                    if (!suppressTextWatch) {
                        tickCount = 0
                        if (lastSearchTime == 0L) {
                            requestSuggestion(keyWord)
                            startSuggestTimer()
                        } else {
                            val curTimer = System.currentTimeMillis()
                            if (curTimer - lastSearchTime > 1000) {
                                requestSuggestion(keyWord)
                            }
                        }
                    } else {
                        // A suppressed edit uses up the flag, so the next user edit is handled
                        // normally.
                        suppressTextWatch = false
                    }
                } else {
                    cancelTimer()
                    showSearchHomeView()
                    mViewBinding.ivDelete.visibility = View.GONE
                }
            }
        })
        viewModel.setRequestCallback(this, object : NetworkCallback {
            override fun onComplete() {
                val poster = viewModel.statusPoster()
                poster.showCustom()
                poster.post()
            }

            override fun onError(e: RequestException, isRefresh: Boolean) {
                // Errors with isRefresh set only show a toast. Other errors still record the
                // keyword and show the result panel with an error status. finishLoad runs in both
                // cases.
                if (isRefresh) {
                    ToastUtils.showToastIfNotEmpty(e.message)
                } else {
                    mViewBinding.compHome.mViewModel?.recordKeyWord(keyWord)
                    mViewBinding.compHome.mViewModel?.refresh()
                    mViewBinding.compAssociate.visibility = View.GONE
                    mViewBinding.compResult.show()
                    val poster = viewModel.statusPoster()
                    poster.showError(e)
                    poster.post()
                }
                mViewBinding.compResult.finishLoad()
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                // When loading ends, the poster switches to the retry state and a visible result
                // panel animates out.
                if (!isLoading) {
                    val poster = viewModel.statusPoster()
                    poster.showRetry()
                    poster.post()
                    if (mViewBinding.compResult.isShowing()) {
                        mViewBinding.compResult.playHideAnimation()
                    }
                }
            }
        })
        mViewBinding.tvSearch.setOnLongClickListener {
            // The long press opens DemoMR's action list only when Logger is enabled and the
            // keyword equals a fixed string. Otherwise it returns false, so the long press is not
            // consumed.
            if (Logger.isEnabled() && keyWord == "dztest123") {
                DemoMR.instance().actionList().start()
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
        // View.setOnClickListener(null) still makes these panels clickable, so touches on them are
        // consumed and don't reach the views underneath.
        mViewBinding.compResult.setOnClickListener(null)
        mViewBinding.compAssociate.setOnClickListener(null)
    }

    /**
     * The text is trimmed, so input made only of spaces counts as empty in every check.
     */
    private val inputText get() = mViewBinding.editSearch.text.toString().trim()

}
