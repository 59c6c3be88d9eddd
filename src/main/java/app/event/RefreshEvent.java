package app.event;

/**
 * Posted on the default EventBus after an export is saved: the saved-videos page
 * (app.convert.ProcessingFragment) reloads its list.
 */
public final class RefreshEvent {
}
