package com.dormedor.corporate.view.fragment.chat;

/**
 * Implementation of Listener shared through a single instance.
 */
public final class NoOpMessageInfoListener implements MessageInfoBottomSheet.Listener {

    /**
     * One shared instance serves every caller. The class declares no methods, and its constructor
     * is private.
     */
    public static final NoOpMessageInfoListener INSTANCE = new NoOpMessageInfoListener();

    private NoOpMessageInfoListener() {
        // do nothing
    }

}
