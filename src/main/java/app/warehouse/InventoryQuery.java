package app.warehouse;

import java.util.ArrayList;

public class InventoryQuery {
    public InventoryQuery(int accountId, String transactionType, int unused, ArrayList<Integer> transactionId) {
    }

    /**
     * Same as the four-argument form, plus a zero value and a timezone string.
     */
    public InventoryQuery(int accountId, String transactionType, int unused, ArrayList<Integer> transactionId, int zero, String timezone) {
    }
}
