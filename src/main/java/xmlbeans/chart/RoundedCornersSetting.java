/*
 * An XML node with a single boolean setter for rounded corners.
 */
package xmlbeans.chart;

import org.apache.xmlbeans.XmlObject;

public interface RoundedCornersSetting extends XmlObject {

    void setRoundedCorners(boolean val);
}
