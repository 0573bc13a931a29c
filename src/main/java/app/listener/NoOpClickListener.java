/*
 * Click listener whose onClick returns immediately for both kinds, so clicks on the view it is
 * attached to have no effect.
 */
package app.listener;

import android.view.View;

import com.fast.free.vpn.smooth.smoothui.SmoothLocationActivity;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * The two shared instances differ only in kind, and both kinds return without acting.
     */
    public static final NoOpClickListener NO_OP_CLICK = new NoOpClickListener(0);
    public static final NoOpClickListener WEB_VIEW_CLICK = new NoOpClickListener(1);

    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                int DEFAULT_FLAG = SmoothLocationActivity.DEFAULT_FLAG;
                return;
            }
            default: {
                return;
            }
        }
    }
}
