/*
 * Lists customers by name and phone, narrows the list with a text query, and reports call and chat
 * taps. customers is the full list and filteredCustomers the shown one; both start as the same
 * list. The Filter from getFilter replaces filteredCustomers with the matches and tells the
 * listener how many there are. Rows are bound from filteredCustomers, but each tap sends the
 * customer's index in customers. The holder only shows data and forwards "call" or "chat" with
 * that index.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.List;

import model.Customer;

public class CustomerRecyclerAdapter extends RecyclerView.Adapter<CustomerRecyclerAdapter.CustomerRecyclerViewHolder> implements Filterable {

    private CustomerActionListener listener;
    private List<Customer> customers;
    /**
     * Starts as the same object as customers. After a filter it holds the list built by
     * performFiltering, or customers itself again for an empty query.
     */
    private List<Customer> filteredCustomers;

    public CustomerRecyclerAdapter(Context context, List<Customer> customers, CustomerActionListener listener) {
        this.listener = listener;
        this.customers = customers;
        this.filteredCustomers = customers;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerRecyclerViewHolder holder, int position) {
        // Positions sent to the listener index customers, the list the caller reads the phone
        // number from, also while a query filters the rows.
        holder.bind(filteredCustomers.get(position),customers.indexOf(filteredCustomers.get(position)),listener);
    }

    @NonNull
    @Override
    public CustomerRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_item,parent,false);
        return new CustomerRecyclerViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<Customer> result;
                // An empty query restores the full list object itself, not a copy.
                if(query.isEmpty()){
                    result = customers;
                } else {
                    List<Customer> fCustomers = new ArrayList<>();
                    for (Customer c : customers){
                        // A customer matches when the query is a case-insensitive substring of the
                        // first name, surname or phone. For example, "ANN" matches the first name
                        // "Joanna".
                        if(c.getFirstName().toLowerCase().contains(query.toLowerCase())
                                || c.getSurName().toLowerCase().contains(query.toLowerCase())
                                || c.getPhone().toLowerCase().contains(query.toLowerCase())){
                            fCustomers.add(c);
                        }
                    }
                    result = fCustomers;
                }

                FilterResults results = new FilterResults();
                // Filter runs this step off the main thread. publishResults then assigns the
                // list on the main thread before notifying.
                results.values = result;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredCustomers = (ArrayList<Customer>) filterResults.values;
                notifyDataSetChanged();
                // Called after notifyDataSetChanged with the number of shown rows, which is 0 when
                // nothing matches.
                listener.onResultsPublished(filteredCustomers.size());
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredCustomers.size();
    }

    public interface CustomerActionListener{
        /**
         * pos is declared as Object, so the int the holder passes arrives as an Integer.
         */
        void onAction(String action,Object pos);
        void onResultsPublished(int size);
    }

    /**
     * The class is static and reaches nothing of the adapter; the listener comes in through bind.
     */
    static class  CustomerRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.customer_item_name)
        TextView customerName;

        @BindView(R.id.customer_item_number)
        TextView customerNumber;

        @BindView(R.id.customer_item_call)
        ImageView customerCall;

        @BindView(R.id.customer_item_chat)
        ImageView customerChat;

        @BindView(R.id.customer_item_chat_helper_view)
        View customerChatHelperView;

        @BindView(R.id.customer_item_call_helper_view)
        View customerCallHelperView;

        private CustomerRecyclerViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        void bind(final Customer customer, final int pos, final CustomerActionListener listener){
            String name = customer.getFirstName() + " " + customer.getSurName();
            customerName.setText(name);
            customerNumber.setText(customer.getPhone());
            // An empty phone hides the number, the call icon and its tap area. The else branch
            // shows them again because a reused holder may have hidden them for an earlier
            // customer.
            if(customer.getPhone().equals("")){
                customerNumber.setVisibility(View.GONE);
                customerCall.setVisibility(View.GONE);
                customerCallHelperView.setVisibility(View.GONE);
            } else {
                customerNumber.setVisibility(View.VISIBLE);
                customerCall.setVisibility(View.VISIBLE);
                customerCallHelperView.setVisibility(View.VISIBLE);
            }
            // A call tap area hidden as GONE gets no touches, so this handler fires only when a
            // phone is shown.
            customerCallHelperView.setOnClickListener(v -> callCustomer(listener,pos,v));
            customerChatHelperView.setOnClickListener(v -> chatCustomer(listener,pos,v));
        }

        private static void callCustomer(CustomerActionListener listener,int pos,View view){
            listener.onAction("call",pos);
        }

        private static void chatCustomer(CustomerActionListener listener,int pos,View view){
            listener.onAction("chat",pos);
        }

    }
}
