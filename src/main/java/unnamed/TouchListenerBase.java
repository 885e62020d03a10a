package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Tells a single tap from a double tap on a view. A second tap within DOUBLE_TAP_TIMEOUT ms runs
 * onPrimaryAction (the double-tap action); otherwise onSecondaryAction (the single-tap action) runs
 * once the timeout has passed. With no double-tap action set (0), a tap runs onSecondaryAction at
 * once.
 */
public abstract class TouchListenerBase implements View.OnClickListener {
    public static final int DOUBLE_TAP_TIMEOUT = 300;
    public final int doubleTapAction;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingTap;

    public TouchListenerBase(int doubleTapAction) {
        this.doubleTapAction = doubleTapAction;
    }

    @Override
    public void onClick(final View v) {
        if (doubleTapAction == 0) {
            onSecondaryAction(v);
        } else if (pendingTap != null) {
            handler.removeCallbacks(pendingTap);
            pendingTap = null;
            onPrimaryAction(v);
        } else {
            pendingTap = new Runnable() {
                @Override
                public void run() {
                    pendingTap = null;
                    onSecondaryAction(v);
                }
            };
            handler.postDelayed(pendingTap, DOUBLE_TAP_TIMEOUT);
        }
    }

    public abstract void onPrimaryAction(View v);

    public abstract void onSecondaryAction(View v);
}
