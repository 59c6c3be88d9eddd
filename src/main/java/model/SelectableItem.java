package model;

/**
 * A row of SelectionAdapter: its selection id is key.hashCode().
 */
public abstract class SelectableItem {
    /**
     * The field is final, but a key whose hashCode changes would change the selection id.
     */
    public final Object key;

    protected SelectableItem(Object key) {
        this.key = key;
    }
}
