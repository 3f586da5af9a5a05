/*
 * Declares four callbacks: one taking a string, three without arguments.
 */
package app.callback;

public interface ActionCallback {
    void onItemSelected(String data);

    void onRefresh();

    void onLoadMore();

    void onDismiss();
}
