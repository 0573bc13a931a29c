/*
 * Touch listener whose onTouch returns true for both kinds. A view that has it attached therefore
 * reports every touch event as handled.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.fast.free.vpn.smooth.smoothui.SmoothLocationActivity;

public final class ConsumeTouchListener implements View.OnTouchListener {
    /**
     * The two shared instances differ only in kind, and neither kind changes the returned value.
     */
    public static final ConsumeTouchListener CONSUME_TOUCH = new ConsumeTouchListener(0);
    public static final ConsumeTouchListener WEB_VIEW_TOUCH = new ConsumeTouchListener(1);

    public final int kind;

    public ConsumeTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0: {
                int DEFAULT_FLAG = SmoothLocationActivity.DEFAULT_FLAG;
                return true;
            }
            default: {
                return true;
            }
        }
    }
}
