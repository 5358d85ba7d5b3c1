/*
 * Shows two fixed account choices and reports the chosen AccountSelectorInfo to the host when the
 * confirm button is tapped. accountItems and accountInfos are filled in the same order, so one
 * selectedIndex addresses both. Each item reports checks through the shared itemClickListener,
 * which records that item's index and unselects the others.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import com.dz.business.personal.data.AccountSelectorInfo
import com.dz.business.personal.databinding.PersonalLoginAccountSelectorBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.device.DimensionUtils
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.toast.ToastUtils

class PersonalAccountSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalLoginAccountSelectorBinding, Int?>(
    context, attrs, defStyleAttr
),
    ActionListenerHost<PersonalAccountSelector.PersonalAccountSelectorActionListener> {
    override var mActionListener: PersonalAccountSelectorActionListener? = null
    /**
     * Walks all items, storing the position of the one that reported the check and calling
     * updateSelectedState(false) on every other one.
     */
    private val itemClickListener = object : PersonalAccountSelectorItem.ItemSelectListener {
        override fun onItemChecked(view: PersonalAccountSelectorItem) {
            accountItems.forEachIndexed { index, item ->
                if (item == view) {
                    selectedIndex = index
                } else {
                    item.updateSelectedState(false)
                }
            }
        }
    }
    /**
     * Starts at 0 to match the first item, which bindData marks selected; checking the second item
     * changes it to 1.
     */
    private var selectedIndex: Int = 0
    private val accountItems = mutableListOf<PersonalAccountSelectorItem>()
    private val accountInfos = mutableListOf<AccountSelectorInfo>()

    /**
     * Each call adds the two items and their infos in matching order, which keeps one index valid
     * for both lists.
     */
    override fun bindData(data: Int?) {
        super.bindData(data)
        val l = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val item = PersonalAccountSelectorItem(context)
        item.mActionListener = itemClickListener
        val string = AccountSelectorInfo("绑定当前账号(解绑原先账号)", "原先账号的书币余额及vip天数将转移至当前账号", 1)
        item.onDataChanged(string)
        item.updateSelectedState(true)
        accountInfos.add(string)
        mViewBinding.layoutAccount.addView(item, l)
        accountItems.add(item)
        val l2 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val item2 = PersonalAccountSelectorItem(context)
        item2.mActionListener = itemClickListener
        val bean = AccountSelectorInfo("登录原先账号", "", 0)
        item2.onDataChanged(bean)
        item2.updateSelectedState(false)
        accountInfos.add(bean)
        // Only the second item gets a 16 dp top margin, separating it from the first.
        l2.topMargin = DimensionUtils.dpToPxInt(16)
        mViewBinding.layoutAccount.addView(item2, l2)
        accountItems.add(item2)
    }

    override fun initData() {

    }

    override fun initListeners() {

    }

    override fun initListener() {
        setClickListener(mViewBinding.btnOk) {
            if (selectedIndex < 0) {
                ToastUtils.showToastIfNotEmpty("请先选择")
                return@setClickListener
            }
            // The bound check keeps the index from reading past the lists; since both lists grow
            // together, an index valid for accountItems is also valid for accountInfos.
            if (selectedIndex < accountItems.size) {
                mActionListener?.onAccountSelected(accountInfos[selectedIndex])
            }
        }
    }

    interface PersonalAccountSelectorActionListener : ActionListener {
        fun onAccountSelected(info: AccountSelectorInfo)
    }
}
