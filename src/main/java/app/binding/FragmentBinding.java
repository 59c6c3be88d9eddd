/*
 * Holds the root view of the picker layout and three of its views (a progress bar, a RecyclerView
 * and a text view) in final fields. The constructor sets them once, so a binding keeps the same
 * views for its whole life.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Binding of the picker fragment's layout (fragment_picker). */
public final class FragmentBinding {
    public final View root;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    public FragmentBinding(View root, ProgressBar progressBar, RecyclerView recyclerView, TextView emptyText) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}
