package track

import android.content.Context
import android.os.Build
import org.json.JSONObject

/**
 * Where this install came from, for the sign-up's channel.
 */
object AccountClient {

    val channelLookupHelper = ChannelLookupHelper()

    class ChannelLookupHelper {
        /**
         * The install's channel as utm fields: utm_source is the store that installed the app
         * (its package name), empty when it was installed by other means.
         */
        fun fetchChannel(context: Context): JSONObject {
            val installer = runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getInstallerPackageName(context.packageName)
                }
            }.getOrNull()
            return JSONObject().put("utm_source", installer.orEmpty())
        }
    }
}
