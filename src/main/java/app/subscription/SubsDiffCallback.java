/*
 * Tells the adapter's AsyncListDiffer how to compare SubsIap entries, through one shared instance.
 * Both checks use full SubsIap equality, so a change in any field makes old and new entries
 * different items rather than one changed item.
 */
package app.subscription;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class SubsDiffCallback extends DiffUtil.ItemCallback {

    public static final SubsDiffCallback INSTANCE = new SubsDiffCallback();

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return a(oldItem, newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return b(oldItem, newItem);
    }

    public final boolean a(Object oldItem, Object newItem) {
        return Intrinsics.areEqual((SubsIap) oldItem, (SubsIap) newItem);
    }

    public final boolean b(Object oldItem, Object newItem) {
        return Intrinsics.areEqual((SubsIap) oldItem, (SubsIap) newItem);
    }
}
