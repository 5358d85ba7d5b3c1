package app.teenager.request

import app.network.ApiProvider
import app.network.NetworkManager
import app.network.annotation.ApiCode

/**
 * 青少年模式接口. The codes are this app's own choice (no other file names them): 1601 sets,
 * checks or clears the teenager password, 1602 reads the teenager shelf.
 */
interface TeenagerApi : ApiProvider {
    @get:ApiCode("1601")
    val passwordRequest: TeenagerPasswordRequest

    @get:ApiCode("1602")
    val shelfRequest: TeenagerShelfRequest

    companion object {
        /** Each read makes a new proxy, so every use gets its own request. */
        val api: TeenagerApi get() = NetworkManager.createApi(TeenagerApi::class.java)
    }
}
