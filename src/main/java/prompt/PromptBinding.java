/*
 * Holds the rename prompt's root layout and its one text field, as handed to the constructor.
 */
package prompt;

import android.widget.EditText;
import android.widget.LinearLayout;

/** Views of the rename prompt (prompt_title). */
public final class PromptBinding {
    public final LinearLayout root;
    public final EditText child;

    public PromptBinding(LinearLayout root, int layoutKind, EditText child) {
        this.root = root;
        this.child = child;
    }
}
