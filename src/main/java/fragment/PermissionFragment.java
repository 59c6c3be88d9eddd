package fragment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the editor page (app.convert.VideoTrimFragment): an androidx Fragment. The page asks for
 * storage access itself, through the permission launcher it registers in its constructor. The
 * short names are the ones the page's Kotlin helpers (ConvertResultHandler, ErrorHandler) and
 * app.ui.click.ClickDispatcher call.
 */
public abstract class PermissionFragment extends Fragment {
    /** The activity the page is attached to, or null. */
    public final FragmentActivity l() {
        // This returns null when the page is detached, so callers must check.
        return getActivity();
    }

    /** The page's context; throws when it is not attached. */
    public final Context R() {
        // requireContext throws IllegalStateException when the page is not attached.
        return requireContext();
    }

    public final void X(Intent intent) {
        // Fragment.startActivity throws when the fragment is not attached to an activity.
        startActivity(intent);
    }
}
