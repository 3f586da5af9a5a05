package app.state;

/**
 * An item of the list an {@link ItemListState} holds.
 */
interface ListItem {
}
