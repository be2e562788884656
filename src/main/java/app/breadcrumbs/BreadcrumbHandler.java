package app.breadcrumbs;

/**
 * Breadcrumb event handler interface.
 *
 */
public interface BreadcrumbHandler {

    /**
     * Handle the breadcrumb information with the given message.
     *  @param message description of the breadcrumb event.
     */
    void handle(String message);
}
