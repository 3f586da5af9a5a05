/*
 * Holds a page number and a total page count alongside a SlideReportResponse. Both ints start at
 * 0.
 */
package app.course;

public class PagedResult {

    private int page;

    private SlideReportResponse pagination;

    private int totalPages;

    public PagedResult() {

    }

    public int getPage() {

        return page;
    }

    public int getTotalPages() {

        return totalPages;
    }

    /**
     * Returns a new SlideReportResponse when none is set, and does not store it, so changes to
     * that fallback are lost.
     */
    public SlideReportResponse getPagination() {

        if (pagination != null)

            return pagination;

        return new SlideReportResponse();
    }

    public void setPage(int page) {

        this.page = page;
    }

    public void setTotalPages(int totalPages) {

        this.totalPages = totalPages;
    }

    public void setPagination(SlideReportResponse pagination) {

        this.pagination = pagination;
    }
}
