package xmlbeans.chart;

import schema.XmlNode;

/**
 * Node type with no members beyond those of XmlNode.
 */
public interface ChartSpaceExtension extends XmlNode {

}
