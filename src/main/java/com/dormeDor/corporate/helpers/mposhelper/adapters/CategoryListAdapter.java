/*
 * Shows categories in a RecyclerView and turns taps on them into action strings for one listener.
 * onCreateViewHolder inflates category_data_item, and onBindViewHolder passes the item at a
 * position to the holder. The holder sets the name, image and shortcut icon and attaches click
 * handlers that send "view", "add_shortcut" or "remove_shortcut" together with the bound position.
 * The caller then looks the item up in its own list. The holder is an inner class so that it can
 * use the adapter's context and image loader.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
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

import androidx.core.content.ContextCompat;
import app.image.ImageLoader;
import model.CategoryItem;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {

    /**
     * The action is one of the three strings the holder sends, and the position indexes the list
     * passed to the constructor.
     */
    public interface CategoryActionListener {
        void onAction(String action, int position);
    }

    /**
     * This is the caller's own list object, so its edits appear after a notify call, and
     * getItemCount reads its size.
     */
    private List<CategoryItem> categories;
    private Context context;
    private CategoryActionListener listener;
    private ImageLoader imageLoader;

    public CategoryListAdapter(Context context, List<CategoryItem> categories, CategoryActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.categories = categories;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.bind(categories.get(position),position,listener);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_data_item,parent,false);
        return new CategoryViewHolder(view);
    }


    class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.relatedImage)
        ImageView relatedImage;

        @BindView(R.id.relatedName)
        TextView relatedName;

        @BindView(R.id.add_category)
        ImageView addCategory;

        @BindView(R.id.add_category_helper_view)
        View addCategoryHelperView;

        private CategoryViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        void bind(final CategoryItem category, final int position, final CategoryActionListener listener) {
            relatedName.setText(category.getName());
            // An empty URL shows the default product drawable; any other string goes to
            // loadWithAppIcon.
            if (category.getImageUrl().equals("")){
                imageLoader.loadDrawable(ContextCompat.getDrawable(context,R.drawable.ic_default_product),relatedImage);
            } else {
                imageLoader.loadWithAppIcon(category.getImageUrl(),relatedImage);
            }
            // Both branches set the icon and the handler because a reused holder may still show
            // the other state. An added shortcut shows the minus icon and sends "remove_shortcut";
            // otherwise the row shows the plus icon and sends "add_shortcut".
            if(category.isShortcutAdded()){
                addCategory.setImageResource(R.drawable.circle_minus);
                // The click target is the helper view, not the icon.
                addCategoryHelperView.setOnClickListener(v -> removeShortcut(listener,position,v));
            }
            else {
                addCategory.setImageResource(R.drawable.circle_plus);
                addCategoryHelperView.setOnClickListener(v -> addShortcut(listener,position,v));
            }
            // The lambdas keep the position from this bind until the row is bound again.
            itemView.setOnClickListener(v -> viewCategory(listener,position,v));
        }

        private void viewCategory(CategoryActionListener listener,int pos,View view){
            listener.onAction("view",pos);
        }

        private void removeShortcut(CategoryActionListener listener,int pos,View view){
            listener.onAction("remove_shortcut",pos);
        }

        private void addShortcut(CategoryActionListener listener,int pos,View view){
            listener.onAction("add_shortcut",pos);
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
