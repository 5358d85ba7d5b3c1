package com.dz.business.shelf.vm

import com.dz.business.base.intent.AlertDialogIntent
import com.dz.business.base.vm.PageVM

/**
 * 阅读记录删除弹窗的 ViewModel：承载弹窗的路由意图。
 */
class ReadRecordDeleteDialogCompVM : PageVM<AlertDialogIntent>()
