package app.teenager.request

import app.domain.BaseDataRequest
import app.params.putInt
import app.params.putString
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.teenager.data.TeenagerPasswordBean

/** type: 1 turns teenager mode on with this password, 0 turns it off, 2 only checks it. */
class TeenagerPasswordRequest : BaseDataRequest<HttpResponseModel<TeenagerPasswordBean>>() {
    fun withPasswordAndType(password: String, type: Int): TeenagerPasswordRequest =
        putString("password", password).putInt("type", type)
}
