package app.subscription;

import androidx.recyclerview.widget.v_2;

import checks.Checks;

/**
 * Both the identity and content checks use full SubsIap equality, so a change in any field makes
 * the row count as a different item.
 */
public final class SubsDiffCallback extends v_2 {

    public static final SubsDiffCallback INSTANCE = new SubsDiffCallback();

    @Override
    public final boolean a(Object oldItem, Object newItem) {
        return Checks.areEqual((SubsIap) oldItem, (SubsIap) newItem);
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
        return Checks.areEqual((SubsIap) oldItem, (SubsIap) newItem);
    }
}
