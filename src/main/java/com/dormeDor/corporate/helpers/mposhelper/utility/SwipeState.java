/*
 * Which side of a swiped row SwipeCallback holds open; GONE means none.
 */
package com.dormedor.corporate.helpers.mposhelper.utility;

enum SwipeState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
