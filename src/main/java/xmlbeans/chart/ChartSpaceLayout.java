package xmlbeans.chart;

import schema.XmlNode;

/**
 * Gives access to the layout node of a chart space.
 */
public interface ChartSpaceLayout extends XmlNode {

    ChartSpaceMarker getLayout();
}
