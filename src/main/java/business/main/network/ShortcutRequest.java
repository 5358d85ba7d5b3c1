/*
 * Request for shortcut information that sets no parameters of its own.
 */
package business.main.network;

import app.domain.BaseDataRequest;
import com.dz.business.base.data.bean.ShortcutBean;
import com.dz.business.base.network.HttpResponseModel;

public final class ShortcutRequest extends BaseDataRequest<HttpResponseModel<ShortcutBean>> {

}
