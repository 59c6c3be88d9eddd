/*
 * Dialog click listener that dismisses the dialog for any button, ignoring which one was pressed.
 */
package app.convert;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int flag = SettingsHostFragment.SettingsPreferenceFragment.DEFAULT_FLAG;
        dialog.dismiss();
    }
}
