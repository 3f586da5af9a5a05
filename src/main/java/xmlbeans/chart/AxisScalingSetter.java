/*
 * An XML node with double-valued setters for the axis bounds, the units, the crossing point and
 * the log base.
 */
package xmlbeans.chart;

import org.apache.xmlbeans.XmlObject;

public interface AxisScalingSetter extends XmlObject {

    void setMinimum(double size);

    void setMaximum(double size);

    void setMajorUnit(double size);

    void setMinorUnit(double size);

    void setCrossesAt(double size);

    void setLogBase(double size);
}
