package xmlbeans.chart;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * Root chart-space node with chart parts and a plot area.
 */
public interface CTChartSpace extends XmlObject {

    ChartSpaceParts getChart();

    ChartContainer getPlotArea();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    final class Factory {
        public static CTChartSpace newInstance() {
            // Creates through the context loader, using the type handle below.
            return (CTChartSpace) XmlBeans.getContextTypeLoader().newInstance(CTChartSpace.type, null);
        }
    }

    /**
     * The schema type of this interface.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(CTChartSpace.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707")
                    .resolveHandle("ctchartspacef9b4type");
}
