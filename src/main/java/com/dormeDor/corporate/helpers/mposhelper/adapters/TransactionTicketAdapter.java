/*
 * Shows the items of one transaction as ticket rows with image, code, name, unit price times
 * quantity, a computed discount percent, a final price and a status label. Each bind parses the
 * item's price, quantity and discount strings; if any of these fails to parse, the row hides the
 * badge and shows the item's own final price text. The status reads returned, a clickable return
 * button while returnMode is on, or sold. On non-tablet devices a long press reports "return_mode"
 * to the TicketActionListener.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import model.TransactionItem;

import app.image.ImageLoader;

import app.util.CommonUtils;

import app.prefs.AppPreferences;

import androidx.core.content.ContextCompat;

public class TransactionTicketAdapter extends RecyclerView.Adapter<TransactionTicketAdapter.TransactionTicketViewHolder> {

    private Context context;
    private TicketActionListener listener;
    private List<TransactionItem> tickets;
    private ImageLoader imageLoader;
    /**
     * Defaults to false and is read only when rows are bound.
     */
    private boolean returnMode;

    public TransactionTicketAdapter(final Context context, List<TransactionItem> tickets, final TicketActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.tickets = tickets;

        imageLoader = new ImageLoader(context);
    }

    @NonNull
    @Override
    public TransactionTicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_ticket_item, parent, false);
        return new TransactionTicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionTicketViewHolder holder, final int position) {
        holder.bind(tickets.get(position), position, listener);
    }

    public void setReturnMode(final boolean returnMode) {
        // Only stores the flag; rows change once they are bound again.
        this.returnMode = returnMode;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    class TransactionTicketViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ticket_item_image)
        ImageView ticketImage;

        @BindView(R.id.ticket_item_title)
        TextView ticketName;

        @BindView(R.id.ticket_item_discount)
        TextView ticketDiscount;

        @BindView(R.id.ticket_item_description)
        TextView ticketCode;

        @BindView(R.id.ticket_item_price)
        TextView ticketPriceFinal;

        @BindView(R.id.ticket_item_quantity)
        TextView ticketPriceBreakup;

        @BindView(R.id.ticket_item_status)
        TextView ticketStatus;

        private TransactionTicketViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(final TransactionItem ticket, final int position, final TicketActionListener listener) {
            imageLoader.loadUrl(ticket.getImageUrl(), ticketImage);

            ticketCode.setText(ticket.getCode());
            ticketName.setText(ticket.getName());

            // Shows the raw strings, e.g. price "2.50" and quantity "3" give the euro_symbol text
            // followed by " 2.50 x 3".
            String priceBreakup = context.getString(R.string.euro_symbol) + " " + ticket.getPrice() + " x " + ticket.getQuantity();
            ticketPriceBreakup.setText(priceBreakup);

            // The discount is an absolute amount, and the percentage is taken from the subtotal
            // price times quantity. Example: price 2.50, quantity 4 and discount 1 give a subtotal
            // of 10, a badge of 10% OFF and a final price of 9.
            try {
                double discount = Double.parseDouble(ticket.getDiscount());
                double finalPrice = Double.parseDouble(ticket.getPrice()) * Double.parseDouble(ticket.getQuantity());
                double discountPer = discount * 100 / finalPrice;
                String discountValue = CommonUtils.formatTwoDecimals(discountPer) + "% OFF";

                // The badge appears only for a positive percentage; a zero discount hides it.
                if (discountPer > 0) {
                    ticketDiscount.setVisibility(View.VISIBLE);
                    ticketDiscount.setText(discountValue);
                }
                else
                    ticketDiscount.setVisibility(View.GONE);

                finalPrice = finalPrice - discount;
                String finalPriceStr = context.getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(finalPrice);
                ticketPriceFinal.setText(finalPriceStr);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                ticketDiscount.setVisibility(View.GONE);
                ticketPriceFinal.setText(ticket.getFinalPrice());
            }

            // quantity stays 0 when the text is not an integer, e.g. "1.5", so that row is treated
            // as returned only if isReturned says so.
            int quantity = 0;
            try {
                quantity = Integer.parseInt(ticket.getQuantity());
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }

            // A negative quantity also counts as returned, and that check wins over returnMode;
            // each branch sets text, colour, background and click handling because recycled rows
            // keep earlier settings.
            if (quantity < 0 || ticket.isReturned()) {
                ticketStatus.setText(R.string.ticket_status_returned);
                ticketStatus.setTextColor(ContextCompat.getColor(context, R.color.appRed2));
                ticketStatus.setBackground(null);
                ticketStatus.setOnClickListener(null);
                ticketStatus.setClickable(false);
            }
            else if (returnMode) {
                ticketStatus.setText(R.string.ticket_status_return_items);
                ticketStatus.setTextColor(ContextCompat.getColor(context, R.color.appRed2));
                ticketStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_red2_boder));

                // Setting a listener makes the label clickable again after another branch turned
                // that off; it reports "return" with this row's bind-time position.
                ticketStatus.setOnClickListener(view -> listener.onAction("return", position));
            }
            else {
                ticketStatus.setText(R.string.ticket_status_sold);
                ticketStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                ticketStatus.setBackground(null);
                ticketStatus.setOnClickListener(null);
                ticketStatus.setClickable(false);
            }

            if (!AppPreferences.getInstance(context).isTablet()) {
                // Passes null as the value and returns false, so the long press is not marked as
                // consumed.
                itemView.setOnLongClickListener(view -> {
                    listener.onAction("return_mode", null);
                    return false;
                });
            }
        }
    }

    /**
     * action is "return" with the boxed row position, or "return_mode" with null.
     */
    public interface TicketActionListener {
        void onAction(final String action, final Object value);
    }

}
