/*
 * Three swipe states: no button shown, left button revealed, right button revealed.
 */
package app.swipe;

enum SwipeState {
    GONE, LEFT_VISIBLE, RIGHT_VISIBLE
}
