/*
 * Fragment for the key-value storage demo, which shows the intent's action as its title. On each
 * click it reads, writes and re-reads three typed properties of DemoKVData and prints every value
 * to standard output.
 */
package com.dz.business.demo.ui.page

import app.demo.data.DemoKVData
import com.dz.business.base.ui.BaseFragment
import com.dz.business.demo.databinding.DemoFragmentKvdataBinding
import com.dz.business.demo.vm.DemoKVFragmentVM

class DemoKVDataFragment : BaseFragment<DemoFragmentKvdataBinding, DemoKVFragmentVM>() {
    override fun initData() {
        viewModel.intent?.let { viewBinding.tvTitle.text = it.action }
    }

    override fun initListener() {
        registerClickAction(viewBinding.tvAction) { testKvStorage() }
    }


    override fun initObserver() {
    }

    private fun testKvStorage(){
        //int value
        System.out.println("intValue:" + DemoKVData.key1)
        // Each click adds one, so a stored 3 prints 3 and then 4, while key2 and key3 are
        // overwritten with the current time and a fixed string.
        DemoKVData.key1 = DemoKVData.key1 + 1
        System.out.println("intValue:" + DemoKVData.key1)

        //long value
        System.out.println("longValue:" + DemoKVData.key2)
        DemoKVData.key2 = System.currentTimeMillis()
        System.out.println("longValue:" + DemoKVData.key2)

        //string value
        System.out.println("stringValue:" + DemoKVData.key3)
        DemoKVData.key3 = "hello word!"
        System.out.println("stringValue:" + DemoKVData.key3)
    }
}
