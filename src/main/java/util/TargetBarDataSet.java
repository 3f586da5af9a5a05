/*
 * Bar data set that picks each bar's colour by comparing its y value with an integer target, which
 * can be changed after construction.
 */
package util;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * The targets chart's bars: a bar below the target takes the first colour, one that reaches it
 * the second.
 */
public class TargetBarDataSet extends BarDataSet {

    private int target;

    public TargetBarDataSet(List<BarEntry> entries, String label, int target) {
        super(entries, label);
        this.target = target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    @Override
    public int getColor(int index) {
        // Strict less-than: with target 100, a y of 99.5 takes colour 0 and exactly 100 takes
        // colour 1; the library wraps the index modulo the colour count, so one colour serves
        // both.
        return super.getColor(getEntries().get(index).getY() < target ? 0 : 1);
    }
}
