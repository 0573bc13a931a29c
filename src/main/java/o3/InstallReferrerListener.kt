/*
 * Receives the install referrer result and, only on OK, stores the referrer string under
 * SmoothInstallData in ProductPrefs. Both callbacks end the client connection, so each client
 * answers one read.
 */
package o3

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import app.prefs.ProductPrefs

class InstallReferrerListener(
    private val client: InstallReferrerClient
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            val referrerUrl = client.installReferrer.installReferrer
            ProductPrefs.putValue("SmoothInstallData", referrerUrl)
        }
        client.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
        client.endConnection()
    }
}
