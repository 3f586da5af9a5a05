/*
 * Orders rank entries by lower-cased name when built with "name", and by rank otherwise, including
 * when sortBy is null.
 */
package app.course;

import java.util.Comparator;

public class LeaderboardComparator implements Comparator<RankEntry> {

    private String sortBy;

    public LeaderboardComparator(String sortBy) {

        this.sortBy = sortBy;
    }

    @Override
    public int compare(RankEntry firstEntry, RankEntry secondEntry) {

        if ("name".equals(this.sortBy)) {

            return firstEntry.getName().toLowerCase().compareTo(secondEntry.getName().toLowerCase());

        } else {

            // Sorts in descending order: with ranks 1 and 3, compare(1, 3) returns
            // Integer.compare(3, 1) = 1, so the entry with rank 3 comes first.
            return Integer.compare(secondEntry.getRank(), firstEntry.getRank());
        }
    }
}
