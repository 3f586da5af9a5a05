/*
 * Shared no-op TagSheetCallback, and the private constructor leaves INSTANCE as the only object of
 * this class.
 */
package com.dormedor.corporate.view.fragment.elearning;

public final class EmptyTagSheetCallback implements TagBottomSheet.TagSheetCallback {

    public static final EmptyTagSheetCallback INSTANCE = new EmptyTagSheetCallback();

    private EmptyTagSheetCallback() {
        //Do nothing
    }

}
