package nettest

import app.listener.LoadDnsServersTask
import com.fast.free.vpn.smooth.smoothui.SmoothNetActivity
import databinding.NetBinding

/**
 * Starts the network test: plays the animation, then reads the DNS server on a worker thread,
 * since LoadDnsServersTask runs getprop and waits for it.
 */
class NetStartRunnable(private val activity: SmoothNetActivity) : Runnable {
    override fun run() {
        (activity.getBinding() as NetBinding).lottieView.playAnimation()
        Thread(LoadDnsServersTask(activity)).start()
    }
}
