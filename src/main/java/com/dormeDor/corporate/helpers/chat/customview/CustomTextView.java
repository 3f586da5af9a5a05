/*
 * An autocomplete text field whose suggestion filtering can be switched off through
 * setSearchEnabled, and which keeps the typed text in place when a suggestion is picked.
 */
package com.dormedor.corporate.helpers.chat.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomTextView extends AppCompatAutoCompleteTextView {
    private boolean searchEnabled = true;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // While the flag is false, no filtering starts for new input. The flag is read on each
        // call, so a change takes effect from the next edit.
        if (searchEnabled)
            super.performFiltering(text, keyCode);
    }

    @Override
    protected void replaceText(CharSequence text) {
        // by default it replaces text after select item, so replace it with original text
        super.replaceText(getText());
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }
}
