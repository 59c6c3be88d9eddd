// Library code that R8 merged into FolderNameClickListener (mode 0: an AppLovin SDK ad-view click); nothing
// builds this case. Moved here verbatim and kept out of the build.
package com.applovin.impl.adview.activity.b;

import android.view.View;
import android.app.Activity;

public final class FolderNameClickListenerLibraryCases implements View.OnClickListener {
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    @Override
    public final void onClick(View view) {
        // Only mode 0 acts: it casts the three held objects to its types and passes them on with
        // the view; any other mode ignores the click.
        switch (this.mode) {
            case 0:
                d_2.v((d_2) this.primary, (Activity) this.secondary, (com.applovin.impl.sdk.n_2) this.tertiary, view);
                return;
        }
    }
}
