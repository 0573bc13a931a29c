/*
 * Shows where the connected server is. initViews shows the progress bar. initListeners attaches a
 * WebView to the map container and asks SmoothRepository for the position of the IP saved under
 * "SmoothServerIp". The callback loads a map centred on the returned coordinates and fills the IP,
 * node name and four labelled fields. It then starts a background image load in the lifecycle
 * scope and hides the progress bar. Back runs the default handling, then sets the banner flag and
 * shows an interstitial on slot 2.
 */
package com.fast.free.vpn.smooth.smoothui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import app.ads.NativeAdManager
import app.listener.ActivityClickListener
import app.listener.ConsumeTouchListener
import app.listener.NoOpClickListener
import app.prefs.NodePrefs
import app.prefs.ServerPrefs
import screen.ScreenBinding
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.fast.free.vpn.smooth.smoothhttp.SmoothRepository
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothLocal
import databinding.LocationBinding
import views.ViewFinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The lint warning is suppressed because webView below turns on JavaScript.
 */
@SuppressLint("SetJavaScriptEnabled")
class SmoothLocationActivity : SmoothBaseActivity<LocationBinding>() {

    companion object {

        const val DEFAULT_FLAG = 0

    }

    /**
     * Created on first access, which is the addView call in initListeners. It fills its parent and
     * runs JavaScript. Inside apply, this is the WebView itself, so SmoothUrlWebViewClient
     * receives the WebView, not the activity.
     */
    private val webView by lazy {
        WebView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            settings.javaScriptEnabled = true
            webViewClient = SmoothUrlWebViewClient(this)
            setOnClickListener(NoOpClickListener.WEB_VIEW_CLICK)
            // The WebView gets WEB_VIEW_CLICK/WEB_VIEW_TOUCH, while its container gets
            // NO_OP_CLICK/CONSUME_TOUCH. These are set separately, so changing one does not change
            // the other.
            setOnTouchListener(ConsumeTouchListener.WEB_VIEW_TOUCH)
        }
    }

    /**
     * Looks up twelve child views in order, moving missingId forward before each lookup. The
     * exception therefore names the first view that returns null. For example, if
     * location_node_city is missing, the longitude and earlier views were found and the message
     * names location_node_city.
     */
    override fun inflateBinding(): ScreenBinding {
        val inflateView = layoutInflater.inflate(R.layout.activity_location, null, false)
        var missingId = R.id.location_back
        val locationBack = ViewFinder.findChildView(inflateView, R.id.location_back) as ImageView?
        if (locationBack != null) {
            missingId = R.id.location_ip_title
            val locationIpTitle = ViewFinder.findChildView(inflateView, R.id.location_ip_title) as TextView?
            if (locationIpTitle != null) {
                missingId = R.id.location_map
                val locationMap = ViewFinder.findChildView(inflateView, R.id.location_map) as FrameLayout?
                if (locationMap != null) {
                    missingId = R.id.location_loc
                    val locationLoc = ViewFinder.findChildView(inflateView, R.id.location_loc) as ImageView?
                    if (locationLoc != null) {
                        missingId = R.id.location_function_area
                        val functionArea =
                            ViewFinder.findChildView(inflateView, R.id.location_function_area) as ConstraintLayout?
                        if (null != functionArea) {
                            missingId = R.id.location_ip
                            val locationIp = ViewFinder.findChildView(inflateView, R.id.location_ip) as TextView?
                            if (locationIp != null) {
                                missingId = R.id.location_node_location
                                val locationNodeLocation =
                                    ViewFinder.findChildView(inflateView, R.id.location_node_location) as TextView?
                                if (locationNodeLocation != null) {
                                    missingId = R.id.location_node_longitude
                                    val locationNodeLongitude =
                                        ViewFinder.findChildView(inflateView, R.id.location_node_longitude) as TextView?
                                    if (locationNodeLongitude != null) {
                                        missingId = R.id.location_node_city
                                        val locationNodeCity =
                                            ViewFinder.findChildView(inflateView, R.id.location_node_city) as TextView?
                                        if (locationNodeCity != null) {
                                            missingId = R.id.location_node_latitude
                                            val locationNodeLatitude =
                                                ViewFinder.findChildView(inflateView, R.id.location_node_latitude) as TextView?
                                            if (locationNodeLatitude != null) {
                                                missingId = R.id.location_node_region
                                                val locationNodeRegion =
                                                    ViewFinder.findChildView(inflateView, R.id.location_node_region) as TextView?
                                                if (locationNodeRegion != null) {
                                                    missingId = R.id.progress_bar
                                                    val progressBar =
                                                        ViewFinder.findChildView(inflateView, R.id.progress_bar) as ProgressBar?
                                                    if (progressBar != null) {
                                                        // The inflated root is cast to ConstraintLayout, so
                                                        // activity_location must have one as its root
                                                        // element.
                                                        return LocationBinding(
                                                            inflateView as ConstraintLayout,
                                                            locationBack,
                                                            locationIpTitle,
                                                            locationMap,
                                                            locationLoc,
                                                            functionArea,
                                                            locationIp,
                                                            locationNodeLocation,
                                                            locationNodeLongitude,
                                                            locationNodeCity,
                                                            locationNodeLatitude,
                                                            locationNodeRegion,
                                                            progressBar
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ${inflateView.resources.getResourceName(
                missingId
            )}"
        )
    }

    override fun initListeners() {
        val binding = getBinding() as LocationBinding
        binding.backButton.setOnClickListener(ActivityClickListener(this))
        val mapContainer = binding.mapContainer
        // This first read of webView creates it, so the WebView is built and added here.
        mapContainer.addView(webView)
        mapContainer.setOnClickListener(NoOpClickListener.NO_OP_CLICK)
        mapContainer.setOnTouchListener(ConsumeTouchListener.CONSUME_TOUCH)
        // If no server IP is saved, the null is replaced by an empty string and the request is
        // still sent. The callback fetches the binding again rather than capturing the outer one.
        SmoothRepository.getInstance(this).smoothGetPosition(ServerPrefs.getString("SmoothServerIp") ?: "") { local: SmoothLocal ->
            val binding = getBinding() as LocationBinding
            // The coordinates are joined as "lat,lon" in the center parameter with zoom 12. For
            // example, smoothLat 40.7 and smoothLon -74.0 give center=40.7,-74.0&zoom=12.
            webView.loadUrl(
                "https://www.google.com/maps/@?api=1&map_action=map&center=${
                    String.format(
                        "%s,%s",
                        local.smoothLat,
                        local.smoothLon
                    )
                }&zoom=12"
            )
            val ip = local.smoothIp
            binding.ipText.text = ip
            // The node name comes from NodePrefs.getCity, not from the lookup result. cityText
            // below uses smoothCity from the result, so the two can differ.
            val city = NodePrefs.getCity()
            binding.nodeName.text = city
            // Each field puts its label and value on separate lines, such as "Longitude:" above
            // the value.
            val nodeLongitude = "Longitude:\n" + local.smoothLon
            binding.longitudeText.text = nodeLongitude
            val nodeCity = "City:\n" + local.smoothCity
            binding.cityText.text = nodeCity
            val nodeLatitude = "Latitude:\n" + local.smoothLat
            binding.latitudeText.text = nodeLatitude
            val nodeRegion = "Region:\n" + local.smoothRegion
            binding.regionText.text = nodeRegion
            // loadBackground runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed. The progress bar is hidden right after the launch, without waiting for
            // the image.
            lifecycleScope.launch(Dispatchers.Main) {
                SmoothLocationImageLoader.loadBackground(binding, this@SmoothLocationActivity)
            }
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * The bar stays visible until the position callback in initListeners sets it to GONE.
     */
    override fun initViews() {
        val binding = getBinding() as LocationBinding
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * The default back handling runs first. Then the banner flag is set and showAd is called on
     * slot 2 with this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NativeAdManager.bannerFlag = true
        InterstitialAdManager.showAd(this, 2, "smooth")
    }
}
