package xmlbeans.chart;

import schema.SchemaLoader;
import schema.SchemaTypeHandle;
import schema.XmlNode;

/**
 * Root chart-space node with chart parts and a plot area.
 */
public interface CTChartSpace extends XmlNode {

    ChartSpaceParts getChart();

    ChartContainer getPlotArea();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    final class Factory {
        public static CTChartSpace newInstance() {
            // Creates through the context loader, using the type handle below.
            return (CTChartSpace) SchemaLoader.contextLoader().newInstance(CTChartSpace.type, null);
        }
    }

    /**
     * The schema type of this interface.
     */
    SchemaTypeHandle type = (SchemaTypeHandle)
            SchemaLoader.forClassLoader(CTChartSpace.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707")
                    .resolve("ctchartspacef9b4type");
}
