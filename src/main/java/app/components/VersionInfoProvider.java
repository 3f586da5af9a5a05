package app.components;

public final class VersionInfoProvider {

    /**
     * Returns null when the referenced class cannot be loaded at runtime, so callers must handle
     * null.
     */
    public static String getVersion() {

        try {
            return me.d_2.k.toString();

        } catch (NoClassDefFoundError ignored) {
        }

        return null;
    }
}
