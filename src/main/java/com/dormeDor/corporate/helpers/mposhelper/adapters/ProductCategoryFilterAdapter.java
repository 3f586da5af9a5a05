/*
 * Lists category filters, each with a name and a switch, and reports touches to one listener in
 * the same way as ProductBrandFilterAdapter. bind sets the switch from CategoryFilter.isSelected
 * and installs a touch listener, and a released touch sends the row position. The adapter sets the
 * checked state only in bind.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import model.CategoryFilter;

public class ProductCategoryFilterAdapter extends RecyclerView.Adapter<ProductCategoryFilterAdapter.ProductCategoryFilterViewHolder> {

    private ProductCategorySelectionListener listener;
    /**
     * This is the caller's list, and the positions sent to the listener index it.
     */
    private List<CategoryFilter> categories;

    public ProductCategoryFilterAdapter(List<CategoryFilter> categories, ProductCategorySelectionListener listener) {
        this.listener = listener;
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCategoryFilterViewHolder holder, int position) {
        holder.bind(categories.get(position),position,listener);
    }

    @NonNull
    @Override
    public ProductCategoryFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_filter_item,parent,false);
        return new ProductCategoryFilterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class ProductCategoryFilterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_filter_title)
        TextView filterName;

        @BindView(R.id.category_filter_switch)
        SwitchCompat switchCompat;

        private ProductCategoryFilterViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        @SuppressLint("ClickableViewAccessibility")
        void bind(final CategoryFilter category, final int position, final ProductCategorySelectionListener listener) {
            filterName.setText(category.getName());
            // Both branches are needed because a reused holder keeps the last switch state.
            if(category.isSelected()){
                switchCompat.setChecked(true);
            } else {
                switchCompat.setChecked(false);
            }
            // Using a touch listener means the setChecked calls above report nothing.
            switchCompat.setOnTouchListener((v, event) -> onTouch(listener, position, v, event));
        }

        private boolean onTouch(final ProductCategorySelectionListener listener, final int position, View view, android.view.MotionEvent motionEvent) {
            // Turned off before the switch handles the event, so a tap does not toggle it through
            // View click handling.
            switchCompat.setClickable(false);
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                // Only the release counts, so a down, move, up sequence reports once.
                listener.onSelectionChanged(position);
            }
            // Returning false lets the switch's own touch handling still receive the event.
            return false;
        }
    }

    public interface ProductCategorySelectionListener{
        void onSelectionChanged(int pos);
    }
}
