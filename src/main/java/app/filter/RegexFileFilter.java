package app.filter;

import java.io.File;
import java.util.regex.Pattern;

public class RegexFileFilter implements FileAcceptFilter {

    private final boolean excludeDirectories;
    private final Pattern pattern;

    /**
     * @param pattern              the pattern file names are matched against
     * @param allowSubTypesAllowed if true, directories are only accepted when their name matches too
     */
    public RegexFileFilter(Pattern pattern, boolean allowSubTypesAllowed) {
        this.pattern = pattern;
        this.excludeDirectories = allowSubTypesAllowed;
    }

    /**
     * Tests whether or not the specified abstract pathname matches
     * the filter.
     *
     * @param file The abstract pathname to be tested
     * @return <code>true</code> if and only if <code>file</code>
     * should be included
     */
    public boolean accept(File file) {
        // Directories pass without a name check unless excludeDirectories is set. matches() needs
        // the whole file name, not the path, to fit the pattern.
        return (file.isDirectory() && !excludeDirectories) || pattern.matcher(file.getName()).matches();
    }
}
