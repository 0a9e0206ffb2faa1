package membership

/**
 * Settings of the membership client.
 */
object AppConfig {
    /** Debug logging of the client and its HTTP calls; also sends the order API's grey-release header. */
    const val ENABLE_LOG = false

    /**
     * The membership server. MembershipClient reads it when it is built, TokenSignInterceptor on
     * every request (URLs that start with it are signed). Tests and the start point it at this
     * machine, either by setting it before ChannelTracker.client is first used or with the system
     * property membership.baseUrl.
     */
    @JvmStatic
    var baseUrl: String = System.getProperty("membership.baseUrl") ?: "https://orderapi.company.example"

    /** The server and the product id of the start-up device report (track.report.InfoReporter). */
    @JvmStatic
    var trackBaseUrl: String = System.getProperty("track.baseUrl") ?: "https://track.vendor.example"

    @JvmStatic
    var trackPid: String = System.getProperty("track.pid") ?: "YOUR_PRODUCT_ID"
}
