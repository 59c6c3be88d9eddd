package callback;

import app.subscription.SubsIap;

/** What a tap on a purchase-sheet row does with its product (SubsViewHolder, ClickDispatcher kind 1). */
public interface Callback {
    /**
     * Called with the product of the tapped row.
     */
    void invoke(SubsIap product);
}
