/*
 * Checks that TimedPair's text shows both values in brackets, a null printed as null.
 */
package app.pairs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimedPairTest {

    @Test
    public void printsBothValuesNullIncluded() {
        assertEquals("(1.5, null)", new TimedPair(1.5, null).toString());
    }
}
