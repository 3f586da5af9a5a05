/*
 * Checks small spreadsheet helpers against known values: error-code texts, the byte size of an
 * argument array, number text, the built-in function table, the builder's clash rule and XMLBeans
 * schema handles. Each test stands alone and needs no Android runtime.
 */
package app.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.schema.PropertiesDocument;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.junit.Test;
import protocol.ArgumentSizes;
import protocol.ErrorCode;

/** The first commit's copies of Apache POI and XMLBeans pieces, on the served POI 3.12 jars. */
public class SpreadsheetPiecesTest {

    @Test
    public void errorCodesGiveTheirSpreadsheetText() {
        // forCode returns one shared instance per known code, so an identity check holds.
        assertSame(ErrorCode.forCode(7), ErrorCode.forCode(7));
        assertEquals("#DIV/0!", ErrorCode.forCode(7).description());
        assertEquals("#N/A", ErrorCode.forCode(42).description());
        // An unknown code raises no exception; its description names the code in brackets.
        assertEquals("unknown error code (99)", ErrorCode.forCode(99).description());
        assertEquals("#VALUE!", ng.a_2.a(15));
        assertEquals("~non~std~err(99)~", ng.a_2.a(99));
    }

    @Test
    public void argumentSizesCountEightForEachScalarAndTheEncodedSizeOfEachString() {
        // one per argument, 8 for null and true, 2 + 1 + 2 for the one-byte string "ab"
        assertEquals(3 + 8 + 8 + 5, ArgumentSizes.sizeOf(new Object[] {null, Boolean.TRUE, "ab"}));
    }

    @Test
    public void numberTextIsSpreadsheetFormatted() {
        assertEquals("1.5", new ng.b_2(1.5).a());
        assertEquals("1E+20", new ng.b_2(1e20).a());
    }

    @Test
    public void functionTableIsLoadedFromPoisFunctionList() {
        // Name lookups are exact and case-sensitive, as the lower-case linest below shows, and
        // indexOf gives -1 for an unknown name.
        FunctionEntry sum = FunctionTable.getFunctionByName("SUM");
        assertEquals(4, sum.getIndex());
        assertTrue(sum.isVariadic());
        assertEquals("IF", FunctionTable.getFunctionByIndex(1).getName());
        assertEquals(102, FunctionTable.indexOf("VLOOKUP"));
        assertEquals(-1, FunctionTable.indexOf("NO_SUCH_FUNCTION"));
        // LINEST is listed twice, the second (footnoted) line replaces the first
        assertEquals(4, FunctionTable.getFunctionByName("LINEST").getMaxArgs());
        assertNull(FunctionTable.getFunctionByName("linest"));
    }

    @Test
    public void functionTableBuilderRefusesAClashUnlessBothEntriesMayBeReplaced() {
        // Index 1 gets a second entry, which is accepted because both this call and the first pass
        // true as the last argument.
        FunctionTableBuilder builder = new FunctionTableBuilder(4);
        builder.addEntry(1, "A", 1, 1, (byte) 32, new byte[0], true);
        builder.addEntry(1, "A", 1, 2, (byte) 32, new byte[0], true);
        try {
            // This entry passes false, so the clash is refused with an exception whose message
            // quotes the name.
            builder.addEntry(1, "A", 1, 3, (byte) 32, new byte[0], false);
            throw new AssertionError("a clash without override is refused");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("'A'"));
        }
    }

    @Test
    public void schemaHandlesResolveInTheServedTypeSystem() throws Exception {
        String xml = "<Properties xmlns=\"http://schemas.openxmlformats.org/officeDocument/2006/extended-properties\">"
                + "<Company>Example Logistics</Company></Properties>";
        // Parsing against PropertiesDocument.SCHEMA makes the document's schema type that very
        // handle, which assertSame checks.
        XmlObject document = XmlBeans.getContextTypeLoader().parse(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), PropertiesDocument.SCHEMA, null);
        assertSame(PropertiesDocument.SCHEMA, document.schemaType());
        // The path declares a prefix for the extended-properties namespace, because the XML puts
        // Company in that default namespace and an unprefixed step would not match it.
        XmlObject[] company = document.selectPath(
                "declare namespace ep='http://schemas.openxmlformats.org/officeDocument/2006/extended-properties' .//ep:Company");
        // The selected element is read as a SimpleValue to get its text.
        assertEquals("Example Logistics", ((org.apache.xmlbeans.SimpleValue) company[0]).getStringValue());
        assertEquals("CT_ChartSpace", xmlbeans.chart.CTChartSpace.type.getName().getLocalPart());
        assertEquals("CT_Drawing", nh.a_2.l.getName().getLocalPart());
    }
}
