/*
 * Shows a list of server nodes, saves the one the user picks into NodePrefs, and closes.
 * initListeners connects the RecyclerView to the inner adapter and calls loadNodes. loadNodes
 * fetches app config through SmoothRepository when ConnectionState.nodes is empty, then copies the
 * nodes and calls runSmoothRefreshServerEngine. That method assigns each node a delay on the IO
 * dispatcher and hands the list to the adapter on Main, guarded by the refreshing flag that
 * onDestroy also clears. The activity is itself the (Int) -> Unit given to the adapter as
 * onItemClick, so selections arrive in invoke(position).
 */
package com.fast.free.vpn.smooth.smoothui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ads.InterstitialAdManager
import app.ads.NativeAdManager
import config.AppSettings
import state.ConnectionState
import app.listener.LineItemClickListener
import app.listener.updateSmoothDisplayRegionIcon
import app.listener.SelectLineClickListener
import app.prefs.NodePrefs
import app.ui.decor.ItemSpacingDecoration
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.fast.free.vpn.smooth.smoothhttp.SmoothRepository
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothNode
import com.jeremyliao.liveeventbus.LiveEventBus
import databinding.SmoothSelectLineBinding
import dialog.ServerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import runner.DialogShowTask
import task.DelayedSelectLineTask

class SmoothSelectLineActivity : SmoothBaseActivity<SmoothSelectLineBinding>(), (Int) -> Unit {

    companion object {
        const val DEFAULT_CODE = 0

        fun start(context: Context) {
            context.startActivity(Intent(context, SmoothSelectLineActivity::class.java))
        }
    }

    /**
     * True while a refresh pass is running; a second refresh request is rejected, and clearing it
     * stops the delay loop early.
     */
    private var refreshing = false
    /**
     * Main-thread handler used only to post DelayedSelectLineTask 1000 ms after the server
     * dialog's callback fires.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built on first use and then reused, so the isShowing check always tests the same dialog
     * instance.
     */
    private val dialogLazy = lazy { ServerDialog(this) }

    /**
     * Passes this activity as the click callback, so adapter clicks reach invoke.
     */
    private val adapterLazy = lazy {
        SmoothServerAdapter(this)
    }

    /**
     * Activity-local copy of ConnectionState.nodes; invoke and the refresh loop both index into
     * it, and the adapter receives copies of it.
     */
    val nodes = mutableListOf<SmoothNode>()

    val countryCodes = listOf("US", "GB", "FR", "DE", "CH", "IT", "ES", "AU", "JP")

    override fun inflateBinding(): ViewBinding {
        return SmoothSelectLineBinding.inflate(layoutInflater)
    }

    override fun initListeners() {
        try {
            val binding = getBinding() as SmoothSelectLineBinding
            // The loading layout stays visible until a refresh pass updates the list or a
            // concurrent refresh is rejected.
            binding.loadingLayout.visibility = View.VISIBLE
            binding.recyclerView.apply {
                adapter = adapterLazy.value
                layoutManager = LinearLayoutManager(this@SmoothSelectLineActivity)
                addItemDecoration(ItemSpacingDecoration())
            }
            // One listener class serves all three buttons, told apart only by the integer 0, 1 or
            // 2.
            binding.backButton.setOnClickListener(SelectLineClickListener(this,0))
            binding.refreshButton.setOnClickListener(SelectLineClickListener(this,1))
            binding.confirmButton.setOnClickListener(SelectLineClickListener(this,2))
            // Runs after the adapter is attached, so the refresh can cast recyclerView.adapter to
            // SmoothServerAdapter.
            loadNodes()
        } catch (_: Exception) {
        }
    }

    override fun initViews() {
        lifecycleScope.launch(Dispatchers.IO) {
          updateSmoothDisplayRegionIcon()
        }
    }

