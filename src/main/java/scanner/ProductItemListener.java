/*
 * Adapter product-click listener that ScannerFragment builds for its scanned-products list,
 * passing itself in.
 */
package scanner;

import com.dormedor.corporate.helpers.mposhelper.adapters.ScannerProductRecyclerAdapter;

public final class ProductItemListener implements ScannerProductRecyclerAdapter.ProductClickListener {

    public ProductItemListener(ScannerFragment productClickListener) {
    }
}
