package events;

/** Posted on the EventBus when an export ends, saved or failed: MainActivity hides its progress overlay. */
public final class ConvertFinishedEvent {
}
