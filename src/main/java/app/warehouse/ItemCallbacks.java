/*
 * All five methods have empty bodies, so a subclass overrides only the callbacks it needs.
 */
package app.warehouse;

import java.util.ArrayList;

public class ItemCallbacks {
    public void onItem(ItemsModel items) {}
    public void onTotal(Integer total) {}
    public void onCount(Integer count) {}
    public void onText(String value) {}
    public void onImages(ArrayList<ImageSlotModel> images) {}
}
