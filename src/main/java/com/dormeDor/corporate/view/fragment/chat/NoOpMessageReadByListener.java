/*
 * One shared, stateless MessageReadByListener. The private constructor makes INSTANCE the only
 * object, for callers that need a listener but no action.
 */
package com.dormedor.corporate.view.fragment.chat;

import com.dormedor.corporate.helpers.chat.adapters.MessageReadByRecyclerAdapter;

public final class NoOpMessageReadByListener implements MessageReadByRecyclerAdapter.MessageReadByListener {

    public static final NoOpMessageReadByListener INSTANCE = new NoOpMessageReadByListener();

    private NoOpMessageReadByListener() {
        // do nothing
    }

}
