/*
 * An XML node that exposes three child nodes: the legend, the title and the axes.
 */
package xmlbeans.chart;

import org.apache.xmlbeans.XmlObject;

public interface ChartSpaceParts extends XmlObject {

    ChartSpaceStyle getLegend();

    ChartSpaceExtension getTitle();

    AxisScalingSetter getAxes();
}
