/*
 * Reuses ItemAdapter unchanged for a pick-up order's items. Only the list and context reach the
 * parent constructor, which gets null as its inbound order.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

import app.warehouse.ItemsModel;
import app.warehouse.PickUpOrderModel;

/**
 * The item rows of a pick-up order's lists (picking, picked, dropped, to pack, packed, item info),
 * shown as ItemAdapter shows an inbound order's.
 */
public class ItemAdapter2 extends ItemAdapter {

    public ItemAdapter2(ArrayList<ItemsModel> items, Context context, boolean flag, PickUpOrderModel order) {
        super(items, context, flag, null);
    }
}
