/*
 * Holds a period picked in the mPOS screens and is handed between screens by one instance. It has
 * two groups of fields: the three opening and closing time slots with the slot being picked, and a
 * title with start and end dates and a mode for single dates or ranges. Each screen reads only its
 * own group, so one instance can carry either kind of pick.
 */
package model;

/**
 * A period picked in the mPOS screens (TimePickerSheet, the transaction history filter), handed
 * between screens by ChatViewModel. Its members come with the screens that read them.
 */
public class DateRange {

    /**
     * TimePickerSheet: the slot being picked (0 first, 1 second, 2 third) and each slot's opening
     * and closing times ("hh:mm a").
     */
    private int type;
    /**
     * Times of the three slots; unlike the dates below, they stay null until set.
     */
    private String firstStart, firstEnd, secondStart, secondEnd, thirdStart, thirdEnd;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFirstStart() {
        return firstStart;
    }

    public void setFirstStart(String firstStart) {
        this.firstStart = firstStart;
    }

    public String getFirstEnd() {
        return firstEnd;
    }

    public void setFirstEnd(String firstEnd) {
        this.firstEnd = firstEnd;
    }

    public String getSecondStart() {
        return secondStart;
    }

    public void setSecondStart(String secondStart) {
        this.secondStart = secondStart;
    }

    public String getSecondEnd() {
        return secondEnd;
    }

    public void setSecondEnd(String secondEnd) {
        this.secondEnd = secondEnd;
    }

    public String getThirdStart() {
        return thirdStart;
    }

    public void setThirdStart(String thirdStart) {
        this.thirdStart = thirdStart;
    }

    public String getThirdEnd() {
        return thirdEnd;
    }

    public void setThirdEnd(String thirdEnd) {
        this.thirdEnd = thirdEnd;
    }

    /**
     * Starts empty like the dates, so readers get "" and not null before any set.
     */
    private String title = "";
    /**
     * "dd/MM/yyyy" dates of the history filter and the picker.
     */
    private String startDate = "";
    /**
     * Only filled in range mode; in single-date mode the start date alone is used.
     */
    private String endDate = "";
    /**
     * 1 picks a range (FROM and TO), any other value one date.
     */
    private int mode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The getter of mode; its name differs from setMode.
     */
    public int getSelectionMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
