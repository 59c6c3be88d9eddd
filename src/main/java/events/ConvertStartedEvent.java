package events;

/** Posted on the EventBus when an export starts: MainActivity shows its progress overlay. */
public final class ConvertStartedEvent {
}
