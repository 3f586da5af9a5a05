/*
 * Tests small plain-Java types directly, with no Robolectric and no screen: equality of the
 * list-state value type, an AND chain of file filters run over files made in a temporary folder,
 * and a wrapper that re-emits a Flowable's items.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.filter.AndFileFilter;
import app.filter.FileAcceptFilter;
import app.filter.RegexFileFilter;
import app.filter.VisibleFileFilter;
import io.reactivex.Flowable;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import reactive.Observables;

/** The first commit's plain-Java pieces that no screen calls: each one's job. */
public class PlainPiecesTest {

    /**
     * JUnit creates a fresh directory before each test and deletes it afterwards, so the files
     * made in the filter test never carry over into another run.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void itemListStatesWithTheSameItemsAndFlagAreEqualWhateverTheirVersion() {
        // An empty anonymous item is enough, because the states below are compared through the
        // same list instance and the item's content plays no part.
        ListItem item = new ListItem() { };
        List<ListItem> items = Collections.singletonList(item);
        ItemListState state = new ItemListState(items, 1, true);
        // The second constructor argument differs (1 against 2) yet the states are equal and hash
        // alike, so it is left out of equals and hashCode; the boolean is not, as the inequality
        // on the next lines shows.
        assertEquals(state, new ItemListState(items, 2, true));
        assertEquals(state.hashCode(), new ItemListState(items, 2, true).hashCode());
        assertNotEquals(state, new ItemListState(items, 1, false));
        assertTrue(state.hasItems(items));
    }

    @Test
    public void fileFiltersKeepVisibleFilesWhoseNameMatches() throws Exception {
        File csv = folder.newFile("stock.csv");
        File hidden = folder.newFile(".stock.csv");
        File text = folder.newFile("stock.txt");
        File directory = folder.newFolder("exports");
        // Both filters must accept. ".stock.csv" fails the visibility filter and "stock.txt" fails
        // the regex. The directory passes because a regex filter built with false lets directories
        // through, while one built with true rejects them (last assert).
        List<FileAcceptFilter> filters = Arrays.asList(new VisibleFileFilter(), new RegexFileFilter(Pattern.compile(".*\\.csv"), false));
        AndFileFilter filter = new AndFileFilter(filters);
        assertTrue(filter.accept(csv));
        assertFalse(filter.accept(hidden));
        assertFalse(filter.accept(text));
        assertTrue(filter.accept(directory));
        assertFalse(new RegexFileFilter(Pattern.compile(".*\\.csv"), true).accept(directory));
    }

    @Test
    public void observablesCreateReemitsThePublishersItems() {
        // toList gathers every item and blockingGet waits for completion, so the assert sees all
        // three items in their order.
        assertEquals(Arrays.asList(1, 2, 3), Observables.create(Flowable.just(1, 2, 3)).toList().blockingGet());
    }
}
