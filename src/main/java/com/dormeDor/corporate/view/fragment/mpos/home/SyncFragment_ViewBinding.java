/*
 * Binds SyncFragment's nine view fields by looking up each id in the inflated view and casting it
 * to the field's type. findRequiredViewAsType throws when a view is absent or of another type, and
 * the quoted field name goes into its message.
 */
package com.dormedor.corporate.view.fragment.mpos.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class SyncFragment_ViewBinding implements Unbinder {
  /**
   * Assigns the target's fields directly, so those fields must stay non-private and this class
   * must remain in SyncFragment's package.
   */
  public SyncFragment_ViewBinding(SyncFragment target, View source) {
    target.stopSync = Utils.findRequiredViewAsType(source, R.id.stop_sync_button, "field 'stopSync'", Button.class);
    target.categoryResponseTime = Utils.findRequiredViewAsType(source, R.id.category_response_time, "field 'categoryResponseTime'", TextView.class);
    target.categoryDBTime = Utils.findRequiredViewAsType(source, R.id.category_db_time, "field 'categoryDBTime'", TextView.class);
    target.productResponseTime = Utils.findRequiredViewAsType(source, R.id.product_response_time, "field 'productResponseTime'", TextView.class);
    target.productDBTime = Utils.findRequiredViewAsType(source, R.id.product_db_time, "field 'productDBTime'", TextView.class);
    target.productPriceResponseTime = Utils.findRequiredViewAsType(source, R.id.product_price_response_time, "field 'productPriceResponseTime'", TextView.class);
    target.productPriceDBTime = Utils.findRequiredViewAsType(source, R.id.product_price_db_time, "field 'productPriceDBTime'", TextView.class);
    target.customerInfoResponseTime = Utils.findRequiredViewAsType(source, R.id.customer_info_response_time, "field 'customerInfoResponseTime'", TextView.class);
    target.customerInfoDBTime = Utils.findRequiredViewAsType(source, R.id.customer_info_db_time, "field 'customerInfoDBTime'", TextView.class);
  }

  /**
   * Does nothing, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
