// AppCompat library code that was inlined into DialogButtonListener (AlertDialog.setView, which
// sets its AlertController's fields); DialogButtonListener calls setView instead. Moved here
// verbatim; nothing builds it (pom exclusion list, README).
package app.ads;

final class DialogButtonListenerLibraryCases {
    static void setView(Object newDialog, Object dialogView) {
                DialogController controller = newDialog.controller;
                controller.view = dialogView;
                // Setting a view clears the layout id, so the dialog never holds both.
                controller.viewLayoutResId = 0;
                controller.viewSpacingSpecified = false;
    }
}
