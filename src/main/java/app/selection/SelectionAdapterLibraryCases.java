// Library code that R8 inlined into SelectionAdapter: the class-init read of ResourcesCompat's
// private TypedValue cache, and Glide.with(activity).clear(view) (Glide.get(...)
// .getRequestManagerRetriever().get(activity), RequestManager.clear(new ClearTarget(view))).
// SelectionAdapter calls the public APIs; nothing builds these lines. Moved here verbatim and kept
// out of the build.
package app.selection;

import resources.ResourceHelper;

final class SelectionAdapterLibraryCases {
    static void resourcesInit() {
        ThreadLocal threadLocal = ResourceHelper.typedValueCache;
    }

    static void clear(ActivityHost activity2, View imageView) {
        com.bumptech.glide.n_2 requestManager = com.bumptech.glide.b_2.a(activity2).n.d(activity2);
        requestManager.l(new com.bumptech.glide.l_2(imageView));
    }
}
