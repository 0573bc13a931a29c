/*
 * Callable task that sets SmoothFirstOpenApp to false in CommonPrefs.
 */
package o3

import app.prefs.CommonPrefs

object FirstOpenTask : () -> Unit {
    override fun invoke() {
        (1..2).random()
        CommonPrefs.putValue("SmoothFirstOpenApp", false)
    }
}
