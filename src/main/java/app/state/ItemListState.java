/*
 * Holds a copied list of ListItem values with a version and an enabled flag. Equality and the hash
 * use the list and the flag but ignore the version.
 */
package app.state;

import java.util.ArrayList;
import java.util.List;

final class ItemListState {

    private final List<ListItem> items;
    private final int version;
    private final boolean enabled;

    ItemListState(List<ListItem> itemsList, int dataVersion, boolean onSync) {

        // Copies the given list so later changes to the caller's list do not alter this state. A
        // null list throws NullPointerException.
        items = new ArrayList<>(itemsList);
        version = dataVersion;
        enabled = onSync;
    }

    List<ListItem> getItems() {
        return items;
    }

    int getVersion() {
        return version;
    }

    /**
     * Compares element by element with List.equals, so order matters. A null argument returns
     * false.
     */
    boolean hasItems(List<ListItem> items) {
        return this.items.equals(items);
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof ItemListState)) {
            return false;
        }

        ItemListState data = (ItemListState)obj;
        return items.equals(data.getItems()) && enabled == data.enabled;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, so equal states have equal hashes.
        return items.hashCode() ^ Boolean.valueOf(enabled).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }
}
