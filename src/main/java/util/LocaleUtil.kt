package util

import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import java.util.Locale

object LocaleUtil {
    /** The first locale of the app's configuration (the device language). */
    fun currentLocale(): Locale = SmoothApplication.instance.resources.configuration.locales[0]
}
