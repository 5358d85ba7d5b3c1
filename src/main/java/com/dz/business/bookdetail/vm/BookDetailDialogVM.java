/*
 * A PageVM typed with BookDetailDialogIntent that adds no members.
 */
package com.dz.business.bookdetail.vm;

import com.dz.business.base.bookdetail.intent.BookDetailDialogIntent;
import com.dz.business.base.vm.PageVM;


public final class BookDetailDialogVM extends PageVM<BookDetailDialogIntent> {
}
