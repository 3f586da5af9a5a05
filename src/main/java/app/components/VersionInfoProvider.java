/*
 * Returns the Kotlin runtime version, or null when Kotlin classes cannot be loaded.
 */
package app.components;

public final class VersionInfoProvider {

    public static String getVersion() {

        try {
            return kotlin.KotlinVersion.CURRENT.toString();

        } catch (NoClassDefFoundError ignored) {
        }

        return null;
    }
}
