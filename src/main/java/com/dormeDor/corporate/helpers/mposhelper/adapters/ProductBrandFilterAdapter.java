/*
 * Lists brand filters, each with a name and a switch, and reports touches on a switch to one
 * listener. bind sets the switch from the brand's selected flag and installs a touch listener.
 * When a touch is released, the listener receives the row position. The adapter sets the switch's
 * checked state only in bind, from BrandFilter.isSelected.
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

import model.BrandFilter;

public class ProductBrandFilterAdapter extends RecyclerView.Adapter<ProductBrandFilterAdapter.ProductBrandFilterViewHolder> {

    private ProductBrandSelectionListener listener;
    /**
     * This is the caller's list, and the positions sent to the listener index it.
     */
    private List<BrandFilter> brands;

    public ProductBrandFilterAdapter(List<BrandFilter> brands, ProductBrandSelectionListener listener) {
        this.listener = listener;
        this.brands = brands;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductBrandFilterViewHolder holder, int position) {
        holder.bind(brands.get(position),position,listener);
    }

    @NonNull
    @Override
    public ProductBrandFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_filter_item,parent,false);
        return new ProductBrandFilterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    class ProductBrandFilterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_filter_title)
        TextView filterName;

        @BindView(R.id.category_filter_switch)
        SwitchCompat switchCompat;

        private ProductBrandFilterViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        @SuppressLint("ClickableViewAccessibility")
        void bind(final BrandFilter brand, final int position, final ProductBrandSelectionListener listener) {
            filterName.setText(brand.getName());
            // Both branches are needed because a reused holder keeps the last switch state.
            if(brand.isSelected()){
                switchCompat.setChecked(true);
            } else {
                switchCompat.setChecked(false);
            }
            // A touch listener is used rather than a checked-change listener, so the setChecked
            // calls above send nothing to the listener.
            switchCompat.setOnTouchListener((v, event) -> onTouch(listener, position, v, event));
        }

        /**
         * Runs for every touch event the switch gets, and reports a selection only when the touch is released.
         */
        private boolean onTouch(final ProductBrandSelectionListener listener, final int position, View view, MotionEvent motionEvent) {
            // Clickability is turned off before the switch handles the event, so a tap does not
            // toggle it through View click handling. The shown state stays what bind set.
            switchCompat.setClickable(false);
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                listener.onSelectionChanged(position);
            }
            // Returning false lets the switch's own touch handling still receive the event.
            return false;
        }
    }

    public interface ProductBrandSelectionListener{
        /**
         * pos indexes the list passed to the constructor.
         */
        void onSelectionChanged(int pos);
    }
}
