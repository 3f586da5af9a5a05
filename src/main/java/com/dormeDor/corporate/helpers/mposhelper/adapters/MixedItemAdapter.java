/*
 * Shows one RecyclerView list holding two kinds of entries, CategoryItem and Product objects, each
 * drawn with its own layout and view holder. getItemViewType maps an entry's runtime class to code
 * 1 or 2. onCreateViewHolder inflates the layout for that code. onBindViewHolder casts the holder
 * back and hands it the entry, the shared ImageLoader, the selectable flag, the position and the
 * listener. The adapter keeps the list reference the caller passed in and reads it on every count
 * and bind.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.viewholders.CategoryViewHolder;
import com.dormedor.corporate.helpers.mposhelper.viewholders.ProductViewHolder;

import java.util.List;

import model.CategoryItem;
import model.Product;

import app.image.ImageLoader;

public class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds entries of mixed types; only CategoryItem and Product instances get a row type, and
     * any other object yields view type -1.
     */
    private List<Object> items;

    private ImageLoader imageLoader;
    private MixedItemListener listener;
    private boolean selectable;

    /* CONSTRUCTOR */

    public MixedItemAdapter(final Context context, final List<Object> items, final boolean selectable, final MixedItemListener listener) {
        this.listener = listener;
        this.selectable = selectable;
        this.items = items;

        // One ImageLoader is created per adapter and passed to every holder it binds.
        imageLoader = new ImageLoader(context);
    }

    /* COMMON METHODS */

    public void setSelectable(final boolean selectable) {
        // Only stores the flag; rows already on screen keep the old value until they are bound
        // again.
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof CategoryItem)
            return 1;

        if (items.get(position) instanceof Product)
            return 2;

        // -1 falls to the default branch of onCreateViewHolder, which throws
        // IllegalStateException, so an entry of any other class fails when its row is created.
        return -1;
    }

    /* overridden METHODS */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View view;

        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.category_data_item, parent, false);
                holder = new CategoryViewHolder(view);
                break;

            case 2:
                view = inflater.inflate(R.layout.grid_product_data_item, parent, false);
                holder = new ProductViewHolder(view);
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type, which was fixed from getItemViewType when the holder
        // was created, so each cast matches the layout inflated for it.
        switch (holder.getItemViewType()) {
            case 1:
                ((CategoryViewHolder) holder).bind(items.get(position), imageLoader, selectable, position, listener);
                break;

            case 2:
                ((ProductViewHolder) holder).bind(items.get(position), imageLoader, selectable, position, listener);
                break;
        }
    }

    /* CALLBACK INTERFACE */

    public interface MixedItemListener {
        /**
         * Handed to both holder types through bind; each callback carries an action string and a
         * row position.
         */
        void onItemClick(final String action, final int position);
        void onItemLongClick(final String action, final int position);
    }
}
