/*
 * Replaces the drawer's queued icons with items. clearBodies runs first, then pendingIcons is
 * emptied and refilled under its lock, so PageItemsReceiver's adds can't land between the clear
 * and the refill.
 */
package app.icon.ui;

import java.util.ArrayList;

public class ReloadTask implements Runnable {
    public final RollingIconDrawer.EmptyCallback owner;
    public final ArrayList items;

    public ReloadTask (RollingIconDrawer.EmptyCallback o, ArrayList items) {
        owner = o;
        this.items = items;
    }

    @Override
    public void run () {
        owner.drawer.clearBodies();
        synchronized (owner.drawer.pendingIcons) {
            owner.drawer.pendingIcons.clear();
            owner.drawer.pendingIcons.addAll(items);
        }
    }
}
