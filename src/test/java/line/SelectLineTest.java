/*
 * Drives SmoothSelectLineActivity against a local ApiServer. Each test starts with no token, no
 * cached nodes, a disconnected state and saved node id "1002", so the screen has to fetch its
 * lines from the server. Rows must show each node's English name, with only the saved node in
 * white. Choosing a row saves its id and ip, posts true on the update event and closes the screen.
 * Refresh fills every delay and confirm sorts the list by delay; while connected, refresh first
 * asks through a ServerDialog.
 */
package line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.free.vpn.smooth.R;
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum;
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothNode;
import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.prefs.NodePrefs;
import config.AppSettings;
import databinding.SmoothSelectLineBinding;
import dialog.ServerDialog;
import server.ApiServer;
import state.ConnectionState;
import support.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SelectLineTest {
    private ApiServer server;
    private SmoothSelectLineActivity activity;
    private SmoothSelectLineBinding binding;

    @Before
    public void openWithNoCachedNodes() throws Exception {
        // Started before the activity is built, so the line-list request reaches this server.
        server = AppTestSupport.startServer();
        ConnectionState.INSTANCE.setToken(null);
        ConnectionState.INSTANCE.setNodes(new ArrayList<>());
        ConnectionState.INSTANCE.setState(SmoothConnectStatusEnum.DISCONNECTED);
        NodePrefs.INSTANCE.setId("1002");
        activity = Robolectric.buildActivity(SmoothSelectLineActivity.class).setup().get();
        binding = (SmoothSelectLineBinding) activity.getBinding();
        // The list fills asynchronously, so setup idles the main looper here until the adapter has
        // rows, for at most 10 seconds.
        AppTestSupport.waitFor(() -> binding.recyclerView.getAdapter().getItemCount() > 0, 10000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Lays the list out 20000 px tall so every row is bound; at a normal height, rows below the
     * fold would have no view holder and findViewHolderForAdapterPosition would return null.
     */
    private <T extends View> T row(int position, int id) {
        RecyclerView list = binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private boolean allDelaysSet() {
        // A refresh counts as done once every node has a positive delay; the tests zero all delays
        // first, so this signal is meaningful.
        return activity.getNodes().stream().allMatch(n -> n.getSmoothNodeDelay() > 0);
    }

    @Test
    public void listShowsServerLinesWithSavedOneHighlighted() {
        // Because the cache is empty, the activity has to request the line list from the server.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("nodepoint/accesslisting")));
        List<SmoothNode> nodes = activity.getNodes();
        assertEquals(ConnectionState.INSTANCE.getNodes().size(), nodes.size());
        int highlighted = 0;
        for (int i = 0; i < nodes.size(); i++) {
            TextView name = row(i, R.id.smooth_server_name);
            assertEquals(nodes.get(i).getSmoothNodeNames().getSmoothEn(), name.getText().toString());
            boolean saved = nodes.get(i).getSmoothId().equals("1002");
            // The saved id from setup selects the white highlight; every other row must keep the
            // base body text colour.
            int colour = activity.getColor(saved ? R.color.smooth_white : R.color.smooth_body_text_base);
            assertEquals(colour, name.getCurrentTextColor());
            if (saved) highlighted++;
        }
        assertEquals(1, highlighted);
    }

    @Test
    public void choosingARowSavesItAndPostsTheUpdate() {
        List<Object> posted = new ArrayList<>();
        // Collects every value posted on the update event so the test can check that exactly one
        // true arrives.
        LiveEventBus.get("Smooth_Event_Update_1", Boolean.class).observeForever(posted::add);
        // Position nodes.size() is one past the last row: choosing it must show the failure toast
        // and leave the saved id at 1002.
        activity.invoke(activity.getNodes().size());
        assertEquals(activity.getString(R.string.smooth_choose_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("1002", NodePrefs.INSTANCE.getId());

        SmoothNode first = activity.getNodes().get(0);
        row(0, R.id.smooth_server_content).performClick();
        // Drains the main looper so any work the click posted has run before prefs, the event and
        // finishing are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first.getSmoothId(), NodePrefs.INSTANCE.getId());
        assertEquals(first.getSmoothNodeIp(), NodePrefs.INSTANCE.getIp());
        assertEquals(List.of(true), posted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshSetsEveryDelayAndSortOrdersThem() throws Exception {
        // Zeroed delays let allDelaysSet tell when the refresh has measured every node.
        activity.getNodes().forEach(n -> n.setSmoothNodeDelay(0));
        binding.refreshButton.performClick();
        AppTestSupport.waitFor(this::allDelaysSet, 10000);

        List<SmoothNode> nodes = activity.getNodes();
        // Delays fall in list order (3000, 2700, 2400, ...), so an ascending sort must move the
        // first node to the end and the last node to the front.
        for (int i = 0; i < nodes.size(); i++) nodes.get(i).setSmoothNodeDelay(3000 - i * 300);
        SmoothNode slowest = nodes.get(0);
        binding.confirmButton.performClick();
        // Polled with waitFor, because the sort and rebind started by the confirm click may finish
        // after performClick returns.
        AppTestSupport.waitFor(() -> "1000".contentEquals(this.<TextView>row(nodes.size() - 1, R.id.smooth_server_delay).getText()), 10000);
        assertSame(slowest, nodes.get(nodes.size() - 1));
        assertEquals(3000 - (nodes.size() - 1) * 300, nodes.get(0).getSmoothNodeDelay());
    }

    @Test
    public void refreshWhileConnectedAsksFirst() throws Exception {
        // In the connected state, refresh must ask first: the dialog has to be showing while every
        // delay is still 0.
        ConnectionState.INSTANCE.setState(SmoothConnectStatusEnum.CONNECTED);
        activity.getNodes().forEach(n -> n.setSmoothNodeDelay(0));
        binding.refreshButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServerDialog dialog = (ServerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(activity.getNodes().stream().allMatch(n -> n.getSmoothNodeDelay() == 0));

        dialog.findViewById(R.id.smooth_server_yes).performClick();
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> AppSettings.broadcastAction.equals(i.getAction())));
        // Advances the main looper clock by one second, so work delayed after the yes click runs
        // before the test waits for the delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AppTestSupport.waitFor(this::allDelaysSet, 10000);
    }
}
