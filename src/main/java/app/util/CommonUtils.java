package app.util;

import java.util.Locale;
import java.util.Random;

/**
 * Small helpers shared by the screens and helpers; all static.
 */
public final class CommonUtils {

    private static final Random RANDOM = new Random();

    private CommonUtils() {
    }

    /**
     * Returns a colour text Color.parseColor accepts ("#RRGGBB" or "#AARRGGBB", with or without
     * the leading '#' in the input), or null when the text is no such colour.
     */
    public static String normalizeColor(String colorCode) {
        if (colorCode == null) {
            return null;
        }
        String hex = colorCode.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if ((hex.length() == 6 || hex.length() == 8) && hex.matches("[0-9a-fA-F]+")) {
            return "#" + hex.toUpperCase(Locale.ROOT);
        }
        return null;
    }

    /**
     * A light colour as "#RRGGBB": each channel half white, half random.
     */
    public static String randomPastelColor() {
        int red = (RANDOM.nextInt(256) + 255) / 2;
        int green = (RANDOM.nextInt(256) + 255) / 2;
        int blue = (RANDOM.nextInt(256) + 255) / 2;
        return String.format(Locale.ROOT, "#%02X%02X%02X", red, green, blue);
    }
}
