package o3

import android.app.Activity
import android.content.Context
import android.provider.Settings
import app.prefs.CommonPrefs
import app.prefs.ProductPrefs
import com.fast.free.vpn.smooth.R
import state.ConnectionState
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Body encoding of the API (AES/ECB/PKCS5Padding with the app key), the device id, the install
 * channel, the region rule for connecting and the flag images of region codes.
 */
object RegionChecker {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    fun encrypt(data: ByteArray, key: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        return cipher.doFinal(data)
    }

    /** Null when the bytes are not a body encrypted with this key. */
    fun decrypt(data: ByteArray, key: ByteArray, smoothRandom: String): ByteArray? = try {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
        cipher.doFinal(data)
    } catch (e: Exception) {
        null
    }

    /** ANDROID_ID, or a random id stored on first use when the device gives none. */
    fun getSmoothId(context: Context, smoothRandom: String): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrBlank()) return androidId
        return CommonPrefs.getString("SmoothDeviceId", null) ?: UUID.randomUUID().toString()
            .also { CommonPrefs.putValue("SmoothDeviceId", it) }
    }

    /** The store that installed the app, "official" for a side-loaded install. */
    @Suppress("DEPRECATION")
    fun getChannel(context: Context, smoothRandom: String): String =
        context.packageManager.getInstallerPackageName(context.packageName) ?: "official"

    /**
     * A connect is refused when this device's region is among the product settings' refused
     * countries (a comma separated list).
     */
    fun checkRegion(activity: Activity, smoothRandom: String): Boolean {
        val refused = ProductPrefs.getString("SmoothDisCountry", "") ?: ""
        return refused.split(",").none { it.trim().isNotEmpty() && it.trim().equals(ConnectionState.region, ignoreCase = true) }
    }

    /** Keeps the largest byte count the home screen has shown for this connection. */
    fun reportByteCount(smoothByte: Long) {
        if (smoothByte > ConnectionState.maxDownByte) ConnectionState.maxDownByte = smoothByte
    }

    /** The flag of a region or node code: one placeholder image for every code. */
    fun loadBitmap(code: String?): Int = R.drawable.smooth_flag

    fun loadRegionIcon(code: String?): Int = loadBitmap(code)
}
