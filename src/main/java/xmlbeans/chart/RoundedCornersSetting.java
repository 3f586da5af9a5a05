package xmlbeans.chart;

import schema.XmlNode;

/**
 * Node whose rounded-corners flag is set as a boolean.
 */
public interface RoundedCornersSetting extends XmlNode {

    void setRoundedCorners(boolean val);
}
