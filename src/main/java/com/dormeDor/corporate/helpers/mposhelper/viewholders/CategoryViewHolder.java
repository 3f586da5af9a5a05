/*
 * Binds one category entry into a row: its name, its image or a default picture when the image URL
 * is empty, and a remove control shown only in shortcut-key mode. Taps, long presses and the
 * remove control each report an action string with the bound position to the MixedItemListener's
 * onItemClick.
 */
package com.dormedor.corporate.helpers.mposhelper.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.MixedItemAdapter;

import model.CategoryItem;

import app.image.ImageLoader;

import androidx.core.content.ContextCompat;

public class CategoryViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.relatedImage)
    ImageView relatedImage;

    @BindView(R.id.relatedName)
    TextView relatedName;

    @BindView(R.id.add_category)
    ImageView addCategory;

    /**
     * The remove click handler is set on this view, not on the icon.
     */
    @BindView(R.id.add_category_helper_view)
    View addCategoryHelperView;

    public CategoryViewHolder(View itemView) {
        super(itemView);

        // Fills the @BindView fields from itemView; they stay null until this runs.
        ButterKnife.bind(this, itemView);
    }

    /**
     * o must be a CategoryItem or the cast fails. pos is captured at bind time, so every callback
     * reports the position passed here.
     */
    public void bind(Object o, ImageLoader imageLoader, boolean isShortcutKeys, int pos, MixedItemAdapter.MixedItemListener listener) {

        CategoryItem categoryItem      = (CategoryItem) o;
        relatedName.setText(categoryItem.getName());

        // An empty URL falls back to the default product drawable; any other value goes to
        // loadWithAppIcon.
        if (categoryItem.getImageUrl().equals("")) {
            imageLoader.loadDrawable(ContextCompat.getDrawable(BaseApplication.getInstance(),R.drawable.ic_default_product), relatedImage);
        }
        else {
            imageLoader.loadWithAppIcon(categoryItem.getImageUrl(), relatedImage);
        }

        categoryItem.isVisible();

        if (isShortcutKeys){
            addCategory.setVisibility(View.VISIBLE);
            addCategoryHelperView.setVisibility(View.VISIBLE);
            addCategory.setImageResource(R.drawable.circle_minus);
            addCategoryHelperView.setOnClickListener(v -> {
                listener.onItemClick("remove_shortcut" ,pos);
            });
        } else {
            // GONE hides both views; any helper click listener from an earlier bind stays
            // attached, but the view cannot be tapped.
            addCategory.setVisibility(View.GONE);
            addCategoryHelperView.setVisibility(View.GONE);
        }


        // A plain tap on the row reports "view".
        itemView.setOnClickListener(v -> {
            listener.onItemClick("view", pos);
        });

        itemView.setOnLongClickListener(v -> {
            listener.onItemClick("selected", pos);
            // Returning true consumes the long press, so no "view" click follows
            // "selected".
            return true;
        });

    }
}
