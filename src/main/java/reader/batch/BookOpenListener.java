/*
 * Callback for a book being opened, delivered with its BookOpenBean.
 */
package reader.batch;

import app.base.component.event.EventMarker;

import com.dz.business.reader.data.BookOpenBean;


public interface BookOpenListener extends EventMarker {
    void onBookOpened(BookOpenBean bookOpenBean);
}
