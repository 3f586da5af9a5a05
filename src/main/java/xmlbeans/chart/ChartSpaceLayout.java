/*
 * An XML node whose only accessor returns its ChartSpaceMarker layout child.
 */
package xmlbeans.chart;

import org.apache.xmlbeans.XmlObject;

public interface ChartSpaceLayout extends XmlObject {

    ChartSpaceMarker getLayout();
}
