package app.filter;

import java.io.File;
import java.util.List;

/*
 * Accepts a file only if every filter in the list accepts it.
 */

public class AndFileFilter implements FileAcceptFilter {

    /**
     * Filters run in list order and stop at the first rejection; an empty list accepts every file.
     */
    private final List<FileAcceptFilter> filters;

    public AndFileFilter(List<FileAcceptFilter> filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(File file) {
        for (FileAcceptFilter filter : filters) {
            if (!filter.accept(file)) {
                return false;
            }
        }

        return true;
    }
}
