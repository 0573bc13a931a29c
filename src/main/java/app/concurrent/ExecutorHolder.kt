package app.concurrent

import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import com.fast.free.vpn.smooth.smoothhttp.SmoothThreadPoolHelper
import java.util.concurrent.Executor

object ExecutorHolder {
    // The process-wide pool of SmoothThreadPoolHelper, as an Executor.
    val executor: Executor = Executor { SmoothThreadPoolHelper.getInstance(SmoothApplication.instance).execute(it) }
}
