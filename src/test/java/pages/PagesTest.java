/*
 * Exercises three secondary screens. On the more screen, each row must start the screen or intent
 * it names: the privacy page with type "Privacy Policy", the settings screen, the about screen, a
 * store view intent for this package, and an intent wrapping an ACTION_SEND whose text ends with
 * this package's id. Only the back button finishes the screen. On the settings screen, tapping the
 * second switch image stores switch 2 on, leaves switch 1 off and swaps the drawable; a second tap
 * reverses both. The web screen titles itself with the type and loads the page chosen by that
 * type.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.fast.free.vpn.smooth.R;
import com.fast.free.vpn.smooth.smoothui.SmoothAboutActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothMoreActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothSetActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.CommonPrefs;
import databinding.MoreBinding;
import databinding.SmoothSetBinding;
import databinding.SmoothUrlBinding;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void eachMoreRowOpensWhatItNames() {
        Application app = RuntimeEnvironment.getApplication();
        SmoothMoreActivity activity = Robolectric.buildActivity(SmoothMoreActivity.class).setup().get();
        MoreBinding binding = (MoreBinding) activity.getBinding();

        binding.privacyPolicyRow.performClick();
        // Each getNextStartedActivity call removes the intent it returns, so the rows are checked
        // in click order, one start per click.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SmoothUrlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Privacy Policy", next.getStringExtra("smoothUrlType"));
        binding.whiteListRow.performClick();
        assertEquals(SmoothSetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        binding.aboutRow.performClick();
        assertEquals(SmoothAboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        binding.rateUsRow.performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), next.getDataString());
        binding.shareFriendsRow.performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));
        // None of the five rows may finish the screen; only the back button below does.
        assertFalse(activity.isFinishing());
        binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsTapFlipsTheStoredSwitchAndItsImage() {
        SmoothSetActivity activity = Robolectric.buildActivity(SmoothSetActivity.class).setup().get();
        SmoothSetBinding binding = (SmoothSetBinding) activity.getBinding();
        // ivRequestAppStatus maps to switch number 2 in CommonPrefs, as the checks after the first
        // tap show.
        ImageView second = binding.ivRequestAppStatus;

        second.performClick();
        assertTrue(CommonPrefs.INSTANCE.isSwitchOpen(2));
        assertFalse(CommonPrefs.INSTANCE.isSwitchOpen(1));
        // getCreatedFromResId gives the drawable resource the image was set from, so the on and
        // off pictures are checked by id.
        assertEquals(R.drawable.smooth_switch_on, shadowOf(second.getDrawable()).getCreatedFromResId());
        second.performClick();
        assertFalse(CommonPrefs.INSTANCE.isSwitchOpen(2));
        assertEquals(R.drawable.smooth_switch_off, shadowOf(second.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void webPageLoadsPrivacyPageForPrivacyPolicyAndHelpOtherwise() {
        assertEquals("https://app.provider.example/privacyPolicy.html", loadedUrl("Privacy Policy"));
        // Help stands for the non-privacy case and must load the help page.
        assertEquals("https://app.provider.example/help.html", loadedUrl("Help"));
    }

    private static String loadedUrl(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmoothUrlActivity.class)
                .putExtra("smoothUrlType", type);
        SmoothUrlActivity activity = Robolectric.buildActivity(SmoothUrlActivity.class, intent).setup().get();
        SmoothUrlBinding binding = (SmoothUrlBinding) activity.getBinding();
        assertEquals(type, binding.tvTitle.getText().toString());
        // The URL comes from the WebView shadow's record of its last load call, so no page is
        // fetched.
        return shadowOf(binding.webView).getLastLoadedUrl();
    }
}
