package ui;

import android.content.DialogInterface;

/** What the dialog builder pn0 applies to the dialog it creates, besides its buttons. */
public final class DialogParams {
    /**
     * This must be set before pn0 creates the dialog, because it is applied at creation.
     */
    public DialogInterface.OnKeyListener onKeyListener;
}
