package app.filter;

import java.io.File;
import java.io.Serializable;

/**
 * A file filter that can be serialized.
 */

public interface FileAcceptFilter extends Serializable {

    /**
     * Tests whether or not the specified abstract pathname should be
     * included in a pathname list.
     *
     * @param file The abstract pathname to be tested
     * @return <code>true</code> if and only if <code>file</code>
     * should be included
     */
    boolean accept(File file);
}
