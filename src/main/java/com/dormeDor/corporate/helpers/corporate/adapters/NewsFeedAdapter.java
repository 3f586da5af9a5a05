/*
 * Renders a mixed news feed in which the runtime class of each list entry picks its row type:
 * head, text description, image list, video or module banner, with a placeholder row for anything
 * else. getItemViewType maps the class to an integer from 1 to 5, or -1. onCreateViewHolder
 * inflates the matching layout and holder for that integer. onBindViewHolder casts the holder back
 * by the same integer and calls its bind with the item, the position and the shared action
 * listener. Video holders release their player when they are detached from the window and when
 * they are recycled.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.ModulesModel;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedDescriptionModel;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedHeadModel;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedImageListModel;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedVideoModel;

import viewholders.PlaceholderViewHolder;

import java.util.List;

import app.feed.holders.ModuleBannerViewHolder;
import app.feed.holders.NewsFeedHeadViewHolder;
import app.feed.holders.NewsFeedImageViewHolder;
import app.feed.holders.NewsFeedTextViewHolder;
import app.feed.holders.NewsFeedVideoViewHolder;

public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> newsFeedList;
    private OnNewsFeedActionListener listener;
    private Context context;

    public NewsFeedAdapter(Context context, List<Object> newsFeedList, OnNewsFeedActionListener listener) {
        this.listener = listener;
        this.newsFeedList = newsFeedList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return newsFeedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item whose class is not listed gets -1, which both onCreateViewHolder and
        // onBindViewHolder send to their placeholder branch.
        if (newsFeedList.get(position) instanceof NewsFeedHeadModel) return 1;
        if (newsFeedList.get(position) instanceof NewsFeedDescriptionModel) return 2;
        if (newsFeedList.get(position) instanceof NewsFeedImageListModel) return 3;
        if (newsFeedList.get(position) instanceof NewsFeedVideoModel) return 4;
        if (newsFeedList.get(position) instanceof ModulesModel) return 5;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type instead of recomputing it from the position. Each
        // cast below is valid because onCreateViewHolder built exactly that holder class for the
        // same integer. The numeric codes here, in getItemViewType and in onCreateViewHolder must
        // stay in step.
        switch (holder.getItemViewType()) {
            case 1:
                ((NewsFeedHeadViewHolder) holder).bind(newsFeedList.get(position), position, listener);
                break;
            case 2:
                ((NewsFeedTextViewHolder) holder).bind(newsFeedList.get(position), position, listener);
                break;
            case 3:
                ((NewsFeedImageViewHolder) holder).bind(newsFeedList.get(position), position, listener);
                break;
            case 4:
                ((NewsFeedVideoViewHolder) holder).bind(newsFeedList.get(position), position, listener);
                break;
            case 5:
                ((ModuleBannerViewHolder) holder).bind(newsFeedList.get(position), position, listener);
                break;
            // Placeholder rows carry no item data; they are only reset.
            default:
                ((PlaceholderViewHolder) holder).reset();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_news_feed_head, parent, false);
                // Every holder is given the adapter's stored context rather than the parent view's
                // context.
                holder = new NewsFeedHeadViewHolder(view, context);
                return holder;
            case 2:
                view = inflater.inflate(R.layout.item_news_feed_text, parent, false);
                holder = new NewsFeedTextViewHolder(view, context);
                return holder;
            case 3:
                view = inflater.inflate(R.layout.item_news_feed_image_list, parent, false);
                holder = new NewsFeedImageViewHolder(view, context);
                return holder;
            case 4:
                view = inflater.inflate(R.layout.item_news_feed_video, parent, false);
                holder = new NewsFeedVideoViewHolder(view, context);
                return holder;
            case 5:
                view = inflater.inflate(R.layout.item_module_banner, parent, false);
                holder = new ModuleBannerViewHolder(view, context);
                return holder;
            default:
                view = inflater.inflate(R.layout.view_holder_default, parent, false);
                holder = new PlaceholderViewHolder(view);
                return holder;
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // releasePlayer is reached only for type 4 holders. Because onViewRecycled makes the same
        // call, one video row can have its player released twice: once when it leaves the window
        // and again when its holder is recycled.
        if (holder.getItemViewType() == 4) {
            ((NewsFeedVideoViewHolder) holder).releasePlayer();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.getItemViewType() == 4) {
            ((NewsFeedVideoViewHolder) holder).releasePlayer();
        }
    }

    /**
     * The listener receives an untyped argument array whose contents are defined by the holders
     * that call it.
     */
    public interface OnNewsFeedActionListener {
        void onFeedAction(Object[] args);

    }

}
