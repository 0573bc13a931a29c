/*
 * Flips one of three on/off settings in CommonPrefs and updates the matching icon in
 * SmoothSetBinding. Kind 0 uses slot 1, kind 1 uses slot 2 and any other kind uses slot 3. Each
 * branch reads the current state, shows the icon for the flipped state and writes the negated
 * value back, so repeated clicks alternate.
 */
package app.listener;

import android.view.View;

import com.fast.free.vpn.smooth.R;
import com.fast.free.vpn.smooth.smoothui.SmoothSetActivity;

import databinding.SmoothSetBinding;
import app.prefs.CommonPrefs;

public final class SettingToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final SmoothSetBinding binding;

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        // icon for the state the switch is toggled to
        int icon = R.drawable.smooth_switch_on;
        switch (kind) {
            case 0: {
                SmoothSetBinding binding = this.binding;
                int DEFAULT_FLAG = SmoothSetActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_apply");
                CommonPrefs commonPrefs = CommonPrefs.INSTANCE;
                // The state is read once, and that single value both picks the icon and is negated
                // for the write.
                boolean isOpen = commonPrefs.isSwitchOpen(1);
                // The icon is chosen from the state before the flip: currently on selects
                // R.drawable.smooth_switch_off, currently off keeps R.drawable.smooth_switch_on.
                if (isOpen) {
                    icon = R.drawable.smooth_switch_off;
                }
                // Example: slot 1 stores true, so ivRecovery shows smooth_switch_off and slot 1
                // becomes false. The next click reads false, keeps smooth_switch_on and stores
                // true.
                binding.ivRecovery.setImageResource(icon);
                commonPrefs.setSwitchOpen(1, !isOpen);
                return;
            }
            case 1: {
                SmoothSetBinding binding = this.binding;
                int DEFAULT_FLAG = SmoothSetActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_apply");
                CommonPrefs commonPrefs = CommonPrefs.INSTANCE;
                boolean isOpen = commonPrefs.isSwitchOpen(2);
                if (isOpen) {
                    icon = R.drawable.smooth_switch_off;
                }
                // Kind 1 has the same flip logic but uses slot 2 and the ivRequestAppStatus view.
                binding.ivRequestAppStatus.setImageResource(icon);
                commonPrefs.setSwitchOpen(2, !isOpen);
                return;
            }
            // Covers kind 2 and any other value, which all use slot 3 and the ivPrivacy view.
            default: {
                SmoothSetBinding binding = this.binding;
                int DEFAULT_FLAG = SmoothSetActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_apply");
                CommonPrefs commonPrefs = CommonPrefs.INSTANCE;
                boolean isOpen = commonPrefs.isSwitchOpen(3);
                if (isOpen) {
                    icon = R.drawable.smooth_switch_off;
                }
                binding.ivPrivacy.setImageResource(icon);
                commonPrefs.setSwitchOpen(3, !isOpen);
                return;
            }
        }
    }

    /**
     * Holds the binding rather than the activity, and its views are looked up on each click.
     */
    public SettingToggleClickListener(SmoothSetBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }
}
