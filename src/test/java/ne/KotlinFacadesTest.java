/*
 * Checks the static helpers of d_2, j_2, z_2 and e0_2, plus NaturalOrdering, against literal
 * expected values with JUnit, one test per group. Inputs are built inline, and where a call
 * changes its argument, the argument is asserted afterwards.
 */
package ne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import util.ordering.NaturalOrdering;

/** The first commit's copies of Kotlin's collection facades, each call through kotlin-stdlib. */
public class KotlinFacadesTest {

    @Test
    public void arraysFacade() {
        // words is only read by the calls below, so the same three values hold for every assertion
        // that uses it.
        String[] words = {"a", "b", "c"};
        assertEquals(Arrays.asList("a", "b", "c"), d_2.b(words));
        byte[] bytes = {1, 2, 3, 4};
        assertArrayEquals(new byte[] {0, 2, 3, 0}, d_2.c(bytes, new byte[4], 1, 1, 3));
        // mask 4|8|16 takes every default: the whole source copied to the start
        assertArrayEquals(bytes, d_2.d(bytes, new byte[4], 9, 9, 9, 4 | 8 | 16, null));
        assertArrayEquals(new byte[] {2, 3}, d_2.e(bytes, 1, 3));
        // A separate array is changed in place, so words keeps its values for the calls that
        // follow.
        String[] filled = {"a", "b", "c"};
        d_2.f(filled, "x", 1, 3);
        assertArrayEquals(new String[] {"a", "x", "x"}, filled);
        d_2.g(filled, "y", 9, 2, 4, null);
        // filled is checked after each call, so this check starts from the state the previous call
        // left.
        assertArrayEquals(new String[] {"y", "y", "x"}, filled);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, d_2.h(bytes, (byte) 5));
        assertEquals(0, d_2.l(words).getFirst());
        assertEquals(2, d_2.l(words).getLast());
        assertEquals(2, d_2.m(words));
        assertEquals('q', d_2.o(new char[] {'q'}));
        assertNull(d_2.p(words));
        assertEquals("z", d_2.p(new String[] {"z"}));
        assertEquals(Arrays.asList("a", "b", "c"), d_2.q(words));
        List<String> mutable = d_2.r(words);
        mutable.add("d");
        assertEquals(4, mutable.size());
    }

    @Test
    public void collectionsFacade() {
        // Arrays.asList gives a fixed-size list, so any call that tried to grow numbers would
        // throw rather than change later results.
        List<Integer> numbers = Arrays.asList(1, 3, 5, 7);
        assertEquals(Arrays.asList(1, 3, 5, 7, 9), j_2.A(numbers, 9));
        assertEquals(Integer.valueOf(4), j_2.B(Collections.singletonList(4)));
        assertEquals(numbers, j_2.F(numbers));
        assertEquals(numbers, j_2.H(numbers));
        assertEquals(new LinkedHashSet<>(numbers), j_2.I(Arrays.asList(1, 3, 3, 5, 7)));
        assertEquals(Collections.singletonList("one"), j_2.b("one"));
        assertEquals(2, j_2.e(numbers, 5, 0, 0, 4 | 8, null));
        assertEquals(-3, j_2.e(numbers, 5, 0, 2, 0, null));
        assertTrue(j_2.f().isEmpty());
        assertEquals(3, j_2.g(numbers));
        assertEquals(Arrays.asList("x", "y"), j_2.h("x", "y"));
        List<String> mutable = j_2.i("x");
        mutable.add("y");
        assertEquals(2, mutable.size());
        assertEquals(Collections.emptyList(), j_2.j(new ArrayList<String>()));
        // The test passes here only on an ArithmeticException; any other exception reaches JUnit
        // and fails the test.
        try {
            j_2.l();
            fail("an index overflow is reported");
        } catch (ArithmeticException expected) {
            // thrown by Kotlin
        }
        assertEquals(4, j_2.m(numbers, 10));
        List<String> unsorted = new ArrayList<>(Arrays.asList("c", "a", "b"));
        // The list is sorted in place and checked afterwards, not through a returned value.
        j_2.n(unsorted);
        assertEquals(Arrays.asList("a", "b", "c"), unsorted);
        // target starts empty and is expected to hold 4 + 1 = 5 elements after the two calls.
        List<Integer> target = new ArrayList<>();
        assertTrue(j_2.o(target, numbers));
        assertTrue(j_2.p(target, new Integer[] {11}));
        assertEquals(5, target.size());
        assertEquals(Integer.valueOf(1), j_2.q(numbers).iterator().next());
        assertEquals(Arrays.asList(1, 3), j_2.r(numbers, 2));
        assertEquals(Integer.valueOf(1), j_2.t(numbers));
        assertEquals("[1; 3; 5; ...]", j_2.v(numbers, new StringBuilder(), "; ", "[", "]", 3, null, null, 64 | 128, null).toString());
        assertEquals("1, 3, 5, 7", j_2.v(numbers, new StringBuilder(), null, null, null, 0, null, null, 4 | 8 | 16 | 32 | 64 | 128, null).toString());
        assertEquals(Integer.valueOf(7), j_2.y(numbers));
        assertEquals(Arrays.asList(1, 3, 5, 7, 9), j_2.z(numbers, Collections.singletonList(9)));
    }

    @Test
    public void mapsSetsAndOrderingFacades() {
        assertTrue(z_2.c().isEmpty());
        Map<String, Integer> source = new HashMap<>();
        source.put("a", 1);
        assertEquals(source, z_2.d(source));
        // Writing to copy and then checking source's size is what would show the two maps sharing
        // entries.
        Map<String, Integer> copy = z_2.e(source);
        copy.put("b", 2);
        assertEquals(1, source.size());
        Set<String> empty = e0_2.b();
        assertTrue(empty.isEmpty());
        assertTrue(NaturalOrdering.compareValues("a", "b") < 0);
        // compareValues places null before any non-null value.
        assertTrue(NaturalOrdering.compareValues(null, "b") < 0);
        List<String> words = new ArrayList<>(Arrays.asList("b", "a"));
        // naturalOrder() is passed as the Comparator of List.sort, which sorts the list in place.
        words.sort(NaturalOrdering.<String>naturalOrder());
        assertEquals(Arrays.asList("a", "b"), words);
    }
}
