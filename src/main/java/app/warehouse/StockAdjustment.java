package app.warehouse;

public class StockAdjustment {


    /**
     * oldCost is a long, while newCost is an int.
     */
    public StockAdjustment(long oldCost, int newCost, int oldBin, int oldRack, int oldBay, String reason) {

    }


}
