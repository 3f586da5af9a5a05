/*
 * Renders each OrderBundle as a transfer header card. It takes the bundle's OrderRecord, writes
 * its region, zone, postcode and country into the card, formats its start and end dates, and
 * colours a status label from the record's sort order. The constructor stores the context, list
 * and listener. RecyclerView then calls onCreateViewHolder to inflate item_wms_transfer_header and
 * onBindViewHolder to fill a holder from the bundle at that index. One SimpleDateFormat is shared
 * by all holders, and taps on the card or its items area go back to the ItemEventListener as
 * "view" or "view_item" with the row index.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class TransferRecyclerAdapter extends RecyclerView.Adapter<TransferRecyclerAdapter.TransferViewHolder> {

    private Context context;
    private List<OrderBundle> items;
    private ItemEventListener listener;
    /**
     * Shared by every holder's bind; the pattern gives a two-digit day and month, a four-digit
     * year, then 24-hour hours and minutes, using the default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    public TransferRecyclerAdapter(Context context, int total, List<OrderBundle> items, ItemEventListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull TransferViewHolder holder, int position) {
        holder.bind(items.get(position), position, listener);
    }

    @NonNull
    @Override
    public TransferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wms_transfer_header, parent, false);
        return new TransferViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The first element is the action name ("view" or "view_item") and the second is the row index
     * as an Integer.
     */
    public interface ItemEventListener {
        void onEvent(Object[] param);
    }

    /**
     * Non-static so bind can read the adapter's context and dateFormat.
     */
    class TransferViewHolder extends RecyclerView.ViewHolder {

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

        private TransferViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every heading, text and visibility is set on each bind rather than once in the
         * constructor, so a reused holder has all its row state rewritten.
         */
        void bind(OrderBundle object, int position, ItemEventListener listener) {
            OrderRecord order = object.getOrder();

            receiptBinHeading.setText(R.string.wms_document_number_title);
            purchaseOrderHeading.setText(R.string.wms_document_type_title);
            // The document type heading and its value field, purchaseOrderText, are both set to
            // GONE, so the region written into purchaseOrderText below does not show.
            purchaseOrderHeading.setVisibility(View.GONE);
            senderNameHeading.setText(R.string.wms_transfer_from_title);
            arrivalDateHeading.setText(R.string.wms_transfer_to_title);
            startTaskHeading.setText(R.string.wms_transfer_started_on_title);
            completeByHeading.setText(R.string.wms_transfer_completed_on_title);

            // Region, zone, postcode and country go into the warehouse, receipt bin, sender and
            // arrival fields, under the headings set just above.
            warehouseNameText.setText(order.getRegion());
            receiptBinText.setText(order.getZone());
            purchaseOrderText.setText(order.getRegion());
            purchaseOrderText.setVisibility(View.GONE);
            senderNameText.setText(order.getPostcode());
            arrivalDateText.setText(order.getCountry());

            // Any exception from parsing or formatting leaves a dash in the field instead of
            // aborting the rest of bind.
            try {
                startTaskText.setText(dateFormat.format(CommonUtils.parseDate(order.getStartDate())));
            } catch (Exception e) {
                e.printStackTrace();
                // MessageFormat with the pattern {0} and the argument "-" yields just "-".
                startTaskText.setText(MessageFormat.format("{0}", "-"));
            }

            try {
                completeByText.setText(dateFormat.format(CommonUtils.parseDate(order.getEndDate())));
            } catch (Exception e) {
                e.printStackTrace();
                completeByText.setText(MessageFormat.format("{0}", "-"));
            }

            int status = order.getSortOrder();

            // Any status other than 1 or 2 is shown as status 0
            switch (status) {
                // Although default is written first, Java still matches case 1 and case 2 before
                // falling back to it. Each block ends with break so a match does not run into the
                // next block.
                default: {
                    purchaseOrderStatus.setText(context.getString(R.string.transfer_twl_status_0));
                    purchaseOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.appRed));
                }
                break;
                case 1: {
                    purchaseOrderStatus.setText(context.getString(R.string.transfer_twl_status_1));
                    purchaseOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                }
                break;
                case 2: {
                    purchaseOrderStatus.setText(context.getString(R.string.transfer_twl_status_2));
                    purchaseOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                }
                break;
            }

            // The position value is written as decimal text; for example, 7 shows as "7".
            itemsText.setText(String.valueOf(order.getPosition()));

            // Both listeners are set again on every bind, replacing those of any earlier row, so
            // the reported index is the one from this bind.
            parentLayout.setOnClickListener(v -> dispatchParentClick(listener, position, v));

            itemsLayout.setOnClickListener(v -> dispatchItemsClick(listener, position, v));

        }

        private void dispatchParentClick(ItemEventListener listener, int position, View v) {
            // Sends {"view", position}; the clicked View is not included in the payload.
            listener.onEvent(new Object[]{"view", position});
        }

        private void dispatchItemsClick(ItemEventListener listener, int position, View v) {
            listener.onEvent(new Object[]{"view_item", position});
        }
    }


}
