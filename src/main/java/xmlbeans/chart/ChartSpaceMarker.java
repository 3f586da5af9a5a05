package xmlbeans.chart;

import org.apache.xmlbeans.XmlObject;

/**
 * Node type with no members beyond those of XmlObject.
 */
public interface ChartSpaceMarker extends XmlObject {

}
