package xmlbeans.chart;

import schema.XmlNode;

/**
 * Node type with no members beyond those of XmlNode.
 */
public interface ChartSpaceStyle extends XmlNode {

}
