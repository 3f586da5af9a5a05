package xmlbeans.chart;

import schema.XmlNode;

/**
 * Gives access to a chart-space layout and a rounded-corners setting.
 */
public interface ChartContainer extends XmlNode {

    ChartSpaceLayout getChartSpace();

    RoundedCornersSetting getRoundedCorners();
}
