/*
 * Shows a list of packages as rows, each with its memo as title and the number of products it
 * holds. Two values fixed at construction and shared by every row decide how a row looks and what
 * a tap reports: the order and a stage mode. With an order, a row shows a status text picked by
 * mode, and a tap sends a named action. Without one, the row is a radio choice and a tap sends
 * only its position. Every event reaches the caller through PackageActionListener as an Object
 * array.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import app.store.LedgerBundle;
import app.store.LedgerEntry;
import app.store.OrderBundle;

public class SalesOrderPackageRecyclerAdapter extends RecyclerView.Adapter<SalesOrderPackageRecyclerAdapter.PackageSelectionViewHolder> {

    private Context context;
    private PackageActionListener listener;
    /**
     * Held by reference and read on every bind and count, so changes to it appear only after the
     * adapter is notified.
     */
    private List<LedgerBundle> items;
    /**
     * When an order is set, mode is read as 3 to 6 for the status text and 3 to 5 for the tap
     * action. Other values set no status text and make row taps send nothing.
     */
    private int mode;
    private OrderBundle orderData;

    public SalesOrderPackageRecyclerAdapter(Context context, OrderBundle orderData, int mode, List<LedgerBundle> items, PackageActionListener l) {
        this.context = context;
        this.listener = l;
        this.mode = mode;
        this.items = items;
        this.orderData = orderData;
    }

    @Override
    public PackageSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching gives the row its layout params while leaving
        // attachment to the RecyclerView.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_package_selection, parent, false);

        return new PackageSelectionViewHolder(root);
    }

    @Override
    public void onBindViewHolder(PackageSelectionViewHolder holder, int position) {
        holder.bind(this.items.get(position), position, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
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
        @BindView(R.id.item_package_view)
        TextView viewItem;

        void bind(LedgerBundle ledgerBundle, final int position, PackageActionListener l) {
            LedgerEntry ledgerEntry = ledgerBundle.getLedgerEntry();
            this.title.setText(ledgerEntry.getMemo());
            // String.valueOf is needed because setText with an int would look it up as a resource
            // id; a bundle with 3 products shows 3.
            this.itemCount.setText(String.valueOf(ledgerBundle.getProducts().size()));

            // With an order the row shows the stage status; without one it is a selectable radio row
            if (orderData != null) {
                this.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));

                switch (mode) {
                    case 3:
                        this.status.setText(context.getString(R.string.sales_order_pr_status_6));
                        break;
                    case 4:
                        this.status.setText(context.getString(R.string.sales_order_pr_status_3));
                        break;
                    case 5:
                        this.status.setText(context.getString(R.string.sales_order_pr_status_4));
                        break;
                    case 6:
                        this.status.setText(context.getString(R.string.sales_order_pr_status_7));
                        break;
                }

                this.status.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));

                // Visibility of status, icon and radio is set in both branches because rows are
                // recycled and may have last shown the other look.
                this.status.setVisibility(View.VISIBLE);
                this.icon.setVisibility(View.VISIBLE);
                this.radio.setVisibility(View.GONE);
            } else {
                // Checked only when the balance is exactly 1; 0, 2 or any other value unchecks it.
                this.radio.setChecked(ledgerEntry.getBalance() == 1);

                this.status.setVisibility(View.GONE);
                this.icon.setVisibility(View.GONE);

                this.radio.setVisibility(View.VISIBLE);
            }

            this.itemView.setOnClickListener(v -> dispatchAction(l, position, ledgerBundle, v));

            this.viewItem.setVisibility(View.VISIBLE);
            // Always sends view_item, whatever the order or mode.
            this.viewItem.setOnClickListener(v -> dispatchViewItem(l, position, ledgerBundle, v));
        }

        private void dispatchViewItem(PackageActionListener l, int position, LedgerBundle ledgerBundle, View v) {
            l.onAction(new Object[]{"view_item", position, ledgerBundle});
        }

        private void dispatchAction(PackageActionListener l, int position, LedgerBundle ledgerBundle, View v) {
            // For example, mode 4 with an order sends load, while mode 6 shows a status but a tap
            // sends nothing.
            if (orderData != null) {
                switch (mode) {
                    case 3:
                        l.onAction(new Object[]{"Packing_Drop", position, ledgerBundle});
                        break;
                    case 4:
                        l.onAction(new Object[]{"load", position, ledgerBundle});
                        break;
                    case 5:
                        l.onAction(new Object[]{"deliver", position, ledgerBundle});
                        break;
                }
            } else {
                // The one-element array, holding the position as an Integer, is how a handler
                // tells a selection from a named action.
                l.onAction(new Object[]{position});
            }
        }

        private PackageSelectionViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields; bind relies on them being set.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives an action name, the position and the package, or only the position when selecting.
     */
    public interface PackageActionListener {
        void onAction(Object[] segments);
    }
}
