/*
 * Holds a score, a rank, a name and a department for one leaderboard row, and is sorted by
 * LeaderboardComparator. Name and department come back as "" when unset, so the comparator's calls
 * to toLowerCase on names never meet null.
 */
package app.course;

public class RankEntry {

    private int score;

    private int rank;

    private String name;

    private String department;

    public RankEntry() {

    }

    /**
     * Leaves name and department null; the getters then return "".
     */
    public RankEntry(int score, int rank) {

        this.score = score;
        this.rank = rank;
    }

    public int getRank() {

        return this.rank;
    }

    public int getScore() {

        return this.score;
    }

    public String getDepartment() {

        if (this.department != null)

            return this.department;

        return "";
    }

    public String getName() {

        if (this.name != null)

            return this.name;

        return "";
    }

    public void setRank(int rank) {

        this.rank = rank;
    }

    public void setScore(int score) {

        this.score = score;
    }

    public void setDepartment(String department) {

        this.department = department;
    }

    public void setName(String name) {

        this.name = name;
    }
}
