package fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the editor page (app.convert.VideoTrimFragment): a plain androidx Fragment. The page asks
 * for storage access itself, through the permission launcher it registers in its constructor.
 */
public abstract class PermissionFragment extends Fragment {
}
