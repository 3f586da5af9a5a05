/*
 * Provides an on-screen numeric keypad of ten digits, a decimal point and a delete key that types
 * into whatever InputConnection is handed to setInputConnection. The constructor inflates the key
 * layout into this view and records each key's character by view id. onClick then commits the
 * character for the pressed key or deletes text. Until a connection is set, key presses do
 * nothing.
 */
package com.dormedor.corporate.helpers.mposhelper.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormedor.corporate.generic.R;

public class CustomKeyboard extends LinearLayout implements View.OnClickListener {


    /**
     * Maps a key's view id to the text it types; the delete key has no entry because onClick
     * handles it before any lookup.
     */
    private SparseArray<String> keyValues = new SparseArray<>();
    /**
     * Replaced on each setInputConnection call and null until the first one.
     */
    private InputConnection inputConnection;

    public CustomKeyboard(Context context, AttributeSet attrs) {
        // Used when the view is inflated from XML; it passes a default style of 0.
        this(context, attrs, 0);
    }

    public CustomKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    private void setupViews(Context context) {

        // Attaching to this view makes the keys children of the keyboard, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.custom_keyboard, this, true);
        TextView btn1 = findViewById(R.id.button_1);
        btn1.setOnClickListener(this);
        TextView btn2 = findViewById(R.id.button_2);
        btn2.setOnClickListener(this);
        TextView btn3 = findViewById(R.id.button_3);
        btn3.setOnClickListener(this);
        TextView btn4 = findViewById(R.id.button_4);
        btn4.setOnClickListener(this);
        TextView btn5 = findViewById(R.id.button_5);
        btn5.setOnClickListener(this);
        TextView btn6 = findViewById(R.id.button_6);
        btn6.setOnClickListener(this);
        TextView btn7 = findViewById(R.id.button_7);
        btn7.setOnClickListener(this);
        TextView btn8 = findViewById(R.id.button_8);
        btn8.setOnClickListener(this);
        TextView btn9 = findViewById(R.id.button_9);
        btn9.setOnClickListener(this);
        TextView btn0 = findViewById(R.id.button_0);
        btn0.setOnClickListener(this);
        ImageView btnDel = findViewById(R.id.button_delete);
        btnDel.setOnClickListener(this);
        TextView btnDot = findViewById(R.id.button_dot);
        btnDot.setOnClickListener(this);

        // Each clickable key other than delete needs an entry here, since onClick commits whatever
        // this map returns for the pressed view's id.
        keyValues.put(R.id.button_1, "1");
        keyValues.put(R.id.button_2, "2");
        keyValues.put(R.id.button_3, "3");
        keyValues.put(R.id.button_4, "4");
        keyValues.put(R.id.button_5, "5");
        keyValues.put(R.id.button_6, "6");
        keyValues.put(R.id.button_7, "7");
        keyValues.put(R.id.button_8, "8");
        keyValues.put(R.id.button_9, "9");
        keyValues.put(R.id.button_0, "0");
        keyValues.put(R.id.button_dot, ".");
    }

    @Override
    public void onClick(View v) {
        // Key presses are dropped until setInputConnection has supplied a target.
        if (inputConnection == null) { return; }

        // Check if it's the delete button
        if (v.getId() == R.id.button_delete) {
            // Delete selected text if there's a selection, otherwise delete one character before cursor
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                inputConnection.deleteSurroundingText(1, 0); // deletes one character before cursor
            } else {
                inputConnection.commitText("", 1); // replaces selection with empty string
            }
        } else {
            // Get the mapped value based on the clicked view
            String value = keyValues.get(v.getId());

            // Commit the text to the input connection, which will place the cursor after the committed text
            inputConnection.commitText(value, 1);
        }
    }



    /**
     * Passing null turns the keys off again through the check at the top of onClick.
     */
    public void setInputConnection(InputConnection ic) {
        this.inputConnection = ic;
    }
}
