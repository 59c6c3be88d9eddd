package views;

import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualedex.video.audio.remover.view.RiceGrains2;

/** Views of the folder picker's layout (dialog_filepicker), looked up by FolderPickerDialog. */
public final class PickerViews {
    public final CoordinatorLayout root;
    public final FloatingActionButton fab;
    public final RiceGrains2 riceGrains;
    /** The breadcrumb row, whose children are the path segments. */
    public final ViewGroup container;
    public final RecyclerView recyclerView;

    public PickerViews(CoordinatorLayout root, FloatingActionButton fab, RiceGrains2 riceGrains, RecyclerView recyclerView, int layoutKind) {
        this.root = root;
        this.fab = fab;
        this.riceGrains = riceGrains;
        // The breadcrumb row is the RiceGrains2 view itself, so container and riceGrains are one
        // object.
        this.container = riceGrains;
        this.recyclerView = recyclerView;
    }
}
