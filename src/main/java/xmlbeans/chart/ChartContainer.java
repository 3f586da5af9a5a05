/*
 * An XML node that gives access to its layout child and its rounded-corners child.
 */
package xmlbeans.chart;

import org.apache.xmlbeans.XmlObject;

public interface ChartContainer extends XmlObject {

    ChartSpaceLayout getChartSpace();

    RoundedCornersSetting getRoundedCorners();
}
