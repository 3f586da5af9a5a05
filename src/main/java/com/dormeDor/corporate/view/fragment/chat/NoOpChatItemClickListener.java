package com.dormedor.corporate.view.fragment.chat;

import com.dormedor.corporate.helpers.chat.adapters.DiscountProductAdapter;

/**
 * Implementation of DiscountProductListener shared through a single instance.
 */
public final class NoOpChatItemClickListener implements DiscountProductAdapter.DiscountProductListener {

    /**
     * One shared instance serves every caller. The class declares no methods of its own.
     */
    public static final NoOpChatItemClickListener INSTANCE = new NoOpChatItemClickListener();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private NoOpChatItemClickListener() {
        // Do nothing
    }

}
