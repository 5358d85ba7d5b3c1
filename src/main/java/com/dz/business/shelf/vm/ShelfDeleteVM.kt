package com.dz.business.shelf.vm

import com.dz.business.base.shelf.intent.ShelfDeleteIntent
import com.dz.business.base.vm.PageVM

/**
 * 书架删除确认弹窗的 ViewModel：承载弹窗的路由意图。
 */
class ShelfDeleteVM : PageVM<ShelfDeleteIntent>()
