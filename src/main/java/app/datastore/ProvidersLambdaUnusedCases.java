// App code that R8 merged into ProvidersLambda but that nothing in the tree constructs, moved here verbatim
// and kept out of the build: id 4 builds an adapter of an unknown permission fragment, id 6 an unknown
// presenter, and the default of runAction caches a breadcrumb width (RiceGrains2 does that itself with its
// layout listener). They name classes and members the tree doesn't have.
package app.datastore;

import android.content.Context;
import com.qualedex.video.audio.remover.view.RiceGrains2;
import app.context.AppContextPresenter;
import app.permissions.PermissionFragment;

public final class ProvidersLambdaUnusedCases {
    public final int id;
    public final Object target;

    public final Object invoke() {
        // Only ids 4 and 6 build a value; any other id returns null.
        switch (this.id) {
            case 4:
                return ((PermissionFragment) target).buildAdapter();
            case 6: {
                // The presenter gets the application context, not the context passed as target, so
                // this call gives it no reference to that one.
                Context applicationContext = ((Context) target).getApplicationContext();
                Checks.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return new AppContextPresenter(applicationContext);
            }
        }
        return null;
    }

    public final void runAction() {
        Object target = this.target;
        switch (this.id) {
            // Every id reaches this default, so target must be a RiceGrains2 whatever the id.
            default: {
                RiceGrains2 riceGrains = (RiceGrains2) target;
                // Stores the current width; it is 0 until the view has been laid out.
                riceGrains.cachedWidth = riceGrains.getWidth();
                return;
            }
        }
    }
}
