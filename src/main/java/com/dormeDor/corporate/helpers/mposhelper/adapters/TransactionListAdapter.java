/*
 * Lists Transaction objects as rows with ticket number, customer, euro total and a reformatted
 * date, marks highlighted transactions, and reports a row tap to a TransactionClickListener as the
 * "view" action. transactions keeps the full list and filteredTransactions the shown one; both
 * start as the same reference. The Filter searches the full list with a case-insensitive substring
 * match. publishResults swaps in the shown list and redraws, so positions given to the listener
 * index the shown list.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import model.Transaction;

import app.util.CommonUtils;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.TransactionViewHolder> implements Filterable {

    private Context context;
    private TransactionClickListener listener;

    /**
     * Transaction dates are parsed with the input pattern and shown with the output one; Locale.US
     * keeps month names and AM/PM in English. For example, day 05, month 03 at 14:30:00 is shown
     * as "05, Mar", then the year, then "02:30 PM".
     */
    private SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
    private SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd, MMM yyyy, hh:mm a", Locale.US);

    private ArrayList<Transaction> transactions;
    private ArrayList<Transaction> filteredTransactions;

    public TransactionListAdapter(final ArrayList<Transaction> transactions, final Context context, final TransactionClickListener listener) {
        this.context = context;
        this.transactions = transactions;
        // Both fields share one list until the first filter result is published.
        this.filteredTransactions = transactions;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charString) {
                // An empty query publishes the full list reference itself, not a copy.
                String charSequence = charString.toString();
                ArrayList<Transaction> shownList;
                if (charSequence.isEmpty()) {
                    shownList = transactions;
                } else {
                    ArrayList<Transaction> filteredList = new ArrayList<>();
                    // Each field and the query are lowercased before the substring check; the
                    // total price is matched against its String.valueOf text, not the two-decimal
                    // text shown in the row.
                    for (Transaction transaction : transactions) {
                        if (transaction.getTicketNumber().toLowerCase().contains(charSequence.toLowerCase())
                                || transaction.getReceiptCode().toLowerCase().contains(charSequence.toLowerCase())
                                || transaction.getDateTime().toLowerCase().contains(charSequence.toLowerCase())
                                || String.valueOf(transaction.getTotalPrice()).toLowerCase().contains(charSequence.toLowerCase())
                                || transaction.getCustomerName().toLowerCase().contains(charSequence.toLowerCase())
                                || transaction.getCustomerNumber().toLowerCase().contains(charSequence.toLowerCase())) {
                            filteredList.add(transaction);
                        }
                    }
                    shownList = filteredList;
                }
                // Only values is set; publishResults reads nothing else.
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list, which getItemCount and onBindViewHolder read.
                filteredTransactions = (ArrayList<Transaction>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_list_item, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionListAdapter.TransactionViewHolder holder, final int position) {
        holder.bind(filteredTransactions.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return filteredTransactions.size();
    }

    /**
     * Declared as an inner class so bind can reach the adapter's context and date formats.
     */
    class TransactionViewHolder extends RecyclerView.ViewHolder {

        TextView orderId;
        TextView totalPrice;
        TextView customerName;
        TextView customerNumber;
        TextView dateTime;

        View selectedIndicator;
        ConstraintLayout parentLayout;

        private TransactionViewHolder(View view) {
            super(view);
            orderId = view.findViewById(R.id.orderIdText);
            totalPrice = view.findViewById(R.id.totalPriceText);
            customerName = view.findViewById(R.id.customerNameText);
            parentLayout = view.findViewById(R.id.transactionParentLayout);
            customerNumber = view.findViewById(R.id.customerNumberText);
            selectedIndicator = view.findViewById(R.id.transaction_list_item_view_1);
            dateTime = view.findViewById(R.id.transactionDateTimeText);
        }

        void bind(final Transaction transaction, int position, TransactionClickListener listener) {
            String ticketNumber = "Ticket : #" + transaction.getTicketNumber();
            orderId.setText(ticketNumber);

            customerName.setText(transaction.getCustomerName());
            customerNumber.setText(transaction.getCustomerNumber());

            // The euro_symbol string is joined directly before the amount formatted by
            // CommonUtils.formatTwoDecimals.
            String price = context.getString(R.string.euro_symbol) + CommonUtils.formatTwoDecimals(transaction.getTotalPrice());
            totalPrice.setText(price);

            String dateStr;
            // When the date cannot be parsed, dateStr is left empty and the check below shows the
            // raw string instead.
            try {
                Date date = inputDateFormat.parse(transaction.getDateTime());
                dateStr = outputDateFormat.format(date);
            }
            catch (ParseException e) {
                e.printStackTrace();
                dateStr = "";
            }

            if (dateStr.equals(""))
                dateStr = transaction.getDateTime();

            dateTime.setText(dateStr);

            // Highlighted rows show the indicator on a light blue background, and other rows reset
            // both, because a recycled row keeps the look of its previous binding.
            if (transaction.isHighlighted()) {
                selectedIndicator.setVisibility(View.VISIBLE);
                parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.appBlueLight));
            }
            else {
                selectedIndicator.setVisibility(View.GONE);
                parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.appWhite));
            }

            // position is the bind-time index in the shown, possibly filtered, list.
            itemView.setOnClickListener(view -> listener.onTransactionAction("view", position));
        }
    }

    public interface TransactionClickListener {
        void onTransactionAction(final String action, final int position);
    }
}
