package util;

/**
 * The three flags a sync task reports: success, whether a page was fetched, whether more pages
 * remain.
 */
public class SyncResult {
    /**
     * Boxed, so any of the three flags may be null; a caller that unboxes one must check it first.
     */
    private final Boolean success;
    private final Boolean fetchedRequests;
    private final Boolean hasMoreRequests;

    public SyncResult(Boolean success, Boolean fetchedRequests, Boolean hasMoreRequests) {
        this.success = success;
        this.fetchedRequests = fetchedRequests;
        this.hasMoreRequests = hasMoreRequests;
    }

    public Boolean success() {
        return success;
    }

    public Boolean fetchedRequests() {
        return fetchedRequests;
    }

    public Boolean hasMoreRequests() {
        return hasMoreRequests;
    }
}
