/*
 * Holds a count with a getter and a setter. onCode, onMessage and onLine have empty bodies, so a
 * subclass overrides only the callbacks it uses.
 */
package app.warehouse;

import api.client.ApiResponse;
import app.store.Product;

public class ReceivingCounter  extends ApiResponse {
    private int count;

    protected ReceivingCounter() {
        super(0, null, null);
    }

    public int getCount() {
        return count;
    }

    public void onCode(String product){

    }

    public void onMessage(String message){

    }

    public void setCount(int count) {
        this.count = count;
    }

    public void onLine(Product transactionLine) {

    }
}
