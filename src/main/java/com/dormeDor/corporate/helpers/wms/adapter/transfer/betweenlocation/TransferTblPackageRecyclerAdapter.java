/*
 * Shows packages as rows in a RecyclerView and turns a tap on a row into an Object array sent to a
 * TransferTblActionListener. onCreateViewHolder inflates the package selection layout, and
 * onBindViewHolder hands the package at a position to the holder's bind, which fills the row and
 * sets its click handler. The order and mode given to the constructor are shared by every row.
 * With an order, each row shows an icon and a status chosen by the order's type id and the mode;
 * without one, each row shows a radio button for plain selection.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer.betweenlocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.store.LedgerBundle;
import app.store.LedgerEntry;
import app.store.OrderBundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

public class TransferTblPackageRecyclerAdapter extends RecyclerView.Adapter<TransferTblPackageRecyclerAdapter.PackageSelectionViewHolder> {

    private Context context;
    private List<LedgerBundle> packages;
    /**
     * Chooses the status text and the click action; the code checks only the values 3, 4 and 5.
     */
    private int mode;
    /**
     * May be null, and null switches every row to selection style with a radio button.
     */
    private OrderBundle order;
    private TransferTblActionListener listener;

    public TransferTblPackageRecyclerAdapter(Context context, OrderBundle order, int mode,
                                                    List<LedgerBundle> packages,
                                                    TransferTblActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.packages = packages;
        this.order = order;
    }

    @Override
    public void onBindViewHolder(PackageSelectionViewHolder holder, int position) {
        holder.bind(packages.get(position), position, listener);
    }

    @Override
    public PackageSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_package_selection, parent, false);
        return new PackageSelectionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    class PackageSelectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_package_icon)
        ImageView icon;
        @BindView(R.id.item_package_radio)
        RadioButton radio;
        @BindView(R.id.item_package_title)
        TextView title;
        @BindView(R.id.item_package_item_title)
        TextView itemCountTitle;
        @BindView(R.id.item_package_item)
        TextView itemCount;
        @BindView(R.id.item_package_status)
        TextView status;

        private PackageSelectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Builds the payload from the order's type id and the mode. With a type id above 0, mode 3
         * sends {"Packing_Drop", position, entry} and mode 4 sends {"load", position, entry}. With
         * a type id of 0 or less, only mode 3 sends {"load", position, entry}. Any other pair
         * sends nothing, for example type id 2 with mode 5.
         */
        private void onItemClicked(TransferTblActionListener listener, int position, LedgerEntry ledgerEntry, View view) {
            if (order != null) {
                if (order.getOrder().getTypeId() > 0) {
                    if (mode == 3) {
                        listener.onAction(new Object[]{"Packing_Drop", position, ledgerEntry});
                    } else if (mode == 4) {
                        listener.onAction(new Object[]{"load", position, ledgerEntry});
                    }
                } else {
                    if (mode == 3) {
                        listener.onAction(new Object[]{"load", position, ledgerEntry});
                    }
                }
            } else {
                // Without an order the package is only being selected
                listener.onAction(new Object[]{position});
            }
        }

        /**
         * Fills the title from the entry's memo and the count from the number of products in the
         * bundle, then picks one of the two row styles.
         */
        void bind(final LedgerBundle orderBundle, final int position, TransferTblActionListener listener) {
            final LedgerEntry ledgerEntry = orderBundle.getLedgerEntry();
            title.setText(ledgerEntry.getMemo());
            itemCount.setText(String.valueOf(orderBundle.getProducts().size()));

            if (order != null) {
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));
                // The status text follows the same branching as onItemClicked, except that mode 5
                // with a type id above 0 gets a status but no action. Other modes leave the text
                // from an earlier bind.
                if (order.getOrder().getTypeId() > 0) {
                    if (mode == 3) {
                        status.setText(context.getString(R.string.transfer_tbl_status_6));
                    } else if (mode == 4) {
                        status.setText(context.getString(R.string.transfer_tbl_status_3));
                    } else if (mode == 5) {
                        status.setText(context.getString(R.string.transfer_tbl_status_4));
                    }
                } else {
                    if (mode == 3) {
                        status.setText(context.getString(R.string.transfer_tbl_status_3));
                    } else if (mode == 4) {
                        status.setText(context.getString(R.string.transfer_tbl_status_4));
                    }
                }
                // With an order, the radio is hidden and the row shows only the icon and the green
                // status.
                status.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));
                status.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                radio.setVisibility(View.GONE);
            } else {
                // The radio is checked only when the entry's balance is exactly 1; any other
                // balance, such as 0 or 2, leaves it unchecked.
                radio.setChecked(ledgerEntry.getBalance() == 1);
                status.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                radio.setVisibility(View.VISIBLE);
            }

            // The tap reports the position and entry captured in this bind, and it uses the
            // listener passed in rather than the field.
            itemView.setOnClickListener((view) -> onItemClicked(listener, position, ledgerEntry,  view));

        }
    }

    /**
     * Listeners read the payload by index: slot 0 is an action name, or, when there is no order,
     * the row position alone.
     */
    public interface TransferTblActionListener {

        void onAction(Object[] data);
    }
}
