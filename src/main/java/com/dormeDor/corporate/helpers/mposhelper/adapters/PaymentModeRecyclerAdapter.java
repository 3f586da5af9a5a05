/*
 * Lists payment modes and changes each row's behaviour according to one mode string shared by all
 * rows. In "MIXED" mode, selectable rows show a select mark, filled when selected, and send
 * "select". Rows that cannot be selected show the empty mark and ignore taps. In any other mode,
 * every row shows a next arrow and sends "view". setMode replaces the string and rebinds every
 * row.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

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

import model.PaymentModeItem;

public class PaymentModeRecyclerAdapter extends RecyclerView.Adapter<PaymentModeRecyclerAdapter.PaymentModeViewHolder> {

    private PaymentModeActionListener listener;
    private List<PaymentModeItem> items;
    /**
     * bind compares this with "MIXED" by calling equals on it, so it must not be null.
     */
    private String mode;

    public PaymentModeRecyclerAdapter(String mode, List<PaymentModeItem> items, PaymentModeActionListener listener) {
        this.mode = mode;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentModeViewHolder holder, int position) {
        holder.bind(items.get(position),position,listener,mode);
    }

    @NonNull
    @Override
    public PaymentModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_mode_item,parent,false);
        return new PaymentModeViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds all rows, so icons and click handlers follow the new mode at
     * once.
     */
    public void setMode(String mode){
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface PaymentModeActionListener{
        void onAction(String action,int pos);
    }

    static class PaymentModeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pay_mode_item_image)
        ImageView payImage;

        @BindView(R.id.pay_mode_item_title)
        TextView payTitle;

        @BindView(R.id.pay_mode_item_next)
        ImageView payNext;

        private PaymentModeViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        void bind(final PaymentModeItem item, final int pos, final PaymentModeActionListener listener, final String payMode){
            payTitle.setText(item.getTitle());
            payImage.setImageResource(item.getImageResource());
            // For example, in "MIXED" mode a selectable, selected item gets ic_pay_select_active
            // and sends "select". In any other mode the same item gets ic_pay_next and sends
            // "view".
            if (payMode.equals("MIXED")){
                if(item.isSelectable()){
                    if(item.isSelected()) payNext.setImageResource(R.drawable.ic_pay_select_active);
                    else payNext.setImageResource(R.drawable.ic_pay_select);
                    itemView.setOnClickListener(v -> selectMode(listener,pos,v));
                } else {
                    payNext.setImageResource(R.drawable.ic_pay_select);
                    // Clears any handler that a reused holder still carries from an earlier row.
                    itemView.setOnClickListener(null);
                }
            } else{
                payNext.setImageResource(R.drawable.ic_pay_next);
                itemView.setOnClickListener(v -> viewMode(listener,pos,v));
            }
        }

        private static void selectMode(PaymentModeActionListener listener,int pos,View view){
            listener.onAction("select",pos);
        }

        private static void viewMode(PaymentModeActionListener listener,int pos,View view){
            listener.onAction("view",pos);
        }
    }
}
