/*
 * Answers connectivity questions from the capabilities of the active network, queried afresh on
 * each call. Every check reads false when there is no manager, no active network or no
 * capabilities.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectionUtil {
    companion object {
        private fun capabilities(context: Context): NetworkCapabilities? {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            return manager?.getNetworkCapabilities(manager.activeNetwork)
        }

        /** True while the active network can reach the internet. */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean =
            capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

        @JvmStatic
        fun isConnected(context: Context): Boolean = isNetworkAvailable(context)

        /**
         * Only the transport is checked, so a Wi-Fi link that cannot reach the internet still
         * counts.
         */
        @JvmStatic
        fun isWifiConnected(context: Context): Boolean =
            capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }
}
