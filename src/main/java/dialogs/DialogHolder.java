package dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import managers.ConsentCallback;

/**
 * The ad-consent dialog of MainActivity and what its buttons need: the activity, the screen that
 * hosts it, and the dialog itself (null once a button has replaced it by another dialog).
 */
public final class DialogHolder {
    public Activity activity;
    public ConsentCallback callback;
    /**
     * This may be null, so callers cannot assume a dialog is still showing.
     */
    public AlertDialog dialog;
}
