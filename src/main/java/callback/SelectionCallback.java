package callback;

/**
 * The host of the saved-videos list (ProcessingFragment); SelectionTask reloads the list through it.
 */
public interface SelectionCallback {
}
