package app.ads;

import kotlin.reflect.KProperty;

/** BillingManager's "position" property: the purchase sheet's selected row (row 0 at first). */
public final class PositionDelegate {
    private int value;

    public PositionDelegate(int initialValue) {
        this.value = initialValue;
    }

    /** The property's value (BillingManager.getPosition). */
    public Integer a(Object thisRef, KProperty property) {
        // thisRef and property are ignored; every caller gets the one stored value.
        return value;
    }
}
