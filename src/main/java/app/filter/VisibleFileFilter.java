package app.filter;

import java.io.File;

/**
 * The VisibleFileFilter filters out files that are considered hidden.
 *
 * Files reported by method isHidden not to be hidden, are
 * accepted by this filter.
 */

public class VisibleFileFilter implements FileAcceptFilter {

    @Override
    public boolean accept(File file) {
        // What counts as hidden depends on the platform's File.isHidden.
        return !file.isHidden();
    }
}
