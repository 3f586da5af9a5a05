/*
 * Finds the row's ConstraintLayout and its ImageView by ID and assigns them to the image view
 * holder's layout and newsFeedImage fields. If either view is missing or has the wrong type,
 * binding fails with an error that names the field.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class NewsFeedImageRecyclerAdapter$NewsFeedImageViewHolder_ViewBinding implements Unbinder {
  public NewsFeedImageRecyclerAdapter$NewsFeedImageViewHolder_ViewBinding(
      NewsFeedImageRecyclerAdapter.NewsFeedImageViewHolder target, View source) {
    target.layout = Utils.findRequiredViewAsType(source,
        R.id.item_news_feed_layout, "field 'layout'", ConstraintLayout.class);
    target.newsFeedImage = Utils.findRequiredViewAsType(source,
        R.id.item_news_feed_image, "field 'newsFeedImage'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
