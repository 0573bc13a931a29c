/*
 * A preference store backed by the "SmoothProductSp" file, using only the inherited accessors.
 */
package app.prefs

object ProductPrefs : PrefsBase("SmoothProductSp")
