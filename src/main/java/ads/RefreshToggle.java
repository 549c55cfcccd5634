/*
 * Starts or stops the owning SCMView's refresh timer. SCMView posts it to the view's handler, so
 * the timer field is only changed on that handler's thread.
 */
package ads;

import java.util.Timer;

final class RefreshToggle implements Runnable {
    final SCMView owner;

    private final boolean enabled;

    RefreshToggle(SCMView owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        if (enabled) {
            if (owner.refreshTimer == null) {
                owner.refreshTimer = new Timer();
                // Fires RefreshTask at once and then every 3 seconds. The null check keeps a
                // repeated enable from starting a second timer.
                owner.refreshTimer.schedule(
                        new RefreshTask(this),
                        0,
                        3000L
                );
            }
        } else if (!enabled && owner.refreshTimer != null) {
            owner.refreshTimer.cancel();
            owner.refreshTimer = null;
        }
    }
}
