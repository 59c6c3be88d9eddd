package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import ui.DialogParams;

/**
 * The app's dialog builder (an AlertDialog.Builder): p sets the negative button, q the positive
 * one, c holds the key listener, l creates the dialog.
 */
public final class pn0 extends AlertDialog.Builder {
    public final DialogParams c = new DialogParams();

    public pn0(Context context) {
        super(context);
    }

    /** A negative button that only closes the dialog. */
    public final pn0 p(int textId) {
        // A null listener still closes the dialog on tap.
        setNegativeButton(textId, null);
        return this;
    }

    public final pn0 q(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public final AlertDialog l() {
        // The key listener is applied only while l builds the dialog, so one set in c after l
        // doesn't reach that dialog.
        if (c.onKeyListener != null) {
            setOnKeyListener(c.onKeyListener);
        }
        return create();
    }
}
