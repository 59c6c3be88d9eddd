/*
 * Records the value it is resumed with and re-enters ResultOwner.resolve, passing itself, so
 * resolve can read its saved state.
 */
package app.datastore;

import app.coroutines.Continuation;
import app.coroutines.impl.ContinuationBase;

/** Resumes {@link ResultOwner#resolve} after a suspension. */
public final class RetryContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ResultOwner owner;

    public RetryContinuation(ResultOwner resultOwner, Continuation continuation) {
        super(continuation);
        this.owner = resultOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolve(null, this);
    }
}
