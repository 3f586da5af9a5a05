/*
 * Room relation holder joining one order record with the inventory lines whose sku equals the
 * order's code column; its getters return empty defaults, not null.
 */
package app.store;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.ArrayList;
import java.util.List;

public class OrderBundle {

    @Embedded
    private OrderRecord order;
    @Relation(parentColumn = "code", entityColumn = "sku")
    private List<InventoryItem> lines;

    /**
     * The fallback list is created on each call and is not kept in the bundle.
     */
    public List<InventoryItem> getLines() {
        if (lines != null) {
            return lines;
        }
        return new ArrayList<>();
    }

    public OrderRecord getOrder() {
        if (order != null) {
            return order;
        }
        return new OrderRecord();
    }

    public void setLines(List<InventoryItem> lines) {
        this.lines = lines;
    }

    public void setOrder(OrderRecord order) {
        this.order = order;
    }

}
