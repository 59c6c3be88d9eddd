package app.picker;

import java.util.List;

import app.arch.Event;

/**
 * What the picker fragment shows (drawn by DispatchLambda kind 4): loading or not, a load error,
 * all videos, whether to show the folder grid (reset: true) or the video grid (false), the folders
 * (pending), and the picked videos to return (finished) or a request to close (closing). The
 * Events are acted on once.
 */
public final class UiState {
    public final boolean loading;
    public final Event error;
    public final List images;
    public final Event reset;
    public final List pending;
    public final Event finished;
    public final Event closing;

    /**
     * The lists are stored as passed, so a later change to a caller's list shows up in this state
     * too.
     */
    public UiState(boolean loading, Event error, List images, Event reset, List pending, Event finished, Event closing) {
        this.loading = loading;
        this.error = error;
        this.images = images;
        this.reset = reset;
        this.pending = pending;
        this.finished = finished;
        this.closing = closing;
    }
}
