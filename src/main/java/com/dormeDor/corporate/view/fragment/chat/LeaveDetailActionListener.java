/*
 * Implements LeaveDetailBottomSheet.LeaveDetailCallback; the constructor takes an ActionView but
 * keeps nothing.
 */
package com.dormedor.corporate.view.fragment.chat;

public final class LeaveDetailActionListener implements LeaveDetailBottomSheet.LeaveDetailCallback {

    public LeaveDetailActionListener(
            ActionView callback) {
    }
}
