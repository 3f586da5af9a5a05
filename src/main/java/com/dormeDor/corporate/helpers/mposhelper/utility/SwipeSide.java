/*
 * Three swipe positions: row at rest, left buttons shown, right button shown.
 */
package com.dormedor.corporate.helpers.mposhelper.utility;

enum SwipeSide {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
