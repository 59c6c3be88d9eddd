// Library code that R8 merged into ProvidersLambda (ids 0-1: androidx.datastore file checks, id 2:
// androidx.lifecycle SavedStateHandlesVM lookup); nothing builds these cases. Moved here verbatim and kept
// out of the build.
package app.datastore;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelStoreOwner;
import java.util.Set;
import app.arch.ViewModelProvider;
import app.text.StringsUtil;
import app.viewmodel.ViewModelInit;

public final class ProvidersLambdaLibraryCases {
    public final int id;
    public final Object target;

    /**
     * Ids 0 and 1 both go to resolveFile, which splits them again by id. Id 2 looks up the
     * SavedStateHandlesVM, and any other id returns null.
     */
    public final Object invoke() {
        Object target = this.target;
        switch (this.id) {
            case 0:
                return resolveFile();
            case 1:
                return resolveFile();
            case 2: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) target;
                Checks.checkNotNullParameter(owner, "<this>");
                ViewModelInit viewModelInit = new ViewModelInit(1);
                // The view model is fetched under the fixed key named here, not a key derived from
                // the class, so every lookup for the same owner asks for the same entry.
                return (SavedStateHandlesVM) new ViewModelProvider(owner, viewModelInit).get(SavedStateHandlesVM.class, "androidx.lifecycle.internal.SavedStateHandlesVM");
            }
        }
        return null;
    }

    /**
     * Id 0 registers the store's file in the shared set of active paths. Every other id, which is
     * id 1 through invoke, only checks that the file name carries the preferences extension.
     */
    public final File resolveFile() {
        switch (this.id) {
            case 0: {
                File file = (File) ((DataStoreImpl) this.target).fileProducer.invoke();
                String absolutePath = file.getAbsolutePath();
                // The contains check and the add happen inside one synchronized block. Two stores
                // opening the same path at once therefore cannot both pass the check.
                // DispatchLambdaLibraryCases.onError removes the path under the same lock.
                synchronized (DataStoreImpl.activeFilesLock) {
                    Set activeFiles = DataStoreImpl.activeFiles;
                    if (activeFiles.contains(absolutePath)) {
                        String message = "There are multiple DataStores active for the same file: " + file
                                + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                        // A second active store on the same absolute path throws here before its
                        // path is added, so the set still holds the first store's entry.
                        throw new IllegalStateException(message.toString());
                    }
                    Checks.checkNotNullExpressionValue(absolutePath, "it");
                    activeFiles.add(absolutePath);
                }
                return file;
            }
            default: {
                File file2 = (File) ((Function0) this.target).invoke();
                Checks.checkNotNullParameter(file2, "<this>");
                String name = file2.getName();
                Checks.checkNotNullExpressionValue(name, "getName(...)");
                // The extension must be exactly "preferences_pb". For example,
                // "settings.preferences_pb" passes, while "settings.pb" or
                // "settings.preferences_pb.bak" throws.
                if (!Checks.areEqual(StringsUtil.fileExtension(name, ""), "preferences_pb")) {
                    String message = "File extension for file: " + file2
                            + " does not match required extension for Preferences file: preferences_pb";
                    throw new IllegalStateException(message.toString());
                }
                return file2;
            }
        }
    }
}
