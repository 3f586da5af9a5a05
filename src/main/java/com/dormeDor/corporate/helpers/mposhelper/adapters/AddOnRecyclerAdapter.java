/*
 * Lists product options as rows showing a name, a price label and a radio button that mirrors each
 * option's selected flag. Rows only report taps through AddOnListener as "select" with their
 * position. Changing the selected state and refreshing the list are left to the listener's owner,
 * such as AddOnCategoryRecyclerAdapter.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import model.ProductOption;

import app.util.CommonUtils;

public class AddOnRecyclerAdapter extends RecyclerView.Adapter<AddOnRecyclerAdapter.AddOnRecyclerViewHolder> {

    private Context context;
    private AddOnListener listener;

    /**
     * The list is shared with the caller. The radios redraw from each option's isSelected only
     * when the adapter is notified.
     */
    private List<ProductOption> items;

    public interface AddOnListener {
        void onAction(String action, Object payload);
    }

    public AddOnRecyclerAdapter(Context context, List<ProductOption> items, AddOnListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(AddOnRecyclerViewHolder holder, int position) {
        holder.bind(items.get(position), position, listener);
    }

    @Override
    public AddOnRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.addon_item, parent, false);
        return new AddOnRecyclerViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class AddOnRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.addon_item_name)
        TextView name;

        @BindView(R.id.addon_item_price)
        TextView price;

        @BindView(R.id.addon_item_radio)
        RadioButton radio;

        private AddOnRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Refreshes every view on each bind, so recycled rows never keep text, colour or check
         * state from a previous option.
         */
        void bind(ProductOption item, int position, AddOnListener listener) {

            name.setText(item.getName());
            // Only a positive price is shown as the euro_symbol string plus the price formatted by
            // CommonUtils.formatTwoDecimals. Zero or negative prices show "Free" in green.
            if (item.getPrice() > 0) {
                String formattedPrice = context.getString(R.string.euro_symbol)+ CommonUtils.formatTwoDecimals(item.getPrice());
                price.setText(formattedPrice);
                price.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
            } else {
                price.setText("Free");
                price.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            }

            if (item.isSelected()) {
                radio.setChecked(true);
            } else {
                radio.setChecked(false);
            }

            // The lambda captures this bind's position, so the position is correct as long as the
            // list is rebound after items move.
            itemView.setOnClickListener(view -> onItemClick(listener, position, view));

        }

        private void onItemClick(AddOnListener listener, int position, View view) {
            // The payload is the adapter position boxed as an Integer;
            // AddOnCategoryRecyclerAdapter casts it back to int.
            listener.onAction("select", position);
        }

    }

}