    override fun invoke(position: Int) {
        try {
            // With no nodes loaded the tap is ignored silently, with no failure toast.
            if (nodes.isEmpty()) return
            var selected = true
            try {
                // For 3 nodes only positions 0, 1 and 2 pass; a negative or larger position counts
                // as a failed selection.
                val inRange = position in 0..nodes.size - 1
                if (inRange) {
                    val node = nodes[position]
                    val nodePrefs = NodePrefs
                    // A null IP is stored as an empty string, and a missing English city name
                    // likewise becomes "".
                    nodePrefs.setIp(node.smoothNodeIp ?: "")
                    nodePrefs.setId(node.smoothId)
                    nodePrefs.setEnName(node.smoothEnName)
                    nodePrefs.setDelay(node.smoothNodeDelay)
                    nodePrefs.setCity(node.smoothNodeNames?.smoothEn ?: "")
                } else {
                    selected = false
                }
            } catch (e: Exception) {
                selected = false
            }
            // Both an out-of-range position and an exception while saving lead to the failure
            // toast.
            if (!selected) {
                // select fails
                Toast.makeText(
                    this,
                    getString(R.string.smooth_choose_failed),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Re-binding makes each row compare against the freshly saved NodePrefs id.
                val adapter = (getBinding() as SmoothSelectLineBinding).recyclerView.adapter as SmoothServerAdapter
                adapter.setItems(nodes)
                adapter.notifyDataSetChanged()
                // The result code 1649 is passed back to whoever started this activity for a
                // result.
                setResult(1649)
                // Observers of the "Smooth_Event_Update_1" channel receive true after a node is
                // saved.
                LiveEventBus.get<Boolean>("Smooth_Event_Update_1").post(true)
                finish()
                // The cached interstitial is requested only while the connection state is
                // CONNECTED.
                if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) {
                    InterstitialAdManager.showCachedAd(this, 2, "smooth")
                }

                SmoothRepository.getInstance(this).smoothGetProduct()
            }
        } catch (e: Exception) {
        }
    }

    private fun loadNodes() {
        try {
            if (ConnectionState.nodes.isEmpty()) {
                // On success this calls loadNodes again, which copies the nodes if
                // ConnectionState.nodes is now filled or fetches again if it is still empty. On
                // failure nothing happens and the loading layout stays visible.
                SmoothRepository.getInstance(this).smoothLoadAppConfig { success ->
                    if (success) {
                        loadNodes()
                    }
                }
            } else {
                // Appends without clearing nodes first.
                nodes.addAll(ConnectionState.nodes)
                // Passing false skips the server-dialog branch, so the list is always filled on
                // first load.
                runSmoothRefreshServerEngine(false)
            }
        } catch (e: Exception) {
        }
    }

