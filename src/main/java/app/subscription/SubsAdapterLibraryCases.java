// RecyclerView's ListAdapter internals that were inlined into SubsAdapter's constructor (the
// differ's current-list listener); SubsAdapter uses the public AsyncListDiffer instead. Moved here
// verbatim; nothing builds it (pom exclusion list, README).
package app.subscription;

final class SubsAdapterLibraryCases {
    SubsAdapterLibraryCases(SubsAdapter adapter) {
        k0_2 submitListCallback = new k0_2(this);
        // The differ reports changes through differCallback, and submitListCallback is registered
        // as one of its list listeners.
        List listeners = this.differ.d;
        listeners.add(submitListCallback);
    }
}
