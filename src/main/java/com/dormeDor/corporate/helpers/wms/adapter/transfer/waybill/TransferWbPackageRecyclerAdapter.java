/*
 * Shows waybill packages as rows and maps a tap on a row to a transit or receive action for a
 * TransferWbPackageActionListener. The mode fixed in the constructor is shared by every row and
 * decides both the status text each row shows and the action its tap sends, so the two switches on
 * mode must change together. Rows use the package selection layout but always show the icon and
 * status and hide the radio.
 */
package com.dormedor.corporate.helpers.wms.adapter.transfer.waybill;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

public class TransferWbPackageRecyclerAdapter extends RecyclerView.Adapter<TransferWbPackageRecyclerAdapter.TransferWbPackageViewHolder> {

    private Context context;
    private List<LedgerBundle> packages;
    /**
     * Only 0, 1 and 2 are handled; with any other value, rows get no status text from bind and
     * taps send nothing.
     */
    private int mode;
    private TransferWbPackageActionListener listener;

    public TransferWbPackageRecyclerAdapter(Context context, int mode, List<LedgerBundle> packages,
                                            TransferWbPackageActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.packages = packages;
    }

    @Override
    public void onBindViewHolder(TransferWbPackageViewHolder holder, int position) {
        holder.bind(packages.get(position), position, listener);
    }

    @Override
    public TransferWbPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_package_selection, parent, false);
        return new TransferWbPackageViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    class TransferWbPackageViewHolder extends RecyclerView.ViewHolder {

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

        private TransferWbPackageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Mode 0 sends start_transit, mode 1 sends complete_transit and mode 2 sends receive, each
         * as {action, position, entry}; other modes send nothing.
         */
        private void onItemClicked(TransferWbPackageActionListener listener, int position, LedgerEntry ledgerEntry, View view) {
            switch (mode) {
                case 0:
                    listener.onAction(new Object[]{"start_transit", position, ledgerEntry});
                    break;
                case 1:
                    listener.onAction(new Object[]{"complete_transit", position, ledgerEntry});
                    break;
                case 2:
                    listener.onAction(new Object[]{"receive", position, ledgerEntry});
                    break;
                default:
                    break;
            }
        }

        /**
         * Fills the title from the entry's memo and the count from the bundle's number of
         * products; for example, a bundle with 3 products shows 3.
         */
        void bind(final LedgerBundle orderBundle, final int position, TransferWbPackageActionListener listener) {
            final LedgerEntry ledgerEntry = orderBundle.getLedgerEntry();
            title.setText(ledgerEntry.getMemo());
            itemCount.setText(String.valueOf(orderBundle.getProducts().size()));

            icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_product));

            // The status text uses the same mode values as onItemClicked. Another mode leaves the
            // text from an earlier bind, while the status is still made visible in green.
            switch (mode) {
                case 0:
                    status.setText(context.getString(R.string.transfer_wb_item_ready_transit_title));
                    break;
                case 1:
                    status.setText(context.getString(R.string.transfer_wb_item_in_transit_title));
                    break;
                case 2:
                    status.setText(context.getString(R.string.transfer_wb_item_complete_transit_title));
                    break;
            }
            status.setTextColor(ContextCompat.getColor(context, R.color.appGreen2));

            status.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            // The radio is hidden on every row, and this adapter never sets its checked state.
            radio.setVisibility(View.GONE);

            // The tap reports the position and entry captured in this bind.
            itemView.setOnClickListener((view) -> onItemClicked(listener, position, ledgerEntry, view));
        }
    }

    /**
     * Listeners read slot 0 of the array as the action name, slot 1 as the position and slot 2 as
     * the ledger entry.
     */
    public interface TransferWbPackageActionListener {

        void onAction(Object[] data);
    }
}
