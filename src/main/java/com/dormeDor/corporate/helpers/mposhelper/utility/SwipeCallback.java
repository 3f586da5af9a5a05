/*
 * Turns an ItemTouchHelper swipe into a reveal of action buttons beside a list row instead of
 * removing the row. While a row is dragged, onChildDraw keeps replacing the RecyclerView's touch
 * listener with one that holds the latest offset, and on release that offset decides whether the
 * left buttons, the right button or nothing stays open. An open row is held in place by clamping
 * its offset. The next tap is matched against the button areas and sent to SwipeActionListener
 * with the row's adapter position, and then all state resets.
 */
package com.dormedor.corporate.helpers.mposhelper.utility;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;

import app.util.CommonUtils;
import app.util.SwipeActionListener;

public class SwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Compared against "transfer" and "inventory", which get a single left button; any other value
     * gets two.
     */
    private String screenType;
    private SwipeActionListener actionListener;
    /**
     * Set by handleMove on release and read by convertToAbsoluteDirection, which uses it to stop
     * ItemTouchHelper completing the swipe.
     */
    private boolean swiping = false;
    /**
     * The area the next tap must land in to trigger an action; drawButtons sets it for the open
     * side and leaves it null when no side is open.
     */
    private RectF openedRect = null;

    private SwipeState swipeState = SwipeState.GONE;

    /**
     * Set by onChildDraw and cleared by handleUp, so drawOverlay paints nothing between a reset
     * and the next drag.
     */
    private RecyclerView.ViewHolder currentViewHolder = null; // used by drawOverlay()

    /**
     * The two halves of the left area on screens with two left buttons; leftActionRect is null on
     * transfer and inventory screens, where handleUp does not read it.
     */
    private RectF leftActionRect = null;
    private RectF rightActionRect = null;

    public SwipeCallback(String screenType, SwipeActionListener actionListener) {
        this.screenType = screenType;
        this.actionListener = actionListener;
    }

    private void drawButtons(Canvas c, RecyclerView.ViewHolder viewHolder) {
        // Widths are in pixels: 320 for two left buttons of 160 each, 160 for a single left or
        // right button, and 0 when nothing is open, which gives empty rectangles.
        float buttonWidth = 0;
        if(swipeState == SwipeState.LEFT_VISIBLE) {
            if (screenType.equals("transfer") || screenType.equals("inventory")){
                buttonWidth = 160.0F;
            } else {
                buttonWidth = 320.0F;
            }

        }
        else if(swipeState == SwipeState.RIGHT_VISIBLE) {
            /* The right swipe contains one button */
            buttonWidth = 160.0F;
        }

        View itemView = viewHolder.itemView;

        Paint p = new Paint();

        // Spans the whole open left area and becomes openedRect, so a tap is first checked against
        // the full width and only then against the halves.
        RectF leftButton1 = new RectF(itemView.getLeft(), itemView.getTop(),
                itemView.getLeft() + buttonWidth,
                itemView.getBottom());

        RectF buttonSub = null;
        RectF buttonDisc = null;

        if (screenType.equals("transfer") || screenType.equals("inventory")){
            buttonDisc = new RectF(itemView.getLeft(), itemView.getTop(),
                    itemView.getLeft() + buttonWidth,
                    itemView.getBottom());
            p.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.appViolet));
            c.drawRoundRect(buttonDisc, 0, 0, p);
            drawIcon(R.drawable.remark, c, buttonDisc, p, 40);
        } else {
            // Example: a row whose left edge is 0 with a width of 320 gives a first button from 0
            // to 160 and a second from 160 to 320.
            buttonSub = new RectF(itemView.getLeft(), itemView.getTop(),
                    itemView.getLeft() + (buttonWidth / 2),
                    itemView.getBottom());
            p.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.appGreen));
            c.drawRoundRect(buttonSub, 0, 0, p);
            drawIcon(R.drawable.discount, c, buttonSub, p, 40);

            buttonDisc = new RectF(itemView.getLeft() + (buttonWidth / 2), itemView.getTop(),
                    itemView.getLeft() + buttonWidth,
                    itemView.getBottom());
            p.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.appViolet));
            c.drawRoundRect(buttonDisc, 0, 0, p);
            drawIcon(R.drawable.remark, c, buttonDisc, p, 40);
        }

        // The right button is drawn on every call; only openedRect decides which side responds to
        // taps.
        RectF rightButton1 = new RectF(itemView.getRight() - buttonWidth, itemView.getTop(),
                itemView.getRight(), itemView.getBottom());
        p.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.appRed));
        c.drawRoundRect(rightButton1, 0, 0, p);
        drawIcon(R.drawable.delete, c, rightButton1, p, 30);
        openedRect = null;
        if (swipeState == SwipeState.LEFT_VISIBLE) {
            openedRect = leftButton1;
            leftActionRect = buttonSub;
            rightActionRect = buttonDisc;
        }
        else if (swipeState == SwipeState.RIGHT_VISIBLE)
            openedRect = rightButton1;
    }
    /**
     * Scales the icon into a square 2 * padding wide, centred in rect, so padding 40 gives 80 by
     * 80 and padding 30 gives 60 by 60.
     */
    private void drawIcon(int id, Canvas c, RectF rect, Paint p, int padding) {
        Bitmap icon = CommonUtils.getBitmapFromDrawable(BaseApplication.getInstance(), id);
        c.drawBitmap(icon,
                null,
                new RectF(rect.centerX() - padding, rect.centerY() - padding, rect.centerX() + padding, rect.centerY() + padding),
                null
        );
    }
    private boolean handleDown(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive, View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN moves on to the release stage; returning false lets the RecyclerView
        // handle the event as usual.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            attachUpListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        return false;
    }

    private boolean handleMove(float dX, Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View view, MotionEvent motionEvent) {
        // dX is the offset captured when the latest onChildDraw attached this listener, so it
        // reflects where the row was at release.
        swiping = motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP;

        if (swiping) {
            // Example: a release at -200 opens the right button, one at 400 opens the left
            // buttons, and one at 250 or -100 opens nothing and leaves the state GONE.
            if (dX < -160) {
                swipeState = SwipeState.RIGHT_VISIBLE;
            } else if (dX > 320) {
                swipeState = SwipeState.LEFT_VISIBLE;
            }

            if (swipeState != SwipeState.GONE) {
                attachDownListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                // While a side is open, rows stop taking clicks so that the next tap only reaches
                // the button check.
                setChildrenClickable(recyclerView, false);
            }
        }
        return false;
    }

    private boolean handleUp(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Draws the row at offset 0 before the state is cleared.
            super.onChildDraw(c, recyclerView, viewHolder, 0, dY, actionState, isCurrentlyActive);
            // A listener that never consumes events hands touches back to normal RecyclerView
            // handling.
            recyclerView.setOnTouchListener((v, event) -> ignoreTouch(v, event));
            setChildrenClickable(recyclerView, true);
            swiping = false;
            // A tap outside the open area triggers no action but still closes the row below.
            if (actionListener != null && openedRect != null && openedRect.contains(motionEvent.getX(), motionEvent.getY())) {

                if (swipeState == SwipeState.LEFT_VISIBLE) {
                    /* Right swipe */
                    if (screenType.equals("transfer") || screenType.equals("inventory")){
                        actionListener.onLeftButtonClick(viewHolder.getAdapterPosition(), 1);
                    } else {
                        // Example: with a 320-wide open area starting at 0, a tap at x 100 gives
                        // index 0 and a tap at x 200 gives index 1.
                        if (leftActionRect.contains(motionEvent.getX(), motionEvent.getY())) {
                            actionListener.onLeftButtonClick(viewHolder.getAdapterPosition(), 0);
                        }
                        else if (rightActionRect.contains(motionEvent.getX(), motionEvent.getY())) {
                            actionListener.onLeftButtonClick(viewHolder.getAdapterPosition(), 1);
                        }
                    }

                }
                else if (swipeState == SwipeState.RIGHT_VISIBLE) {
                    /* Left swipe */
                    actionListener.onRightButtonClick(viewHolder.getAdapterPosition());
                }
            }

            // The reset runs after any release, so onChildDraw goes back to plain drawing on the
            // next frame.
            swipeState = SwipeState.GONE;
            currentViewHolder = null;
        }
        return false;
    }

    private void setChildrenClickable(RecyclerView recyclerView, boolean value) {
        for (int i = 0; i < recyclerView.getChildCount(); i++)
            recyclerView.getChildAt(i).setClickable(value);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void attachDownListener(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((view, motionEvent) ->
                handleDown(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive, view, motionEvent));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachMoveListener(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((view, motionEvent) ->
                handleMove(dX, c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, view, motionEvent));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachUpListener(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((view, motionEvent) ->
                handleUp(c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, view, motionEvent));
    }

    /**
     * Draws the action buttons of the currently swiped item onto the given Canvas.
     **/
    public void drawOverlay(Canvas c) {
        if (currentViewHolder != null) {
            drawButtons(c, currentViewHolder);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows can be swiped either way and never dragged, which is why onMove returns false.
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int convertToAbsoluteDirection(int swipe, int direction) {
        // Returning 0 tells ItemTouchHelper that the release has no swipe direction, so the row is
        // not swiped away; swiping then stays true only while a side is open.
        if (swiping) {
            swiping = swipeState != SwipeState.GONE;
            return 0;
        }
        return super.convertToAbsoluteDirection(swipe, direction);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                  RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (swipeState != SwipeState.GONE) { /* Swiping already */
                if (swipeState == SwipeState.LEFT_VISIBLE) {
                    // Clamping keeps an open row at least 320 pixels to the right or 160 to the
                    // left, so an offset of 100 is drawn as 320 while the left side is open.
                    dX = Math.max(dX, 320.0F);
                }
                dX = swipeState == SwipeState.RIGHT_VISIBLE ? Math.min(
                        dX, -160.0F) : dX;
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else { /* Starting to swipe */
                // Each frame replaces the touch listener, so handleMove sees the offset of the
                // latest frame.
                attachMoveListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
        if(swipeState == SwipeState.GONE)
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // Recorded so that drawOverlay knows which row to decorate.
        currentViewHolder = viewHolder;
    }

    private static boolean ignoreTouch(View v, MotionEvent m) {
        return false;
    }
}
