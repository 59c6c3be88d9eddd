// App code (the picker view model's error update, setState { copy(error = Event(t)) }) that R8 merged into
// DispatchLambda but that nothing in the tree constructs; moved here verbatim and kept out of the build.
package app.datastore;

import app.arch.Event;
import app.picker.UiState;

public final class DispatchLambdaUnusedCases {
    public final int id;
    public final Object target;

    public final Object invoke(Object obj) {
        Object target = this.target;
        switch (this.id) {
            case 2: {
                Checks.checkNotNullParameter((UiState) obj, "$this$setState");
                // target is the throwable captured when this lambda was built.
                Throwable th = (Throwable) target;
                // The error is wrapped in an Event, so it counts as unhandled until some handler
                // sets handled.
                Event errorEvent = new Event(th);
                // Builds a fresh state that carries the target throwable as a one-shot error
                // event; the incoming state is checked for null but none of its fields are kept.
                return new UiState(null, null, null, false, errorEvent, 111);
            }
        }
        // Any id other than 2 returns null.
        return null;
    }
}
