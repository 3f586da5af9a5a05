/*
 * Turns a RecyclerView row swipe into a reveal-and-tap menu: the row is held open on one side, and
 * the next tap on a revealed button is reported to a SwipeActionListener. onChildDraw installs a
 * chain of touch listeners on the RecyclerView, first move, then down, then up. The move listener
 * decides on finger lift which side stays open, and the later ones wait for a fresh press and its
 * release to pick the action. The swipeState, settling and rectangle fields are shared between
 * drawing and these listeners, and convertToAbsoluteDirection reads settling so the swipe resolves
 * to no direction while a side is open. drawPendingActions has to be called from the caller's own
 * canvas drawing, because it paints the buttons behind the row and records the tap rectangles the
 * up listener checks.
 */
package com.dormedor.corporate.helpers.mposhelper.utility;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.SwipeActionListener;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.RestaurantTableRecyclerAdapter;

import androidx.core.content.ContextCompat;

public class TableSwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Set by the lift or cancel that ends a swipe, kept set while a side is open, and cleared by
     * the up listener.
     */
    private boolean settling = false;
    /**
     * Hit area of the whole open panel, rebuilt on every drawActions call; stays null when no side
     * is open.
     */
    private RectF revealedRect = null;
    /**
     * Which side of the row is held open; GONE means the row follows the finger normally.
     */
    private SwipeSide swipeState = SwipeSide.GONE;
    /**
     * Row last drawn by onChildDraw; drawPendingActions paints behind it and the up listener
     * clears it.
     */
    private RecyclerView.ViewHolder currentViewHolder = null;
    /**
     * Left-panel button areas, assigned only while the left side is open; discountRect is null in
     * transfer and inventory modes.
     */
    private RectF discountRect = null;
    private RectF remarkRect = null;

    private SwipeActionListener actionListener;
    /**
     * Chooses the right-panel label, Merge Table or Split Table.
     */
    private boolean isMergeTable;
    /**
     * Compared with "transfer" and "inventory" to choose between a single remark button and a
     * discount-plus-remark pair on the left.
     */
    private String mode;


    public TableSwipeCallback(String mode, boolean isMergeTable, SwipeActionListener actionListener) {
        this.mode = mode;
        this.isMergeTable = isMergeTable;
        this.actionListener = actionListener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // getMovementFlags never enables dragging, so no move is accepted.
        return false;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Not settled yet: decide the side once the finger is lifted
            if (swipeState == SwipeSide.GONE) {
                // Reinstalled on every frame so the listener holds the latest dX; the side is
                // chosen from the offset of the last frame before lift.
                attachMoveListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                float drawX = dX;
                // Keep the settled side open
                if (swipeState == SwipeSide.LEFT_VISIBLE) {
                    // Stops the row sliding back past the open width, e.g. a dX of 100 while
                    // settling back is still drawn at 320.
                    drawX = Math.max(dX, 320);
                }

                if (swipeState == SwipeSide.RIGHT_VISIBLE) {
                    // Same clamp on the other side, e.g. a dX of -50 is drawn at -280.
                    drawX = Math.min(dX, -280);
                }

               
                super.onChildDraw(canvas, recyclerView, viewHolder, drawX, dY, actionState, isCurrentlyActive);
            }
        }
        // Unsettled rows are drawn at the raw finger offset; once a side is open, only the clamped
        // draw above applies.
        if (swipeState == SwipeSide.GONE) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        currentViewHolder = viewHolder;
    }

    /**
     * Paints the button panels for the row last seen by onChildDraw, and is also what fills the
     * hit rectangles the up listener tests.
     */
    public void drawPendingActions(Canvas canvas) {
        // Draw background
        if (currentViewHolder != null) {
            drawActions(canvas, currentViewHolder);
        }
    }

    private void drawActions(Canvas canvas, RecyclerView.ViewHolder viewHolder) {
        // Panel width is 320 for the left side (280 in transfer or inventory mode), 260 for the
        // right, and 0 when nothing is open, which collapses every panel to zero width.
        float maxRevealedWidth = 0;

        if (swipeState == SwipeSide.LEFT_VISIBLE) {
            maxRevealedWidth = 320;
            if (mode.equals("transfer") || mode.equals("inventory")) {
                maxRevealedWidth = 280;
            }
        } else if (swipeState == SwipeSide.RIGHT_VISIBLE) {
            maxRevealedWidth = 260;
        }

        View item = viewHolder.itemView;
        Paint paint = new Paint();

        RectF actionsRect = new RectF(item.getLeft(), item.getTop(), item.getLeft() + maxRevealedWidth, item.getBottom());

         // Left: discount
        RectF extraActionsRect = null;
        // Splits the left panel in half, e.g. with the row's left edge at 0 and a width of 320,
        // discount covers 0–160 and remark covers 160–320.
        if (!mode.equals("transfer") && !mode.equals("inventory")) {
            extraActionsRect = new RectF(item.getLeft(), item.getTop(), item.getLeft() + (maxRevealedWidth / 2), item.getBottom());
            paint.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.appGreen));
            canvas.drawRoundRect(extraActionsRect, 20, 20, paint);
            drawIcon(R.drawable.discount, canvas, extraActionsRect, paint, 40);
        }

        // Left: remark
        RectF iconRectR ;
        if (!mode.equals("transfer") && !mode.equals("inventory")) {
            iconRectR = new RectF(item.getLeft() + (maxRevealedWidth / 2), item.getTop(), item
                    .getLeft() + maxRevealedWidth, item.getBottom());
        } else {
            // In transfer and inventory modes, the remark button fills the whole left panel.
            iconRectR = new RectF(item.getLeft(), item.getTop(), item.getLeft() + maxRevealedWidth, item.getBottom());
        }
        paint.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.appViolet));
        canvas.drawRoundRect(iconRectR, 20, 20, paint);
        drawIcon(R.drawable.remark, canvas, iconRectR, paint, 40);


        // Right: merge / split
        RectF actionsRectR = new RectF(item.getRight() - maxRevealedWidth, item.getTop(), item.getRight(), item.getBottom());
        // The right panel is anchored to the row's right edge, e.g. a right edge of 1080 and a
        // width of 260 give 820–1080.
        paint.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.colorPrimary));
        canvas.drawRoundRect(actionsRectR, 20, 20, paint);
        if (isMergeTable) {
            drawLabel("Merge Table", canvas, actionsRectR, paint, 36);
        } else {
            drawLabel("Split Table", canvas, actionsRectR, paint, 36);
        }


        // Reset on each draw so the up listener only matches the side drawn last; discountRect and
        // remarkRect keep earlier values while the right side is open.
        revealedRect = null;
        if (swipeState == SwipeSide.LEFT_VISIBLE) {
            revealedRect = actionsRect;
            discountRect = extraActionsRect;
            remarkRect = iconRectR;
        } else if (swipeState == SwipeSide.RIGHT_VISIBLE) {
            revealedRect = actionsRectR;
        }
    }

    /**
     * Centres bold white text in dest: x starts half the measured width left of centre, and the
     * baseline sits textSize/2 below centre, e.g. size 36 and centreY 100 give a baseline at 118.
     * It changes the colour, size and typeface of the shared paint.
     */
    private void drawLabel(String title, Canvas canvas, RectF dest, Paint paint, float textSize) {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));

        float labelWIDTH = paint.measureText(title);
        float x_cord = dest.centerX() - (labelWIDTH / 2);
        float y_cord = dest.centerY() + (textSize / 2);

        canvas.drawText(title, x_cord, y_cord, paint);
    }

    /**
     * Scales the whole bitmap into a square of side 2 × iconSize centred in dest, so 40 gives an
     * 80 by 80 icon.
     */
    private void drawIcon(int icon, Canvas canvas, RectF dest, Paint paint, int iconSize) {
        Bitmap iconBitmap = CommonUtils.getBitmap(
                BaseApplication.getInstance(),
                icon
        );

        float radius = iconSize;
        RectF iconRect = new RectF(dest.centerX() - radius, dest.centerY() - radius,
                dest.centerX() + radius, dest.centerY() + radius);

        canvas.drawBitmap(iconBitmap, null, iconRect, null);
    }

    /**
     * While settling, reports no allowed direction so the gesture does not resolve as a swipe;
     * settling stays set only if a side is open.
     */
    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        if (settling) {
            settling = swipeState != SwipeSide.GONE;
            return 0;
        }

        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }


    /**
     * Left empty: actions are reported from the up listener instead.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Third stage: on the release after a new press, it moves the row back, restores child clicks
     * and reports the tapped button if the release lands in revealedRect. Any release ends the
     * open state, hit or not.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void attachUpListener(Canvas canvas, RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> {
            // Only the release is handled, so the press and any movement pass through.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }

            // Action is finished
            super.onChildDraw(canvas, recyclerView, viewHolder, 0F, dY, actionState, isCurrentlyActive);
            // Replaces itself with a listener that consumes nothing, so later taps do not repeat
            // this logic.
            recyclerView.setOnTouchListener((_v, _event) -> false);
            setChildrenClickable(recyclerView, true);
            settling = false;

            if (actionListener != null && revealedRect != null && revealedRect.contains(event.getX(), event.getY())) {
                if (swipeState == SwipeSide.LEFT_VISIBLE) {
                    if (!mode.equals("transfer") && !mode.equals("inventory")) {
                        // Index 0 is discount and 1 is remark; a release in the panel but in
                        // neither half reports nothing.
                        if (discountRect.contains(event.getX(), event.getY())) {
                            actionListener.onLeftActionClicked(viewHolder.getAdapterPosition(), 0);
                        } else if (remarkRect.contains(event.getX(), event.getY())) {
                            actionListener.onLeftActionClicked(viewHolder.getAdapterPosition(), 1);
                        }
                    } else {
                        // Transfer and inventory modes only have the remark button, so any hit on
                        // the panel reports 1.
                        actionListener.onLeftActionClicked(viewHolder.getAdapterPosition(), 1);
                    }
                }else if (swipeState == SwipeSide.RIGHT_VISIBLE) {
                    actionListener.onRightActionClicked(viewHolder.getAdapterPosition());
                }
            }
            // Runs for every release, so a tap outside the panel simply closes the row.
            swipeState = SwipeSide.GONE;
            currentViewHolder = null;
            return false;
        });
    }

    /**
     * Second stage: waits for the next press before arming the up listener, so the lift that
     * settled the swipe is not read as a tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void attachDownListener(Canvas canvas, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                attachUpListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
            return false;
        });
    }

    /**
     * First stage: on lift or cancel, dX < -280 opens the right panel and dX > 320 opens the left;
     * smaller offsets leave swipeState GONE, so nothing is held. E.g. a lift at dX -300 opens the
     * right side.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void attachMoveListener(Canvas canvas, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> {
            settling = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
            if (settling) {
                // Settle swipe
                if (dX < -280) {
                    swipeState = SwipeSide.RIGHT_VISIBLE;
                } else if (dX > 320) {
                    swipeState = SwipeSide.LEFT_VISIBLE;
                }

                if (swipeState != SwipeSide.GONE) {
                    attachDownListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    // Row children stop taking clicks while a side is open, so the tap that picks
                    // an action does not also click a row.
                    setChildrenClickable(recyclerView, false);
                }
            }

            // Returning false leaves the RecyclerView's own handling of each event in place.
            return false;
        });
    }

    /**
     * Only the children currently attached to the RecyclerView are changed.
     */
    private void setChildrenClickable(RecyclerView recyclerView, boolean clickable) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Dragging is off and rows swipe left only; a table holder with children cannot be swiped at
     * all.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof RestaurantTableRecyclerAdapter.RestaurantTableRecyclerViewHolder) {
            RestaurantTableRecyclerAdapter.RestaurantTableRecyclerViewHolder viewHold = (RestaurantTableRecyclerAdapter.RestaurantTableRecyclerViewHolder) viewHolder;
            if (!viewHold.hasChildren()) {
                return makeMovementFlags(0, ItemTouchHelper.LEFT);
            } else {
                return makeMovementFlags(0, 0);
            }
        } else {
            return makeMovementFlags(0, ItemTouchHelper.LEFT);
        }
    }
    
}
