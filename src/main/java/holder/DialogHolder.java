package holder;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * State of the folder picker's "create folder" prompt. As the prompt's owner: first = the folder
 * the new one goes into, second = the activity, third = the Function1 told the created path. As
 * the prompt's views: first = the name field, second = the path label.
 */
public final class DialogHolder {
    public LinearLayout root;
    public Object first;
    public Object second;
    public Object third;

    /**
     * This is for the owner role; first, second and third are set afterwards.
     */
    public DialogHolder() {
    }

    /**
     * This fills the views role. third stays null.
     */
    public DialogHolder(LinearLayout root, EditText nameField, TextView pathLabel) {
        this.root = root;
        this.first = nameField;
        this.second = pathLabel;
    }
}
