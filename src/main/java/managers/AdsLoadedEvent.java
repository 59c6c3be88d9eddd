package managers;

/** Posted on the EventBus when a banner has loaded: MainActivity fits the pager above it. */
public final class AdsLoadedEvent {
}
