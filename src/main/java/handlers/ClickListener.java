package handlers;

import callback.Callback;

/** The purchase sheet's row-tap handler that SubsAdapter is built with (MainActivity: ItemSelectHandler). */
public interface ClickListener extends Callback {
}
