/*
 * Provides one shared implementation of the sales item adapter's action listener; the class
 * declares no methods, and its private constructor leaves INSTANCE as its only object.
 */
package app.sales.ui;

import com.dormedor.corporate.helpers.wms.adapter.sales.SalesInfoItemRecyclerAdapter;

/**
 * Shared listener instance for {@link SalesInfoItemRecyclerAdapter}.
 */
public final class NoOpSalesInfoListener implements SalesInfoItemRecyclerAdapter.ItemActionListener {
    public static final NoOpSalesInfoListener INSTANCE = new NoOpSalesInfoListener();

    private NoOpSalesInfoListener() {
        // singleton
    }
}
