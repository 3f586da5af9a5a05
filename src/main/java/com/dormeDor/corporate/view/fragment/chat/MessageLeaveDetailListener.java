/*
 * Implements LeaveDetailBottomSheet.LeaveDetailCallback; the given MessageView is accepted by the
 * constructor and not stored.
 */
package com.dormedor.corporate.view.fragment.chat;

public final class MessageLeaveDetailListener implements LeaveDetailBottomSheet.LeaveDetailCallback {

    public MessageLeaveDetailListener(
            MessageView view) {
    }
}
