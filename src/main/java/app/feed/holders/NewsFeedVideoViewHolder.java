/*
 * Plays a NewsFeedVideoModel inline with an ExoPlayer and sizes the player view to the model's
 * aspect ratio inside a ConstraintLayout. bind resets the saved playback point and calls
 * initPlayer, which builds a player capped at SD video only when none exists. releasePlayer saves
 * the window index, position and play flag, then frees the player, so a later initPlayer resumes
 * from that point. The player stays alive until releasePlayer runs.
 */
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

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import app.util.CommonUtils;

public class NewsFeedVideoViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout layout;
    private Context context;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    /**
     * Holds the player's current window index, saved by releasePlayer. initPlayer passes it to
     * seekTo as the window.
     */
    private int resizeMode = 0;
    /**
     * Playback position in milliseconds, saved by releasePlayer and reset to 0 by bind.
     */
    private long resumePosition = 0;
    /**
     * Set from the model's auto-play flag in initPlayer and overwritten with the player's own flag
     * on release.
     */
    private boolean playWhenReady = false;
    private playerListenercontrol playerListener;

    public NewsFeedVideoViewHolder(View view, Context ctx) {

        super(view);
        layout = view.findViewById(R.id.item_news_feed_video_layout);
        playerView = view.findViewById(R.id.item_news_feed_video);
        this.context = ctx;
    }

    /**
     * Clones the layout's current constraints, sets the player view's dimension ratio to the given
     * string, and applies them back. The string uses ConstraintLayout ratio syntax such as "16:9".
     */
    private void applyAspectRatio(String aspectRatio) {

        androidx.constraintlayout.widget.ConstraintSet set = new androidx.constraintlayout.widget.ConstraintSet();

        set.clone(layout);
        set.setDimensionRatio(playerView.getId(), aspectRatio);
        set.applyTo(layout);
    }

    public void bind(Object object, int position, NewsFeedAdapter.OnNewsFeedActionListener listener) {

        NewsFeedVideoModel feed = (NewsFeedVideoModel)object;

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        applyAspectRatio(feed.getAspectRatio());
        CommonUtils.setMargins(playerView, 0, CommonUtils.dpToPx(feed.getTopPadding()), 0, 0);

        // Every bind starts the video at the beginning of the first window, even if releasePlayer
        // saved a position earlier.
        resizeMode = 0;
        resumePosition = 0;
        initPlayer(feed);
    }

    public void initPlayer(NewsFeedVideoModel feed) {

        // Does nothing when a player already exists, so repeated calls keep the current one.
        if (player == null) {

            try {

                DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

                // Caps track selection at standard-definition video size.
                trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());

                this.player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();

                playerView.setPlayer(player);

                playerListener = new playerListenercontrol();

                MediaItem mediaItem = MediaItem.fromUri(feed.getVideoUrl());

                player.setMediaItem(mediaItem);
                // Scaling mode 2 is ExoPlayer's scale-to-fit-with-cropping. Repeat modes 1 and 0
                // below are repeat-one and off.
                player.setVideoScalingMode(2);
                player.addListener(playerListener);
                // resizeMode and resumePosition are the values saved by the last releasePlayer, or
                // 0 before any release since the last bind.
                player.seekTo(resizeMode, resumePosition);
                player.prepare();
                // Autoplay and looping are on only when the model's flag equals 1. Any other value
                // turns them off.
                playWhenReady = (feed.getIsAutoPlay() == 1);
                player.setPlayWhenReady(playWhenReady);

                if (feed.getIsLoop() == 1) {
                    player.setRepeatMode(1);
                } else {
                    player.setRepeatMode(0);
                }

            } catch (Exception exception) {

                // Log.e is skipped when the exception has no message. Either way, any player
                // already built is released.
                if (exception.getMessage() != null) {
                    Log.e(MainView.class.getName(), exception.getMessage());
                }

                releasePlayer();
            }
        }
    }

    public void releasePlayer() {

        if (player != null) {

            // Captures state before release and clears the field, so later calls here do nothing until
            // initPlayer runs again.
            playWhenReady = player.getPlayWhenReady();
            resumePosition = player.getCurrentPosition();
            resizeMode = player.getCurrentWindowIndex();
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    /**
     * Logs each playback state change. States 1 to 4 are logged as idle, buffering, ready and
     * ended, and any other value as unknown.
     */
    private static class playerListenercontrol implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int state) {

            switch (state) {
                case 1:
                    Log.d("com.dormedor.corporate.view.fragment.elearning.SlideView", "changed state to " + "ExoPlayer.STATE_IDLE      -");
                    break;
                case 2:
                    Log.d("com.dormedor.corporate.view.fragment.elearning.SlideView", "changed state to " + "ExoPlayer.STATE_BUFFERING -");
                    break;
                case 3:
                    Log.d("com.dormedor.corporate.view.fragment.elearning.SlideView", "changed state to " + "ExoPlayer.STATE_READY     -");
                    break;
                case 4:
                    Log.d("com.dormedor.corporate.view.fragment.elearning.SlideView", "changed state to " + "ExoPlayer.STATE_ENDED     -");
                    break;
                default:
                    Log.d("com.dormedor.corporate.view.fragment.elearning.SlideView", "changed state to " + "UNKNOWN_STATE             -");
                    break;
            }
        }
    }
}
