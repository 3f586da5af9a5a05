/*
 * Shows a NewsFeedImageListModel as a horizontal, page-snapping carousel with dot indicators and
 * optional auto-scroll. bind copies the images into a list owned by the holder, builds a fresh
 * adapter and layout manager, and adds a scroll listener that updates the dots when scrolling
 * stops on a page. bind and startAutoScroll share the Handler field, so each new bind or start
 * cancels the pending scroll loop. Image taps reach the feed listener with the row position
 * written into the action array.
 */
package app.feed.holders;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.adapters.NewsFeedAdapter;
import com.dormedor.corporate.helpers.corporate.adapters.NewsFeedImageRecyclerAdapter;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedImageListModel;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedImageModel;

import java.util.ArrayList;

import app.util.AnimationUtils;
import app.util.CommonUtils;

public class NewsFeedImageViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private LinearLayout dotsLayout;
    private NewsFeedImageRecyclerAdapter adapter;
    private Context context;
    private LinearLayoutManager layoutManager;
    /**
     * One PagerSnapHelper per holder, reused across binds. It snaps one page at a time and also
     * finds the centered page for the dots.
     */
    private SnapHelper snapHelper = new PagerSnapHelper();
    /**
     * The holder's own copy of the model's images. The adapter and the dots both read it, so bind
     * refills it before creating the adapter.
     */
    private ArrayList<NewsFeedImageModel> images = new ArrayList<NewsFeedImageModel>();
    private Handler autoScrollHandler;

    public NewsFeedImageViewHolder(View view, Context ctx) {

        super(view);
        this.context = ctx;
        recyclerView = view.findViewById(R.id.item_image_list_recycler);
        dotsLayout = view.findViewById(R.id.item_image_list_dots);
    }

    /**
     * Rebuilds every dot on each call, one bullet TextView per image, then highlights and animates
     * the dot at position. The position must be below the image count, or the array access throws.
     */
    private void updateDots(int position) {

        int size = images.size();
        final TextView[] views = new TextView[size];
        final int colorActive = ContextCompat.getColor(context, R.color.title);
        final int colorInactive = ContextCompat.getColor(context, R.color.subTitle);

        dotsLayout.removeAllViews();

        for (int pos = 0; pos< size; pos++) {

            views[pos] = new TextView(context);
            views[pos].setText(Html.fromHtml("&#8226;"));
            views[pos].setTextSize(25);
            views[pos].setTextColor(colorInactive);
            dotsLayout.addView(views[pos]);
        }

        // Skips highlighting when the list is empty, because views then has no entry.
        if (size > 0) {
            views[position].setAnimation(AnimationUtils.createIndicatorAnimation(context));
            views[position].setTextColor(colorActive);
        }
    }

    /**
     * Overwrites slot 1 of the adapter's action array with the feed row position captured in bind.
     * The adapter must therefore pass an array of at least two elements.
     */
    private static void onImageSelected(int position, NewsFeedAdapter.OnNewsFeedActionListener listener, Object[] action) {
        action[1] = position; listener.onFeedAction(action);
    }

    /**
     * Handler() binds to the calling thread's looper, so this must run on a looper thread. Each
     * call cancels any earlier loop before starting its own.
     */
    void startAutoScroll() {

        // Created on first use and then kept, so bind can cancel callbacks from an earlier loop.
        if (autoScrollHandler == null) {
            autoScrollHandler = new Handler();
        }
        final Handler handler = autoScrollHandler;
        handler.removeCallbacksAndMessages(null);

        // value and flag live inside this Runnable, so each call restarts from page 0. With 3
        // items the targets are 1, 2, 0, 1, 2, and so on. Reaching the last index clears flag,
        // which resets value to 0, and value 0 sets flag again.
        handler.postDelayed(new Runnable() {

            int value = 0;
            boolean flag = true;

            @Override
            public void run() {

                // Reads the adapter on every tick, so after a rebind it uses the newest one. If
                // the item count drops to value or below, the loop stops without posting again.
                if (value < adapter.getItemCount()) {

                    if (value == adapter.getItemCount() - 1) {
                        flag = false;
                    } else if (value == 0) {
                        flag = true;
                    }

                    if (flag) {
                        value = value + 1;
                    } else {
                        value = 0;
                    }

                    recyclerView.smoothScrollToPosition(value);
                    // Reposts itself every 4000 ms until the handler's callbacks are removed or
                    // the count check above fails.
                    handler.postDelayed(this, 4000);
                }
            }
        }, 4000);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(Object object, int position, NewsFeedAdapter.OnNewsFeedActionListener listener) {

        NewsFeedImageListModel feed = (NewsFeedImageListModel)object;

        // Cancels the previous image list's loop before the list and adapter are replaced.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }

        images.clear();
        images.addAll(feed.getNewsFeedImageList());

        // A new adapter on each bind captures this binding's position and listener.
        adapter = new NewsFeedImageRecyclerAdapter(context, images, (action) -> onImageSelected(position, listener, action));

        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        layoutManager.setInitialPrefetchItemCount(1);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(recyclerView);
        // When scrolling settles, the snapped view's adapter position picks the active dot.
        // Positions outside the image list are ignored.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    View centerView = snapHelper.findSnapView(layoutManager);

                    if (centerView != null) {

                        int adapterPosition = layoutManager.getPosition(centerView);

                        if ((images.size() > 0) && (adapterPosition < images.size())) {
                            updateDots(adapterPosition);
                        }
                    }
                }
            }
        });

        // An empty list hides both the carousel and the dots. One image shows the carousel without
        // dots. Auto-scroll starts only with two or more images and only when the first image's
        // auto-animate flag is 1.
        if (images.size() > 0) {

            updateDots(0);

            recyclerView.setVisibility(View.VISIBLE);
            CommonUtils.setMargins(recyclerView, 0, CommonUtils.dpToPx(feed.getTopPadding()), 0, 0);

            if (images.size() > 1) {

                dotsLayout.setVisibility(View.VISIBLE);

                if (images.get(0).getAutoAnimate() == 1) {
                    startAutoScroll();
                }
            } else {
                dotsLayout.setVisibility(View.GONE);
            }
        } else {

            recyclerView.setVisibility(View.GONE);
            dotsLayout.setVisibility(View.GONE);
        }
    }
}
