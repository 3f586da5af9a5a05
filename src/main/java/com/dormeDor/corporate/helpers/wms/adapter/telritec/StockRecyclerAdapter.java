/*
 * Shows stock transfer documents as RecyclerView rows and reports row taps to a listener.
 * onCreateViewHolder inflates a transfer header row, whose views Butter Knife binds into
 * StockOrderViewHolder. onBindViewHolder hands the holder the OrderBundle at that position, the
 * position itself and the adapter's listener. bind relabels the row's headings for a transfer,
 * fills them from the bundle's OrderRecord and maps the numeric status to a coloured label. Taps
 * come back as an Object array of action name and row position.
 */
package com.dormedor.corporate.helpers.wms.adapter.telritec;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.store.OrderBundle;
import app.store.OrderRecord;
import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class StockRecyclerAdapter extends RecyclerView.Adapter<StockRecyclerAdapter.StockOrderViewHolder> {
    /**
     * Dates print day first on a 24-hour clock, so 7:05 pm on day 9 of month 3 shows as 09-03-,
     * the four-digit year, then 19:05.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    private Context context;
    private StockOrderListener listener;
    /**
     * Kept as the caller's list, not a copy: getItemCount and onBindViewHolder read it directly,
     * so changes to it need a notify call before the RecyclerView shows them.
     */
    private List<OrderBundle> orders;

    class StockOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.arrivalDateHeading)
        TextView arrivalDateHeading;
        @BindView(R.id.arrivalDateText)
        TextView arrivalDateText;
        @BindView(R.id.completeByHeading)
        TextView completeByHeading;
        @BindView(R.id.completeByText)
        TextView completeByText;
        @BindView(R.id.itemsLayout)
        ConstraintLayout itemsLayout;
        @BindView(R.id.itemsText)
        TextView itemsText;
        @BindView(R.id.orderPriorityStatus)
        TextView orderPriorityStatus;
        @BindView(R.id.parentLayout)
        ConstraintLayout parentLayout;
        @BindView(R.id.purchaseOrderHeading)
        TextView purchaseOrderHeading;
        @BindView(R.id.purchaseOrderStatus)
        TextView purchaseOrderStatus;
        @BindView(R.id.purchaseOrderText)
        TextView purchaseOrderText;
        @BindView(R.id.receiptBinHeading)
        TextView receiptBinHeading;
        @BindView(R.id.receiptBinText)
        TextView receiptBinText;
        @BindView(R.id.senderNameHeading)
        TextView senderNameHeading;
        @BindView(R.id.senderNameText)
        TextView senderNameText;
        @BindView(R.id.startTaskHeading)
        TextView startTaskHeading;
        @BindView(R.id.startTaskText)
        TextView startTaskText;
        @BindView(R.id.warehouseNameText)
        TextView warehouseNameText;

        /**
         * Both click handlers send a two-element array: an action string and the row position
         * captured at bind time. The items area sends view_item and the rest of the row sends
         * view.
         */
        private void onItemsClicked(StockOrderListener stockOrderListener, int i, View view) {
            stockOrderListener.onAction(new Object[]{"view_item", i});
        }

        private void onParentClicked(StockOrderListener stockOrderListener, int i, View view) {
            stockOrderListener.onAction(new Object[]{"view", i});
        }

        private StockOrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(OrderBundle payload, int i, StockOrderListener listener) {
            OrderRecord order = payload.getOrder();
            // Headings are set on every bind rather than taken from the layout. The purchase order
            // heading and its text are hidden, leaving document number, from, to, start and
            // completion rows.
            this.receiptBinHeading.setText(R.string.wms_document_number_title);
            this.purchaseOrderHeading.setText(R.string.wms_document_type_title);
            this.purchaseOrderHeading.setVisibility(View.GONE);
            this.senderNameHeading.setText(R.string.wms_transfer_from_title);
            this.arrivalDateHeading.setText(R.string.wms_transfer_to_title);
            this.startTaskHeading.setText(R.string.wms_transfer_started_on_title);
            this.completeByHeading.setText(R.string.wms_transfer_completed_on_title);
            // The document type fills both warehouseNameText and the hidden purchaseOrderText.
            this.warehouseNameText.setText(order.getDocumentType());
            this.receiptBinText.setText(order.getDocumentNumber());
            this.purchaseOrderText.setText(order.getDocumentType());
            this.purchaseOrderText.setVisibility(View.GONE);
            this.senderNameText.setText(order.getTransferFrom());
            this.arrivalDateText.setText(order.getTransferTo());
            // If parsing or formatting the start time throws anything, the stack trace is printed
            // and the cell shows a single dash, since MessageFormat with pattern {0} just echoes
            // its one argument.
            try {
                this.startTaskText.setText(StockRecyclerAdapter.this.dateFormat.format(CommonUtils.parseDate(order.getStartedOn())));
            } catch (Exception e) {
                e.printStackTrace();
                TextView textView = this.startTaskText;
                MessageFormat messageFormat = new MessageFormat("{0}");
                Object[] objArr = new Object[1];
                objArr[0] = "-";
                textView.setText(messageFormat.format(objArr));
            }
            // Completion time falls back the same way but independently, so one cell can show a
            // date while the other shows a dash.
            try {
                this.completeByText.setText(StockRecyclerAdapter.this.dateFormat.format(CommonUtils.parseDate(order.getCompletedOn())));
            } catch (Exception e2) {
                e2.printStackTrace();
                TextView textView2 = this.completeByText;
                MessageFormat messageFormat2 = new MessageFormat("{0}");
                Object[] objArr2 = new Object[1];
                objArr2[0] = "-";
                textView2.setText(messageFormat2.format(objArr2));
            }
            // Status 1 shows status_1 in orange, status 2 shows status_2 in green, and every other
            // value, 0 included, shows status_0 in red.
            int status = order.getStatus();
            if (status != 1) {
                if (status != 2) {
                    this.purchaseOrderStatus.setText(StockRecyclerAdapter.this.context.getString(R.string.wms_physical_stock_status_0));
                    this.purchaseOrderStatus.setTextColor(ContextCompat.getColor(StockRecyclerAdapter.this.context, R.color.appRed));
                } else {
                    this.purchaseOrderStatus.setText(StockRecyclerAdapter.this.context.getString(R.string.wms_physical_stock_status_2));
                    this.purchaseOrderStatus.setTextColor(ContextCompat.getColor(StockRecyclerAdapter.this.context, R.color.appGreen));
                }
            } else {
                this.purchaseOrderStatus.setText(StockRecyclerAdapter.this.context.getString(R.string.wms_physical_stock_status_1));
                this.purchaseOrderStatus.setTextColor(ContextCompat.getColor(StockRecyclerAdapter.this.context, R.color.appOrange2));
            }
            this.itemsText.setText(String.valueOf(order.getItemsCount()));
            // Listeners are replaced on each bind, so a recycled holder reports the position and
            // listener of the row it now shows.
            this.parentLayout.setOnClickListener(wms -> onParentClicked(listener, i, wms));
            this.itemsLayout.setOnClickListener(wms -> onItemsClicked(listener, i, wms));
        }
    }

    public interface StockOrderListener {
        void onAction(Object[] objArr);
    }

    public StockRecyclerAdapter(Context context, int i, List<OrderBundle> list, StockOrderListener stockOrderListener) {
        this.context = context;
        this.listener = stockOrderListener;
        this.orders = list;
    }

    @Override
    public void onBindViewHolder(StockOrderViewHolder stockOrderViewHolder, int i) {
        // The position given to bind is the one at bind time; it stays in the click lambdas until
        // the row is bound again.
        stockOrderViewHolder.bind(this.orders.get(i), i, this.listener);
    }

    @Override
    public StockOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout parameters resolve against it.
        return new StockOrderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wms_transfer_header, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.orders.size();
    }
}
