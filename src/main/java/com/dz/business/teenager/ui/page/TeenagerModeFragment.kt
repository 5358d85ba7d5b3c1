/*
 * The page that explains teenager mode. It shows the mode's rules as text with clickable links,
 * and a close button that asks for the password before turning the mode off. The policy text is
 * built once in initData, and the close action is wired in initListeners.
 */
package com.dz.business.teenager.ui.page

import android.text.method.LinkMovementMethod
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.base.teenager.intent.TeenagerPasswordIntent.TeenagerPasswordType
import com.dz.business.base.ui.BaseFragment
import com.dz.business.teenager.databinding.TeenagerModeFragmentBinding
import com.dz.business.teenager.vm.TeenagerModeCompVM
import com.dz.business.teenager.vm.TeenagerModeFragmentVM

/** The teenager page's "mine" tab: the mode's rules with their links, and leaving the mode. */
class TeenagerModeFragment : BaseFragment<TeenagerModeFragmentBinding, TeenagerModeFragmentVM>() {

    override fun initData() {
        // The text is built by a new TeenagerModeCompVM, not by this fragment's own view model.
        mViewBinding.tvPolicy.text = TeenagerModeCompVM().buildPolicyText(requireContext())
        // Without LinkMovementMethod, the clickable spans in the text would not react to taps.
        mViewBinding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initListeners() {
        // Leaving teenager mode takes the password.
        setClickListener(mViewBinding.tvClose) {
            // The turn-off type makes the password page end teenager mode once the password is
            // checked.
            TeenagerMR.get().teenagerSetPassword().apply { type = TeenagerPasswordType.TYPE_TURN_OFF_TEEN_MODE }.start()
        }
    }

    override fun initAdapter() {}
    override fun initObservers() {}
    override fun initLifecycleObservers() {}
    override fun onVisibleRefresh() {}
}
