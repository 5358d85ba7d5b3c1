package dz.lib.business.store

import app.store.DaoProvider
import com.dz.business.repository.dao.wrapper.BookDaoWrapper

/** 书籍表的访问对象 */
fun newBookDao(): BookDaoWrapper = DaoProvider.newBookDao()
