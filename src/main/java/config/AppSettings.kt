package config

/**
 * The app's fixed settings. baseUrl is the API server's address; the start command and the tests
 * point it at the stand-in server.
 */
object AppSettings {
    var baseUrl: String = System.getProperty("smooth.baseUrl", "http://127.0.0.1:8080")
    const val utilityNum = "10"
    const val appId = "smooth_proxy"
    // AES-128 key of request and reply bodies.
    const val key = "sm00thPr0xyK3y16"
    const val broadcastAction = "com.fast.free.vpn.smooth.STATUS"
    const val trafficAction = "com.fast.free.vpn.smooth.TRAFFIC"
}
