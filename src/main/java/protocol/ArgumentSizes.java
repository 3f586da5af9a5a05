package protocol;

import org.apache.poi.util.StringUtil;

/**
 * Computes the serialized size of argument arrays.
 */
public final class ArgumentSizes {

    private final static Object NULL_MARKER = null;

    /**
     * Nulls, booleans, doubles and error codes take 8; any other
     * argument is sized as a string.
     */
    private static int argumentSize(Object argString) {
        // NULL_MARKER is null, so this is a plain null check.
        if (argString == NULL_MARKER) {
            return 8;
        }
        Class<?> type = argString.getClass();
        // Exact class match. Any other argument must be a String, or the cast throws
        // ClassCastException.
        return type == Boolean.class || type == Double.class || type == ErrorCode.class
                ? 8
                : StringUtil.getEncodedSize((String) argString);
    }

    /**
     * Returns one per argument plus the size of each argument.
     */
    public static int sizeOf(Object[] arguments) {
        // Example: {null, true, "ab"} gives 3 + 8 + 8 + StringUtil.getEncodedSize("ab").
        int length = 1 * arguments.length;
        for (int i = 0; i < arguments.length; i++) {
            length += argumentSize(arguments[i]);
        }
        return length;
    }
}
