package app.tasks

/**
 * Run on the background executor when an interstitial loads; like AdFrequencyGate.traceAdStart it
 * only draws a number from start..end and discards it.
 */
class AdTask(private val start: Int, private val end: Int) : Runnable {
    override fun run() {
        (start..end).random()
    }
}
