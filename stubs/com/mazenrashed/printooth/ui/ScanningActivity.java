package com.mazenrashed.printooth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in (stubs/) for the Bluetooth printer library's scanning screen (the library is not
 * served; no Bluetooth printer here). It finds no printer, so it pairs none: leaving it returns
 * RESULT_CANCELED to the caller.
 */
public class ScanningActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No Bluetooth printer found");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