     @SuppressLint("NotifyDataSetChanged")
     fun runSmoothRefreshServerEngine(smoothRefreshShow: Boolean) {
        try {
            lifecycleScope.launch(Dispatchers.Main) {
                // The rejected request also hides the loading layout, even though the running pass
                // has not finished yet.
                if (refreshing) {
                    Toast.makeText(
                        this@SmoothSelectLineActivity,
                        this@SmoothSelectLineActivity.getString(R.string.smooth_pls_wait),
                        Toast.LENGTH_SHORT
                    ).show()
                    (getBinding() as SmoothSelectLineBinding).loadingLayout.visibility = View.GONE
                    return@launch
                }
                // A user-requested refresh while CONNECTED opens ServerDialog instead of
                // refreshing. The dialog callback later schedules DelayedSelectLineTask and sends
                // the AppSettings.broadcastAction broadcast.
                if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTED && smoothRefreshShow) {
                    val dialog = dialogLazy.value
                    val root = (getBinding() as SmoothSelectLineBinding).root
                    if (!dialog.isShowing) {
                        root.post(DialogShowTask(dialog, root))
                        // The callback is assigned right after the show task is posted; because
                        // the post runs later, the callback is in place before the dialog appears.
                        dialog.callback = {
                            mainHandler.postDelayed(DelayedSelectLineTask(this@SmoothSelectLineActivity), 1000)
                            this@SmoothSelectLineActivity.sendBroadcast(Intent(AppSettings.broadcastAction))
                        }
                    }
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    // The flag is set inside the IO block, after the CONNECTED check has already
                    // returned for dialog requests.
                    refreshing = true
                    try {
                        if (nodes.isNotEmpty()) {
                            val total = nodes.size
                            var i = 0
                            while (i < total) {
                                // onDestroy clears the flag, which breaks the loop before every
                                // node has been updated.
                                if (!refreshing) break
                                val node = nodes[i]
                                val ip = node.smoothNodeIp
                                // Nodes with a non-blank IP get a random value from 10 to 50;
                                // nodes with a null or blank IP get 10000, so they sort into the
                                // bad colour band when shown.
                                node.smoothNodeDelay =
                                    if (ip != null && !ip.isNullOrBlank()) (10L..50L).random() else 10_000L
                                i++
                            }
                            // Update UI
                            if (refreshing) {
                                // The list is pushed to the adapter only if no one cleared the
                                // flag during the loop.
                                withContext(Dispatchers.Main) {
                                    val binding = getBinding() as SmoothSelectLineBinding
                                    val adapter =
                                        binding.recyclerView.adapter as SmoothServerAdapter
                                    adapter.setItems(nodes)
                                    adapter.notifyDataSetChanged()
                                    binding.loadingLayout.visibility = View.GONE
                                }
                            }
                        }
                    } catch (_: Exception) {
                    } finally {
                        // Cleared even after an exception or an empty node list. With an empty
                        // list the loading layout is never hidden here.
                        refreshing = false
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // The banner flag is set after super.onBackPressed has already begun closing the activity.
        NativeAdManager.bannerFlag = true
        InterstitialAdManager.showAd(this@SmoothSelectLineActivity, 2, "smooth")
    }

    override fun onDestroy() {
        super.onDestroy()
        (getBinding() as SmoothSelectLineBinding).loadingLayout.visibility = View.GONE
        // Stops any loop still running on the IO dispatcher.
        refreshing = false
    }

    inner class SmoothServerAdapter(
        @JvmField val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<SmoothServerAdapter.ServerViewHolder>() {

        /**
         * The adapter keeps its own list; setItems replaces its contents, so later changes to
         * nodes show only after the next setItems call.
         */
        private val items = mutableListOf<SmoothNode>()

        fun setItems(nodeList: List<SmoothNode>) {
            try {
                items.clear()
                items.addAll(nodeList)
            } catch (_: Exception) {
            }
        }

        override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
            try {
                val node = items[position]
                // The shown value is the stored delay divided by 3 with integer division. For
                // example, 45 gives 15, which is 99 or less and uses the good colour; 10000 gives
                // 3333, which uses the bad colour; 450 gives 150, which uses the medium colour.
                val delay = node.smoothNodeDelay / 3
                val color = when {
                    delay <= 99 -> R.color.smooth_delay_good
                    delay <= 199 -> R.color.smooth_delay_medium
                    else -> R.color.smooth_delay_bad
                }
                holder.delayText.text = delay.toString()
                holder.delayText.setTextColor(resources.getColor(color))
                val city = items[position].smoothNodeNames?.smoothEn ?: ""
                holder.nameText.text = city

                // A row is highlighted only when its node id equals the id saved in NodePrefs, so
                // at most the matching rows look selected.
                if (node.smoothId != NodePrefs.getId()) {
                    holder.content.setBackgroundResource(R.drawable.item_linenoselect)
                    holder.stateIcon.setImageResource(R.drawable.selected_no)
                    holder.nameText.setTextColor(resources.getColor(R.color.smooth_body_text_base))
                } else {
                    holder.content.setBackgroundResource(R.drawable.item_lineselect)
                    holder.stateIcon.setImageResource(R.drawable.selected_yes)
                    holder.nameText.setTextColor(resources.getColor(R.color.smooth_white))
                }

                // Each bind starts a new Main coroutine to load the icon, tied to the activity's
                // lifecycle.
                lifecycleScope.launch(Dispatchers.Main) { loadServerIcon(this@SmoothSelectLineActivity, node, holder) }
            } catch (_: Exception) {
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.smooth_item_sever_sel, parent, false)
            val holder = ServerViewHolder(view)
            // The click listener is attached once per holder at creation and receives both the
            // adapter and the holder, not a fixed position.
            holder.content.setOnClickListener(LineItemClickListener(this,holder))
            return holder
        }

        override fun getItemCount(): Int = items.size

        /**
         * Looks up the five row views once per inflated layout so binding does not search the view
         * tree again.
         */
        inner class ServerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.smooth_server_icon)
            val delayText: TextView = view.findViewById(R.id.smooth_server_delay)
            val nameText: TextView = view.findViewById(R.id.smooth_server_name)
            val stateIcon: ImageView = view.findViewById(R.id.smooth_server_state)
            val content: ConstraintLayout = view.findViewById(R.id.smooth_server_content)
        }
    }
}
