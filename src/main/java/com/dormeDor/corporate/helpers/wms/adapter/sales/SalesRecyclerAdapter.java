/*
 * Lists sales order headers, one row per OrderBundle, under transfer headings. Each bind writes
 * the order's region, zone, postcode and country into text fields and formats the start and end
 * dates, with "-" when either fails. It maps getSortOrder to a coloured status and shows
 * getPosition as the items figure. Taps on the whole row or on the items area reach the
 * OrderActionListener as an Object array of an action name and the row position. The order list is
 * read by index from onBindViewHolder and getItemCount.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.store.OrderRecord;
import app.store.OrderBundle;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import app.util.CommonUtils;

public class SalesRecyclerAdapter extends RecyclerView.Adapter<SalesRecyclerAdapter.SalesOrderViewHolder> {

    private Context context;
    /**
     * Rows are drawn straight from this list, so its positions are the positions passed to the
     * listener.
     */
    private List<OrderBundle> orders;
    private OrderActionListener listener;
    /**
     * One SimpleDateFormat, which holds mutable state, is shared by every row of this adapter.
     * "HH" is the 24-hour field.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    public SalesRecyclerAdapter(Context context, int purchaseOrderStatus, List<OrderBundle> orders, OrderActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.orders = orders;
    }

    class SalesOrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parentLayout)
        ConstraintLayout parentLayout;
        @BindView(R.id.receiptBinHeading)
        TextView receiptBinHeading;
        @BindView(R.id.purchaseOrderHeading)
        TextView purchaseOrderHeading;
        @BindView(R.id.senderNameHeading)
        TextView senderNameHeading;
        @BindView(R.id.arrivalDateHeading)
        TextView arrivalDateHeading;
        @BindView(R.id.startTaskHeading)
        TextView startTaskHeading;
        @BindView(R.id.completeByHeading)
        TextView completeByHeading;
        @BindView(R.id.warehouseNameText)
        TextView warehouseNameText;
        @BindView(R.id.receiptBinText)
        TextView receiptBinText;
        @BindView(R.id.purchaseOrderStatus)
        TextView purchaseOrderStatus;
        @BindView(R.id.purchaseOrderText)
        TextView purchaseOrderText;
        @BindView(R.id.orderPriorityStatus)
        TextView orderPriorityStatus;
        @BindView(R.id.senderNameText)
        TextView senderNameText;
        @BindView(R.id.arrivalDateText)
        TextView arrivalDateText;
        @BindView(R.id.startTaskText)
        TextView startTaskText;
        @BindView(R.id.completeByText)
        TextView completeByText;
        @BindView(R.id.itemsText)
        TextView itemsText;
        @BindView(R.id.itemsLayout)
        ConstraintLayout itemsLayout;

        private SalesOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sends {"view", position}. The listener tells row taps from item-area taps only by the
         * first element.
         */
        private void notifyParentClicked(OrderActionListener itemListener, int position, View view) {
            itemListener.onAction(new Object[]{"view", position});
        }

        /**
         * Sends {"view_item", position} for a tap on the items area.
         */
        private void notifyItemsClicked(OrderActionListener itemListener, int position, View view) {
            itemListener.onAction(new Object[]{"view_item", position});
        }

        void bind(OrderBundle bundle, int position, OrderActionListener itemListener) {

            OrderRecord order = bundle.getOrder();
            //sales order data
            receiptBinHeading.setText(R.string.wms_document_number_title);
            purchaseOrderHeading.setText(R.string.wms_document_type_title);
            // The document-type heading and its text are hidden on every bind, so
            // purchaseOrderText is filled but never shown.
            purchaseOrderHeading.setVisibility(View.GONE);
            senderNameHeading.setText(R.string.wms_transfer_from_title);
            arrivalDateHeading.setText(R.string.wms_transfer_to_title);
            startTaskHeading.setText(R.string.wms_transfer_started_on_title);
            completeByHeading.setText(R.string.wms_transfer_completed_on_title);

            warehouseNameText.setText(order.getRegion());
            receiptBinText.setText(order.getZone());
            purchaseOrderText.setText(order.getRegion());
            purchaseOrderText.setVisibility(View.GONE);
            senderNameText.setText(order.getPostcode());
            arrivalDateText.setText(order.getCountry());
            // Any exception from CommonUtils.parseDate or from formatting, such as an unparsable
            // string, is caught and shows "-". A parsed date shows as day-month-year, then hours
            // and minutes.
            try {
                startTaskText.setText(dateFormat.format(CommonUtils.parseDate(order.getStartDate())));
            }
            catch (Exception e){
                e.printStackTrace();
                startTaskText.setText(MessageFormat.format("{0}", "-"));
            }
            try {
                completeByText.setText(dateFormat.format(CommonUtils.parseDate(order.getEndDate())));
            } catch (Exception e){
                e.printStackTrace();
                completeByText.setText(MessageFormat.format("{0}", "-"));
            }

            // Sort order 1 gives status_1 in orange and 2 gives status_2 in green. Every other
            // value, 0 included, gives status_0 in red.
            switch (order.getSortOrder()){

                case 1:
                    purchaseOrderStatus.setText(context.getString(R.string.sales_order_status_1));
                    purchaseOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                    break;

                case 2:
                    purchaseOrderStatus.setText(context.getString(R.string.sales_order_status_2));
                    purchaseOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    break;

                default:
                    purchaseOrderStatus.setText(context.getString(R.string.sales_order_status_0));
                    purchaseOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.appRed));
                    break;

            }

            itemsText.setText(String.valueOf(order.getPosition()));

            // The lambdas capture the position passed to this bind, and they are replaced each
            // time the holder is rebound, so a recycled row reports its current position.
            parentLayout.setOnClickListener(view -> notifyParentClicked(itemListener, position, view));
            itemsLayout.setOnClickListener(view -> notifyItemsClicked(itemListener, position, view));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SalesOrderViewHolder holder, int position) {
        // Passes the adapter's single listener to every row.
        holder.bind(orders.get(position), position, listener);
    }

    @NonNull
    @Override
    public SalesOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the header row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wms_transfer_header, parent, false);
        return new SalesOrderViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * The array always has two elements: the action name "view" or "view_item" at index 0, and the
     * Integer row position at index 1.
     */
    public interface OrderActionListener {
        void onAction(Object[] objects);
    }
}
