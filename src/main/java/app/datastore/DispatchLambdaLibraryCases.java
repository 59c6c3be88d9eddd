// Library code that R8 merged into DispatchLambda (id 0 and onError 0: androidx.datastore closing a store;
// 7-9: Kotlin stdlib lambdas (AbstractCollection.toString, prependIndent, splitToSequence); 10: an unknown
// library's unsubscribe; default: kotlinx-coroutines-play-services Task.await cancellation); nothing builds
// these cases. Moved here verbatim and kept out of the build.
package app.datastore;

import com.google.android.gms.tasks.CancellationTokenSource;
import app.collections.CollectionBase;
import app.events.Subscription;
import app.ranges.Match;
import app.strings.Strings;
import app.text.StringsUtil;

public final class DispatchLambdaLibraryCases {
    public final int id;
    public final Object target;

    /**
     * The id chooses the result. Ids 7 to 9 compute and return a value. Id 0, id 10 and every
     * other id cast obj to Throwable, pass it to onError and return Unit.
     */
    public final Object invoke(Object obj) {
        Object unit = kotlin.Unit.INSTANCE;
        Object target = this.target;
        switch (this.id) {
            case 0:
                onError((Throwable) obj);
                return unit;
            case 7:
                // The check compares references, so only the collection itself prints as "(this
                // Collection)". Any other element, even an equal one, goes through String.valueOf.
                return obj == (CollectionBase) target ? "(this Collection)" : String.valueOf(obj);
            case 8: {
                String str2 = (String) obj;
                Checks.checkNotNullParameter(str2, "line");
                return Strings.appendAll(new StringBuilder(), (String) target, str2);
            }
            case 9: {
                Match match = (Match) obj;
                Checks.checkNotNullParameter(match, "it");
                return StringsUtil.indexOfMatch((CharSequence) target, match);
            }
            case 10:
                onError((Throwable) obj);
                return unit;
            default:
                onError((Throwable) obj);
                return unit;
        }
    }

    /**
     * Id 0 closes a store, id 10 unsubscribes, and any other id cancels the target's token source.
     */
    public final void onError(Throwable th) {
        switch (this.id) {
            case 0: {
                // A null throwable sends no Closed message, but the file path is still freed
                // below.
                if (th != null) {
                    ((DataStoreImpl) this.target).messages.trySend(new Closed(th));
                }
                Object lock = DataStoreImpl.activeFilesLock;
                DataStoreImpl dataStore = (DataStoreImpl) this.target;
                // ProvidersLambdaLibraryCases.resolveFile takes this same lock when it adds the
                // path. Removing the path under the lock means a new store on that file can
                // register once this one has closed.
                synchronized (lock) {
                    DataStoreImpl.activeFiles.remove(dataStore.file().getAbsolutePath());
                }
                return;
            }
            case 10:
                ((Subscription) this.target).unsubscribe();
                return;
            // invoke's default case lands here. This covers every id except 0 and 10, ids 7 to 9
            // included, if onError is called on its own.
            default:
                ((CancellationTokenSource) this.target).cancel();
                return;
        }
    }
}
