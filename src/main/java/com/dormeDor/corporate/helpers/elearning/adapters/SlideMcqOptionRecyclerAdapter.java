/*
 * Shows multiple-choice options as tappable text rows, one item_slide_mcq_option per ToggleItem.
 * bind sets each label and styles the row by the item's checked flag. A click reports "select"
 * with the position; the adapter never changes checked state itself. The caller must update the
 * items and notify the adapter for a new selection to show.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.course.ToggleItem;

import java.util.List;

public class SlideMcqOptionRecyclerAdapter extends RecyclerView.Adapter<SlideMcqOptionRecyclerAdapter.SlideMcqOptionViewHolder> {
    private Context context;
    private List<ToggleItem> options;
    private OnOptionClickListener listener;

    public SlideMcqOptionRecyclerAdapter(Context context, List<ToggleItem> options, OnOptionClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void onBindViewHolder(SlideMcqOptionViewHolder holder, int position) {
        holder.bind(options.get(position), position, listener);
    }

    @Override
    public SlideMcqOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_slide_mcq_option, parent, false);
        return new SlideMcqOptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * A click arrives as an Object array of "select" followed by the Integer position.
     */
    public interface OnOptionClickListener {
        void onOptionClick(Object[] args);
    }

    class SlideMcqOptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_slide_mcq_option) TextView option;

        private SlideMcqOptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final ToggleItem option, int position, OnOptionClickListener listener) {

            // Every "# " in the label becomes ", ", so "Red# Blue" is shown as "Red, Blue".
            String label = option.getLabel().replace("# ", ", ");
            this.option.setText(label);
            // Checked rows use the button_view_order background with appWhite text; unchecked rows
            // use mcq_option_bg with the title color. Both branches set both properties, so a
            // recycled row never keeps the previous item's style.
            if(option.isChecked()) {
                this.option.setBackground(ContextCompat.getDrawable(context, R.drawable.button_view_order));
                this.option.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
            }else{
                this.option.setBackground(ContextCompat.getDrawable(context, R.drawable.mcq_option_bg));
                this.option.setTextColor(ContextCompat.getColor(context, R.color.title));
            }

            // The position captured here is the one from this bind call, not the holder's current
            // adapter position.
            itemView.setOnClickListener(v -> notifyOptionClick(listener, position, v));
        }

        private void notifyOptionClick(OnOptionClickListener listener, int position, View v) {
            listener.onOptionClick(new Object[]{"select", position});
        }
    }
}
