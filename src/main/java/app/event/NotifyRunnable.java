package app.event;

import org.greenrobot.eventbus.EventBus;

import app.ads.BillingManager;
import app.ads.PurchaseBindingHolder;
import managers.IapListEvent;

/**
 * The app's small main-thread notifications, chosen by kind: 2 the product list for the purchase
 * sheet is ready; 3 and 4 a lifetime purchase was found at start-up (the pro panel is shown);
 * 5 the output folder changed (the saved-videos page reloads).
 */
public final class NotifyRunnable implements Runnable {
    /**
     * Only kinds 2, 3 and 4 have their own case; every other value, 5 included, posts a
     * RefreshEvent.
     */
    public final int kind;

    public NotifyRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                EventBus.getDefault().post(new IapListEvent());
                break;
            case 3:
            case 4:
                EventBus.getDefault().post(new PurchaseBindingHolder(true));
                // proUpdater is a static hook that may be unset; the event above is posted either
                // way.
                if (BillingManager.proUpdater != null) {
                    BillingManager.proUpdater.run();
                }
                break;
            default:
                EventBus.getDefault().post(new RefreshEvent());
                break;
        }
    }
}
