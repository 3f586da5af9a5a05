package filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in (stubs/) for the file-picker library's screen (the library is not served). It finds no
 * file, so leaving it returns RESULT_CANCELED to the caller.
 */
public class FilePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No file found");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
