/*
 * The teenager shelf request: it adds no parameters and is parsed as an HttpResponseModel of
 * ShelfBean.
 */
package app.teenager.request

import app.domain.BaseDataRequest
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.teenager.data.ShelfBean

class TeenagerShelfRequest : BaseDataRequest<HttpResponseModel<ShelfBean>>()
