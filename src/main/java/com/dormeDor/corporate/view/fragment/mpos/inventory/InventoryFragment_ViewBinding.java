/*
 * Binds InventoryFragment's five view fields from the inflated view by id and type. It throws when
 * a view is absent or of another type, naming the field in the message.
 */
package com.dormedor.corporate.view.fragment.mpos.inventory;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class InventoryFragment_ViewBinding implements Unbinder {
  public InventoryFragment_ViewBinding(InventoryFragment target, View source) {
    target.homeIcon = Utils.findRequiredViewAsType(source, R.id.homeIcon, "field 'homeIcon'", ImageView.class);
    target.productFilterText = Utils.findRequiredViewAsType(source, R.id.productFilterText, "field 'productFilterText'", EditText.class);
    // The inventoryList field is bound to the previousTransactionList id of the reused layout.
    target.inventoryList = Utils.findRequiredViewAsType(source, R.id.previousTransactionList, "field 'inventoryList'", RecyclerView.class);
    target.addNewStockLayout = Utils.findRequiredViewAsType(source, R.id.addNewStockLayout, "field 'addNewStockLayout'", LinearLayout.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.sales_title, "field 'toolBarTitle'", TextView.class);
  }

  /**
   * Does nothing, so the fragment keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
