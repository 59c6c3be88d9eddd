// Library code that R8 merged into SharedClickListener (cases 0-2: AppLovin SDK views; 3: Material date
// picker; 4-6: Material TextInputLayout end icons: clear text, refresh, password toggle); nothing builds
// these cases. Moved here verbatim and kept out of the build.
package com.applovin.impl.a.a;

import android.view.View;
import app.convert.ProcessingFragment;
import fragment.FragmentCoordinator;
import fragment.LaunchRequest;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.material.datepicker.l_2;
import util.PasswordFieldHelper;
import util.SdkDialogHelper;
import util.ViewUpdater;

/**
 * Dispatches a click to one of several handlers, chosen by the type given at construction. Each
 * case casts the target to the class it expects, and a type outside 0 to 6 does nothing.
 */
public final class SharedClickListenerLibraryCases implements View.OnClickListener {
    public final int a;
    public final Object b;

    public SharedClickListenerLibraryCases(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View p1) {
        switch (a) {
            // Cases 0 to 2 pass the target and the clicked view to a static handler on the
            // matching class.
            case 0: {
                a_2.e((a_2) b, p1);
                break;
            }
            case 1: {
                com.applovin.impl.a.a.b.a.c_2.a((com.applovin.impl.a.a.b.a.c_2) b, p1);
                break;
            }
            case 2: {
                MaxNativeAdView.b((MaxNativeAd) b, p1);
                break;
            }
            case 3: {
                l_2 action = (l_2) b;
                int i = l_2.c1;
                action.a0();
                throw null;
            }
            // The edit text is cleared, and the helper notified, only when the helper has one. A
            // null Editable skips the clear but not the notification.
            case 4: {
                SdkDialogHelper sdkDialogHelper = (SdkDialogHelper) b;
                EditText editText = sdkDialogHelper.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) text.clear();
                    sdkDialogHelper.onTextCleared();
                }
                break;
            }
            case 5: {
                // Case 5 only asks the target to refresh.
                ViewUpdater action = (ViewUpdater) b;
                action.refresh();
                break;
            }
            case 6: {
                // Flips the field between masked and plain text: a PasswordTransformationMethod is
                // removed, and anything else, including none, is replaced with one. The selection
                // end is read before the swap and put back after it, so the cursor stays where it
                // was. A negative end is not restored. A null field makes the click do nothing.
                PasswordFieldHelper passworldFieldHelper = (PasswordFieldHelper) b;

                if (passworldFieldHelper.textField != null) {
                    int cursorPosition = passworldFieldHelper.textField.getSelectionEnd();
                    if (passworldFieldHelper.textField != null && passworldFieldHelper.textField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passworldFieldHelper.textField.setTransformationMethod(null);
                    } else {
                        passworldFieldHelper.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (cursorPosition >= 0) {
                        passworldFieldHelper.textField.setSelection(cursorPosition);
                    }
                    passworldFieldHelper.refresh();
                }
                break;
            }
        }
    }

    // Case 12 (ProcessingFragment's permission button): the body of androidx Fragment.requestPermissions(
    // permissions, 13), inlined; SharedClickListener now calls that method.
    public final void requestPermissionsLibraryCase(ProcessingFragment action, String[] strArr) {
                    // The fragment must have a host; without one this throws IllegalStateException
                    // naming the fragment.
                    if (action.host == null) {
                        throw new IllegalStateException("Fragment " + action + " not attached to Activity");
                    }
                    FragmentCoordinator coordinator = action.getFragmentCoordinator();
                    // When a permission launcher exists, a LaunchRequest carrying the fragment's
                    // instanceKey and request code 13 goes to the end of pendingLaunches before
                    // the launch. Without a launcher, only hostCallbacks is read and nothing is
                    // launched here.
                    if (coordinator.permissionLauncher == null) {
                        coordinator.hostCallbacks.getClass();
                    } else {
                        coordinator.pendingLaunches.addLast(new LaunchRequest(action.instanceKey, 13));
                        coordinator.permissionLauncher.launch(strArr);
                    }
    }
}
