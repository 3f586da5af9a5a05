/*
 * Delays search queries typed into an EditText until typing pauses. A text watcher registered in
 * the constructor shows the progress bar, cancels the pending DelayedQuery on the main-thread
 * Handler and posts a new one with the current text and listener. The listener therefore sees only
 * the text that is left once the delay passes. The views are held weakly, and configure sets the
 * listener and delay used by later edits.
 */
package app.search;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

public final class DebouncedSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final WeakReference<EditText> editTextRef;
    private final WeakReference<ProgressBar> progressBarRef;

    /**
     * Starts as a query with no listener, so the first removeCallbacks has a target and running it
     * would do nothing.
     */
    private Runnable pendingQuery = new DelayedQuery("", null);

    private int delayMillis = 300;
    private QueryListener listener;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ProgressBar progressBar = progressBarRef.get();
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Restart the delay so only the last input within the window is delivered
            handler.removeCallbacks(pendingQuery);
            // The listener is captured now, so calling configure afterwards only affects later
            // edits. Example: with the default 300 ms, typing "a" then "ab" 100 ms apart delivers
            // only "ab", 300 ms after the second keystroke.
            pendingQuery = new DelayedQuery(editable.toString(), listener);
            handler.postDelayed(pendingQuery, delayMillis);
        }
    };

    private DebouncedSearch(EditText editText, ProgressBar progressBar) {
        this.editTextRef = new WeakReference<>(editText);
        this.progressBarRef = new WeakReference<>(progressBar);

        EditText target = editTextRef.get();
        if (target != null) {
            target.addTextChangedListener(textWatcher);
        }
    }

    public static DebouncedSearch create(EditText editText, ProgressBar progressBar) {
        return new DebouncedSearch(editText, progressBar);
    }

    public void configure(QueryListener listener, int delayMillis) {
        this.listener = listener;
        this.delayMillis = delayMillis;
    }

    public interface QueryListener {
        void onQuery(String query);
    }

    private static class DelayedQuery implements Runnable {
        private final String query;
        private final QueryListener listener;

        DelayedQuery(String query, QueryListener listener) {
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void run() {
            // A null listener, as before configure is called, drops the query without any
            // callback.
            if (listener != null) {
                listener.onQuery(query);
            }
        }
    }
}
