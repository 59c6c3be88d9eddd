package managers;

/** Posted on the EventBus when the purchase sheet's product list has been loaded. */
public final class IapListEvent {
}
