package printer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in (stubs/) for the Bluetooth receipt printer manager (Printooth is not served; no
 * Bluetooth printer here). Keeps the paired printer's name in the app's preferences, so pairing
 * survives a restart as it does on a device.
 */
public class PrinterManager {

    public static final Companion Companion = new Companion();

    /**
     * Set by Companion.init, which BaseApplication calls on start.
     */
    public static PrinterManager instance;

    private final SharedPreferences preferences;

    private PrinterManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("printer_stand_in", Context.MODE_PRIVATE);
    }

    public static final class Companion {

        private Companion() {
        }

        public void init(Context context) {
            instance = new PrinterManager(context);
        }
    }

    public boolean isPaired() {
        return getPairedPrinter() != null;
    }

    /**
     * The paired printer, or null when none is paired.
     */
    public Printer getPairedPrinter() {
        String name = preferences.getString("paired_printer", null);
        return name != null ? new Printer(name) : null;
    }

    public void unpair() {
        preferences.edit().remove("paired_printer").commit();
    }

    public static class Printer {

        private final String name;

        Printer(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
