/*
 * Completes an update message's acknowledgement exceptionally when the message is dropped. It uses
 * the supplied failure or, when none is given, a cancellation error, so whoever awaits that
 * acknowledgement receives an error.
 */
package app.datastore;

import java.util.concurrent.CancellationException;

import app.checks.Checks;
import app.core.Unit;
import app.deferred.CompletableDeferred;
import app.functions.Function2;
import app.jvm.LambdaBase;

/** Fails a pending update message when its scope ends before the update completed. */
public final class CancelledUpdateHandler extends LambdaBase implements Function2 {
    public static final CancelledUpdateHandler INSTANCE = new CancelledUpdateHandler(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Message message = (Message) obj;
        Throwable th = (Throwable) obj2;
        Checks.checkNotNullParameter(message, "msg");
        // Other message kinds have no acknowledgement to fail and are ignored; Unit is returned
        // either way.
        if (message instanceof UpdateMessage) {
            UpdateMessage updateMessage = (UpdateMessage) message;
            Throwable cause = th == null
                    ? new CancellationException("DataStore scope was cancelled before updateData could complete") : th;
            ((CompletableDeferred) updateMessage.ack).completeExceptionally(cause);
        }
        return Unit.INSTANCE;
    }

    public CancelledUpdateHandler(int i) {
        super(i);
    }
}
