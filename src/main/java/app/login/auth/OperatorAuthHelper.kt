package app.login.auth

import android.content.Context

/**
 * The phone operator's part of one-key login: whether the user agreed to the operator's protocol,
 * and the operator's protocol (name and url, as JSON). The one-key SDK reports no operator here,
 * so the info is empty.
 */
class OperatorAuthHelper {
    var agreed = false

    fun fetchOperatorInfo(context: Context): String = "{}"

    companion object {
        val instance = OperatorAuthHelper()
    }
}
