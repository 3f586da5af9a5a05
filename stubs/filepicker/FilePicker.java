package filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Pattern;

/**
 * Stand-in (stubs/) for the file-picker library's builder (the library is not served). It keeps
 * the caller's settings and start() opens the stand-in picker screen for the request code, which
 * finds no file and so returns RESULT_CANCELED.
 */
public class FilePicker {

    private Activity activity;
    private int requestCode;
    private String title;

    public FilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public FilePicker withCloseMenu(boolean closeMenu) {
        return this;
    }

    public FilePicker withFilter(Pattern filter) {
        return this;
    }

    public FilePicker withPath(String path) {
        return this;
    }

    public FilePicker withRootPath(String rootPath) {
        return this;
    }

    public FilePicker withHiddenFiles(boolean hiddenFiles) {
        return this;
    }

    public FilePicker withFilterDirectories(boolean filterDirectories) {
        return this;
    }

    public FilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    public FilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class).putExtra("title", title), requestCode);
    }
}
