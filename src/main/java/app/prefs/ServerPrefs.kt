/*
 * A preference store backed by the "SmoothSeverSp" file, using only the inherited accessors.
 */
package app.prefs

object ServerPrefs : PrefsBase("SmoothSeverSp")
