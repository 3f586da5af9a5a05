/*
 * Keeps the gap marks of a fill-the-gaps text. setup marks every GAP occurrence with a fresh
 * BlankSpan and must be called again after the text is set; getSpans hands the marks, sorted by
 * position, to the option keyboard, which rewrites the text under them.
 */
package com.dormedor.corporate.helpers.elearning.customview;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * The text of a fill-the-gaps (Block) slide: each "____" gap is marked by a BlankSpan, which the
 * slide's option keyboard fills with the option tapped. The system keyboard stays hidden.
 */
public class FillBlankEditText extends AppCompatEditText {

    public static final String GAP = "____";

    public FillBlankEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focus no longer raises the soft keyboard, so changes to the text come from the option
        // keyboard.
        setShowSoftInputOnFocus(false);
    }

    /**
     * Marks each gap of the current text with a new BlankSpan, dropping the old ones.
     */
    public void setup() {
        Editable text = getEditableText();
        for (BlankSpan span : text.getSpans(0, text.length(), BlankSpan.class)) {
            text.removeSpan(span);
        }
        // The search resumes after each match, so matches never overlap: "________" yields two
        // gaps, at 0 and 4.
        for (int start = text.toString().indexOf(GAP); start >= 0; start = text.toString().indexOf(GAP, start + GAP.length())) {
            text.setSpan(new BlankSpan(), start, start + GAP.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The gaps in the order they stand in the text.
     */
    public BlankSpan[] getSpans() {
        Editable text = getEditableText();
        BlankSpan[] spans = text.getSpans(0, text.length(), BlankSpan.class);
        // Sorted by start because getSpans promises no order; the starts are offsets into the
        // text, so their difference gives the order directly.
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return spans;
    }

    /**
     * A gap, filled or not, shown on a light background.
     */
    public static class BlankSpan extends BackgroundColorSpan {
        public BlankSpan() {
            super(0x3300A0E0);
        }
    }
}
