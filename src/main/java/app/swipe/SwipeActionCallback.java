/*
 * Turns a RecyclerView swipe into a revealed action button instead of a dismissal, for two kinds
 * of channel row. While swipeState is GONE, each swipe frame is drawn normally and installs a
 * touch listener holding that frame's dX; on release past a threshold the state becomes
 * LEFT_VISIBLE or RIGHT_VISIBLE and the row is held open. The next touch down installs a release
 * listener, which closes the row, checks whether the release fell inside the recorded button
 * rectangle, reports the click to the SwipeActionListener and returns to GONE. The buttons are
 * only painted when drawPendingActions is called with a canvas.
 */
package app.swipe;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.holders.ChannelHolder;
import app.chat.holders.ChannelViewHolder;
import app.util.CommonUtils;
import app.util.SwipeActionListener;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;

public class SwipeActionCallback extends ItemTouchHelper.Callback {

    /**
     * Reveal thresholds and open-row offsets in pixels: 70dp for the left button, 80dp for the
     * right.
     */
    private static final float leftActionWidth = CommonUtils.dpToPx(70);
    private static final float rightActionWidth = CommonUtils.dpToPx(80);
    /**
     * True from a finger release until convertToAbsoluteDirection sees the state back at GONE;
     * while true that method reports no swipe direction.
     */
    private boolean settling = false;
    /**
     * Set by drawActions to the visible button's bounds and read by onTouchRelease for the hit
     * test; null while no button is shown.
     */
    private RectF activeActionRect = null;
    private SwipeState swipeState = SwipeState.GONE;
    /**
     * Row from the latest onChildDraw, painted by drawPendingActions.
     */
    private RecyclerView.ViewHolder swipedViewHolder = null;
    private String title;

    private SwipeActionListener actionListener;

    /**
     * title is compared with the chats_title string in getMovementFlags to choose the allowed
     * swipe directions.
     */
    public SwipeActionCallback(String title, boolean isDismissed, SwipeActionListener actionListener) {
        this.title = title;
        this.actionListener = actionListener;
    }

