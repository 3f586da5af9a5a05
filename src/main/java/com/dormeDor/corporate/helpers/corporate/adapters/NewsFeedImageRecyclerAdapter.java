/*
 * Shows a list of feed images, each loaded from its URL through one ImageLoader shared by all rows
 * and sized to the aspect ratio stored in its model. On each bind the row's constraints are
 * rewritten so that the image's dimension ratio matches the current item. A tap reports a
 * "select_image" action with the row position through OnImageActionListener.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedImageModel;

import java.util.ArrayList;

import app.image.ImageLoader;

public class NewsFeedImageRecyclerAdapter extends RecyclerView.Adapter<NewsFeedImageRecyclerAdapter.NewsFeedImageViewHolder> {

    private ArrayList<NewsFeedImageModel> items;
    private OnImageActionListener listener;
    private ImageLoader imageLoader;

    public NewsFeedImageRecyclerAdapter(Context context, ArrayList<NewsFeedImageModel> images, OnImageActionListener listener) {
        this.listener = listener;
        this.items = images;
        // One loader is created per adapter, from the constructor's context, and every row uses
        // it.
        this.imageLoader = new ImageLoader(context);

    }

    @Override
    public NewsFeedImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_feed_image,parent,false);
        return new NewsFeedImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsFeedImageViewHolder holder, int position) {
        holder.bind(items.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnImageActionListener {
        void onImageAction(Object[] args);

    }

    class NewsFeedImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_news_feed_layout)
        ConstraintLayout layout;

        @BindView(R.id.item_news_feed_image)
        ImageView newsFeedImage;

        private NewsFeedImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(OnImageActionListener listener, int position, View view) {
            // The array is {action tag, -1, position}. For example, tapping the third image sends
            // {"select_image", -1, 2}.
            listener.onImageAction(new Object[] { "select_image", -1, position});
        }
        /**
         * Clones the layout's current constraints so that only the image's dimension ratio
         * changes. The string is passed unchanged to ConstraintSet.setDimensionRatio, which
         * expects ConstraintLayout ratio syntax such as "16:9".
         */
        private void setAspectRatio(String aspectRatio){
            ConstraintSet newsFeedImageLayout = new ConstraintSet();
            newsFeedImageLayout.clone(layout);
            newsFeedImageLayout.setDimensionRatio(newsFeedImage.getId(), aspectRatio);
            newsFeedImageLayout.applyTo(layout);

        }

        /**
         * The image, the ratio and the click listener are all reapplied on every bind, because a
         * recycled holder still holds the previous item's values.
         */
        void bind(NewsFeedImageModel singleImage, int position, OnImageActionListener listener) {
            imageLoader.loadUrl(singleImage.getImageUrl(), newsFeedImage);
            setAspectRatio(singleImage.getAspectRatio());
            itemView.setOnClickListener(view -> onItemClick(listener, position, view));
        }
    }

}
