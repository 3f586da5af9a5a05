package xmlbeans.chart;

import schema.XmlNode;

/**
 * Gives access to the legend, title and axes nodes.
 */
public interface ChartSpaceParts extends XmlNode {

    ChartSpaceStyle getLegend();

    ChartSpaceExtension getTitle();

    AxisScalingSetter getAxes();
}