    /**
     * The local width shadows the static field: it is the visible side's width less 20 pixels, and
     * 0 in GONE, which leaves both rectangles empty. Both sides use this same width, e.g.
     * dpToPx(80) - 20 for both when the right button is shown.
     */
    private void drawActions(Canvas canvas, RecyclerView.ViewHolder viewHolder) {
        final float round = 20;
        float leftActionWidth = 0;
        if (swipeState == SwipeState.LEFT_VISIBLE) {
            leftActionWidth = SwipeActionCallback.leftActionWidth - 20;
        } else if (swipeState == SwipeState.RIGHT_VISIBLE) {
            leftActionWidth = SwipeActionCallback.rightActionWidth - 20;
        }

        View itemView = viewHolder.itemView;
        Paint paint = new Paint();

        // Draw left action
        RectF bounds = new RectF(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + leftActionWidth, itemView.getBottom());

        // Rows of any other holder type get no left fill or label.
        if (viewHolder instanceof ChannelHolder) {
            if (((ChannelHolder) viewHolder).isActive()) {
                paint.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.appRed));
                canvas.drawRoundRect(bounds, round, round, paint);
                drawActionLabel("Close", canvas, bounds, paint, 14);
            } else {
                paint.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.colorPrimary));
                canvas.drawRoundRect(bounds, round, round, paint);
                drawActionLabel("Open", canvas, bounds, paint, 14);
            }
        } else if (viewHolder instanceof ChannelViewHolder) {
            if (((ChannelViewHolder) viewHolder).isActive()) {
                paint.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.appRed));
                canvas.drawRoundRect(bounds, round, round, paint);
                drawActionLabel("Close", canvas, bounds, paint, 14);
            } else {
                paint.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.colorPrimary));
                canvas.drawRoundRect(bounds, round, round, paint);
                drawActionLabel("Open", canvas, bounds, paint, 14);
            }
        }

        // Draw right action
        RectF rightBounds = new RectF(itemView.getRight() - leftActionWidth, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        // The right rectangle is filled for every row type but labelled only for the two channel
        // holders. drawActionLabel turns the paint white, so each fill sets its colour again
        // first.
        paint.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.colorPrimary));
        canvas.drawRoundRect(rightBounds, round, round, paint);
        if (viewHolder instanceof ChannelHolder) {
            if (((ChannelHolder) viewHolder).isArchived()) {
                drawActionLabel("Unarchive", canvas, rightBounds, paint, 14);
            } else {
                drawActionLabel("Archive", canvas, rightBounds, paint, 14);
            }
        } else if (viewHolder instanceof ChannelViewHolder) {
            if (((ChannelViewHolder) viewHolder).isClosed()) {
                drawActionLabel("Unarchive", canvas, rightBounds, paint, 14);
            } else {
                drawActionLabel("Archive", canvas, rightBounds, paint, 14);
            }
        }

        // Record action state
        activeActionRect = null;
        // Only the visible side's rectangle is kept, so a release over the other side, or any
        // release in GONE, matches nothing.
        if (swipeState == SwipeState.LEFT_VISIBLE) {
            activeActionRect = bounds;
        } else if (swipeState == SwipeState.RIGHT_VISIBLE) {
            activeActionRect = rightBounds;
        }
    }

    private void drawActionLabel(String label, Canvas canvas, RectF bounds, Paint paint, float textSize) {
        // Converts the dp size to pixels and centres the text horizontally by measured width;
        // putting the baseline half the text size below the centre approximates vertical centring.
        textSize = CommonUtils.dpToPx(textSize);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        float textWidth = paint.measureText(label);
        float textHeight = textSize;
        canvas.drawText(label, bounds.centerX() - (textWidth / 2), bounds.centerY() + (textHeight / 2), paint);
    }

    // Swipe flags: 12 allows left and right, 4 allows left only
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are always 0. Expanded ChannelViewHolder rows and rows whose user is not
        // admin cannot swipe; admins may swipe both ways only when title equals the chats_title
        // string, otherwise only left.
        if (viewHolder instanceof ChannelViewHolder) {
            final ChannelViewHolder vh = (ChannelViewHolder) viewHolder;
            if (vh.isExpanded()) return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            else {
                if (vh.isAdmin()) {
                    if (BaseApplication.getInstance().getString(R.string.chats_title).equals(title))
                        return ItemTouchHelper.Callback.makeMovementFlags(0, 12);
                    else return ItemTouchHelper.Callback.makeMovementFlags(0, 4);
                } else
                    return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            }
        } else if (viewHolder instanceof ChannelHolder) {
            final ChannelHolder vh = (ChannelHolder) viewHolder;
            if (vh.isCurrentUserAdmin()) {
                if (BaseApplication.getInstance().getString(R.string.chats_title).equals(title))
                    return ItemTouchHelper.Callback.makeMovementFlags(0, 12);
                else return ItemTouchHelper.Callback.makeMovementFlags(0, 4);
            } else
                return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        } else
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
    }

    @Override
    public int convertToAbsoluteDirection(int recyclerViewState, int currentState) {
        // Returning 0 keeps ItemTouchHelper from treating the held-open row as swiped away.
        // settling is recomputed here, so it stays set only while a button is shown and clears on
        // the first call after the state returns to GONE.
        if (settling) {
            settling = swipeState != SwipeState.GONE;
            return 0;
        }

        return super.convertToAbsoluteDirection(recyclerViewState, currentState);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Drag reordering is never accepted.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // In GONE, every swipe frame reinstalls the touch listener with its own dX, so the release
        // sees the offset of the last frame drawn.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (swipeState == SwipeState.GONE) {
                listenForSwipe(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                // Once open, dX is clamped so the row cannot move back past the button: with the
                // left button shown, a frame at dX 30 is drawn at the 70dp offset.
                if (swipeState == SwipeState.LEFT_VISIBLE)
                    dX = Math.max(dX, leftActionWidth);

                if (swipeState == SwipeState.RIGHT_VISIBLE)
                    dX = Math.min(dX, -rightActionWidth);

                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        // Non-swipe action states get default drawing only while GONE.
        if (swipeState == SwipeState.GONE)
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        swipedViewHolder = viewHolder;
    }

    /**
     * Does nothing until onChildDraw has recorded a row, and must run for activeActionRect to be
     * set before the release hit test.
     */
    public void drawPendingActions(Canvas canvas) {
        if (swipedViewHolder != null) {
            drawActions(canvas, swipedViewHolder);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listenForSwipe(final Canvas canvas,
                                final RecyclerView recyclerView,
                                final RecyclerView.ViewHolder viewHolder,
                                final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {

        // setOnTouchListener replaces the previous listener, so only one stage of this chain is
        // active at a time.
        recyclerView.setOnTouchListener((v, event) -> onSwipeSettle(dX, canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, v, event));
    }


    @SuppressLint("ClickableViewAccessibility")
    private void listenForTouchDown(final Canvas canvas,
                                    final RecyclerView recyclerView,
                                    final RecyclerView.ViewHolder viewHolder,
                                    final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {

        recyclerView.setOnTouchListener((v, event) -> onActionDown(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive, v, event));
    }

    private boolean onSwipeSettle(float dX, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View v, MotionEvent event) {
        // Up or cancel ends the gesture. A last dX beyond -80dp reveals the right button and one
        // beyond 70dp the left; anything in between leaves the state at GONE. Child clicks are
        // turned off while a button is shown so a tap on it does not also click the row.
        settling = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
        if (settling) {
            if (dX < -rightActionWidth)
                swipeState = SwipeState.RIGHT_VISIBLE;
            else if (dX > leftActionWidth)
                swipeState = SwipeState.LEFT_VISIBLE;

            if (swipeState != SwipeState.GONE) {
                listenForTouchDown(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                setChildrenClickable(recyclerView, false);
            }
        }
        // Returning false leaves the event to the RecyclerView's own handling.
        return false;
    }

    private boolean onActionDown(final Canvas canvas,
                                 final RecyclerView recyclerView,
                                 final RecyclerView.ViewHolder viewHolder,
                                 final float dX, final float dY, final int actionState, final boolean isCurrentlyActive, View v, MotionEvent event) {
        // Only a new touch down moves on to waiting for its release; other events are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            listenForRelease(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listenForRelease(final Canvas canvas,
                                  final RecyclerView recyclerView,
                                  final RecyclerView.ViewHolder viewHolder,
                                  final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {

        recyclerView.setOnTouchListener((v, event) -> onTouchRelease(canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, v, event));
    }

    private boolean onTouchRelease(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Redrawing at dX 0 returns the row to rest; the release listener is then swapped out
            // and child clicks come back.
            super.onChildDraw(canvas, recyclerView, viewHolder, 0, dY, actionState, isCurrentlyActive);
            recyclerView.setOnTouchListener(SwipeActionCallback::consumeTouch);
            setChildrenClickable(recyclerView, true);
            settling = false;
            // Event and rectangle coordinates are both relative to the RecyclerView, since the
            // bounds come from itemView positions. A release outside the button just closes the
            // row; the left action passes 0 as its second argument.
            if (actionListener != null && activeActionRect != null && activeActionRect.contains(event.getX(), event.getY())) {
                if (swipeState == SwipeState.LEFT_VISIBLE)
                    actionListener.onLeftActionClicked(viewHolder.getAdapterPosition(), 0);
                else if (swipeState == SwipeState.RIGHT_VISIBLE)
                    actionListener.onRightActionClicked(viewHolder.getAdapterPosition());
            }

            // Reset on every release, hit or miss, so the next swipe starts from GONE.
            swipeState = SwipeState.GONE;
            swipedViewHolder = null;
        }
        return false;
    }

    private void setChildrenClickable(RecyclerView recyclerView, boolean clickable) {
        // Only attached children are changed; rows bound later keep their own clickable setting.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Passes every event on without acting on it.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return false;
    }
}
