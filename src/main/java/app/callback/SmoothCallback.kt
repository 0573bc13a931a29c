/*
 * Contract for reading and setting a busy flag, and for reporting a tagged outcome as a nullable
 * ResultCode.
 */
package app.callback

interface SmoothCallback {
    fun isProcessing(): Boolean
    fun reportResult(tag: String?, resultCode: ResultCode?)
    fun setProcessing(isProcessing: Boolean)

    enum class ResultCode {
        BUSYERROR, SUCCESS, JSONERROR, LINKERROR, FILENULLERROR
    }

}
