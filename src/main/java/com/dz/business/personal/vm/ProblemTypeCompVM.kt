package com.dz.business.personal.vm

import com.dz.business.base.vm.ComponentVM

/** The feedback's problem types to choose from, the chosen ones and the description. */
class ProblemTypeCompVM : ComponentVM() {
    val problemTypes = listOf("内容问题", "功能异常", "充值问题", "其他")
    val problemTypeData = mutableListOf<String>()
    var problemDec: String? = null

    fun addProblemType(name: String) {
        if (!problemTypeData.contains(name)) problemTypeData.add(name)
    }

    fun removeProblemType(name: String) {
        problemTypeData.remove(name)
    }
}
