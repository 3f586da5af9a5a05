package app.feed.holders;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.adapters.NewsFeedAdapter;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedVideoModel;
import com.dormedor.corporate.view.activity.MainView;
import com.dormedor.corporate.view.fragment.elearning.SlideView;

import w3.e1_2;
import w3.m1_2;
import w3.r0_2;

import app.util.CommonUtils;

public class NewsFeedVideoViewHolder extends RecyclerView.d0_2 {

    private ConstraintLayout layout;
    private Context context;
    private m1_2 player;
    private PlayerView playerView;
    private int resizeMode = 0;
    private long resumePosition = 0;
    private boolean playWhenReady = false;
    private playerListenercontrol playerListener;

    public NewsFeedVideoViewHolder(View view, Context ctx) {

        super(view);
        layout = view.findViewById(R.id.item_news_feed_video_layout);
        playerView = view.findViewById(R.id.item_news_feed_video);
        this.context = ctx;
    }

    private void applyAspectRatio(String aspectRatio) {

        androidx.constraintlayout.widget.d_2 set = new androidx.constraintlayout.widget.d_2();

        set.g(layout);
        set.u(playerView.getId(), aspectRatio);
        set.c(layout);
    }

    public void bind(Object object, int position, NewsFeedAdapter.OnNewsFeedActionListener listener) {

        NewsFeedVideoModel feed = (NewsFeedVideoModel)object;

        // Resize mode and aspect ratio are reapplied on every bind, because holders are reused
        // across items.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        applyAspectRatio(feed.getAspectRatio());
        CommonUtils.setMargins(playerView, 0, CommonUtils.dpToPx(feed.getTopPadding()), 0, 0);

        initPlayer(feed);
    }

    public void initPlayer(NewsFeedVideoModel feed) {

        // A holder that still has a player keeps it. A new feed's URL is used only after
        // releasePlayer clears player.
        if (player == null) {

            try {

                k5.f_2 trackSelector = new k5.f_2(context);

                trackSelector.M(trackSelector.n().h());

                this.player = new m1_2.b_2(context).v(trackSelector).u();

                playerView.setPlayer(player);

                playerListener = new playerListenercontrol();

                r0_2 mediaItem = r0_2.c(feed.getVideoUrl());

                player.c0(mediaItem);
                player.Z0(2);
                player.A(playerListener);
                // resizeMode and resumePosition are the values saved by the last releasePlayer, or
                // 0 before any release.
                player.d(resizeMode, resumePosition);
                player.T0();
                // Only an auto-play value of exactly 1 counts as true.
                playWhenReady = (feed.getIsAutoPlay() == 1);
                player.u(playWhenReady);

                // Only an isLoop value of exactly 1 passes 1; any other value passes 0.
                if (feed.getIsLoop() == 1) {
                    player.G(1);
                } else {
                    player.G(0);
                }

            } catch (Exception exception) {

                // Log.e is skipped for exceptions without a message.
                if (exception.getMessage() != null) {
                    Log.e(MainView.class.getName(), exception.getMessage());
                }

                // Drops a partially built player, so the next bind starts from null and retries.
                releasePlayer();
            }
        }
    }

    public void releasePlayer() {

        if (player != null) {

            // Captures state before U0 and clears the field, so later calls here do nothing until
            // initPlayer runs again.
            playWhenReady = player.f();
            resumePosition = player.X();
            resizeMode = player.q();
            // The same listener instance registered in initPlayer is passed here, which is why it
            // is kept in a field.
            player.J(playerListener);
            player.U0();
            player = null;
        }
    }

    /**
     * Codes 1–4 are logged under the names in their strings; any other code logs as unknown.
     */
    private static class playerListenercontrol implements e1_2.a_2 {

        @Override
        public void q(int state) {

            switch (state) {
                case 1:
                    Log.d(SlideView.class.getName(), "changed state to " + "ExoPlayer.STATE_IDLE      -");
                    break;
                case 2:
                    Log.d(SlideView.class.getName(), "changed state to " + "ExoPlayer.STATE_BUFFERING -");
                    break;
                case 3:
                    Log.d(SlideView.class.getName(), "changed state to " + "ExoPlayer.STATE_READY     -");
                    break;
                case 4:
                    Log.d(SlideView.class.getName(), "changed state to " + "ExoPlayer.STATE_ENDED     -");
                    break;
                default:
                    Log.d(SlideView.class.getName(), "changed state to " + "UNKNOWN_STATE             -");
                    break;
            }
        }
    }
}
