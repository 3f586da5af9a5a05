/*
 * Groups four location lists keyed "Zone", "Rack", "Bay" and "Bin", each mapped to a different
 * app.store type. Each getter returns a fresh empty ArrayList when its list is absent, so callers
 * need no null check. Adding items to that empty list changes nothing stored here.
 */
package app.warehouse;

import app.store.ReportItem;
import app.store.StockItem;
import app.store.StockRecord;
import app.store.SummaryItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Locations {

    @SerializedName("Zone")
    private List<SummaryItem> zones;

    @SerializedName("Rack")
    private List<ReportItem> racks;

    @SerializedName("Bay")
    private List<StockItem> bays;

    @SerializedName("Bin")
    private List<StockRecord> bins;

    public List<StockItem> getBays() {
        return bays != null ? bays : new ArrayList<>();
    }

    public List<StockRecord> getBins() {
        return bins != null ? bins : new ArrayList<>();
    }

    public List<ReportItem> getRacks() {
        return racks != null ? racks : new ArrayList<>();
    }

    public List<SummaryItem> getZones() {
        return zones != null ? zones : new ArrayList<>();
    }
}
