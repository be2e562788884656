package util;

/**
 * The three flags a sync task reports: success, whether a page was fetched, whether more pages
 * remain.
 */
public class SyncResult {
    private final Boolean first;
    private final Boolean second;
    private final Boolean third;

    public SyncResult(Boolean first, Boolean second, Boolean third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public Boolean first() {
        return first;
    }

    public Boolean second() {
        return second;
    }

    public Boolean third() {
        return third;
    }
}
