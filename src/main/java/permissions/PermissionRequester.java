package permissions;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the context of the editor page to its picker launcher (VideoTrimFragment, kind 4).
 */
public final class PermissionRequester implements Function0<Object> {
    public final Fragment fragment;
    public final int kind;

    public PermissionRequester(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // requireContext throws IllegalStateException when the fragment is detached, so this may
        // only be invoked while it is attached.
        return fragment.requireContext();
    }
}
