/*
 * Checks whether a given store is the current, usable storage: create binds the first argument as
 * state, and invokeSuspend compares it with curStorage.
 */
package app.datastore;

import app.checks.Checks;
import app.core.Unit;
import app.coroutines.Continuation;
import app.coroutines.impl.SuspendLambda;
import app.functions.Function2;

/** Tells whether the received state is still the current, readable one. */
public final class StateMatchSuspend extends SuspendLambda implements Function2 {
    public Object state;
    public final Store curStorage;

    public StateMatchSuspend(Store store, Continuation continuation) {
        super(2, continuation);
        this.curStorage = store;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, so one check's state never carries
        // over into another.
        return ((StateMatchSuspend) create((Store) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateMatchSuspend stateMatchSuspend = new StateMatchSuspend(this.curStorage, continuation);
        stateMatchSuspend.state = obj;
        return stateMatchSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Checks.throwOnFailure(obj);
        Store store = (Store) this.state;
        Store store2 = this.curStorage;
        // The comparison uses identity, not equality: the result is true only for the same
        // reference and a curStorage that is neither Empty nor Closed, so an Empty curStorage
        // gives false even when passed itself.
        return !(store2 instanceof Empty) && !(store2 instanceof Closed) && store == store2;
    }
}
