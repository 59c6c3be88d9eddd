package app.arch;

/** A value to act on once: whoever handles it sets {@link #handled}. */
public final class Event {
    /**
     * Starts false; set it so the content is acted on only once.
     */
    public boolean handled;
    public final Object content;

    public Event(Object content) {
        this.content = content;
    }
}
