/*
 * Base listener whose methods forward through chains of alternative names, so a subclass may
 * override whichever name it uses. The left button runs onLeftActionClicked, onSwipeLeft,
 * onSwipeAction, onSwiped, then onSwipe. The right button runs onRightActionClicked, onSwipeRight,
 * onSecondaryAction, onActionClicked, then onMerge. Overriding a link without calling super stops
 * the chain there.
 */
package app.util;

/**
 * What a swiped row's action buttons do. SwipeActionCallback reports the left button (with the
 * swipe direction) and the right button; listeners override either name of each.
 */
public abstract class SwipeActionListener {

    public void onLeftActionClicked(int position, int direction) {
        onSwipeLeft(position, direction);
    }

    public void onRightActionClicked(int position) {
        onSwipeRight(position);
    }

    public void onSwipeLeft(int position, int direction) {
        onSwipeAction(position, direction);
    }

    public void onSwipeRight(int position) {
        onSecondaryAction(position);
    }

    public void onSwipeAction(int position, int direction) {
        // onSwiped takes direction first; the arguments are swapped back here and again in
        // onSwiped.
        onSwiped(direction, position);
    }

    public void onSecondaryAction(int position) {
        onActionClicked(position);
    }

    /**
     * The restaurant tables' swipe buttons (TableSwipeCallback): a table's "Split Table" and a
     * child table's "Merge Table" (the right button), and the left one.
     */
    public void onSwiped(int direction, int position) {
        onSwipe(position, direction);
    }

    public void onSwipe(int position, int swipeAction) {
    }

    public void onActionClicked(int position) {
        onMerge(position);
    }

    public void onMerge(int toPosition) {
    }

    /**
     * The cart's swipe buttons (SwipeCallback): the left ones (discount, remark) and delete.
     */
    public void onLeftButtonClick(int position, int direction) {
        // The cart's chain is separate from the table chains above.
        onButtonClicked(position, direction);
    }

    public void onRightButtonClick(int position) {
        onDeleteClicked(position);
    }

    public void onButtonClicked(int position, int direction) {
    }

    public void onDeleteClicked(int position) {
    }
}
