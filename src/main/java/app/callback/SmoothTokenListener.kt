/*
 * Two callbacks telling a listener whether a token operation finished or failed.
 */
package app.callback

interface SmoothTokenListener {
    fun onSmoothTokenFinish()
    fun onSmoothTokenFailed()
}
