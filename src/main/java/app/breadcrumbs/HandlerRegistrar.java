package app.breadcrumbs;

/**
 * Handler registrar interface.
 *
 */
public interface HandlerRegistrar {
    /**
     * Register a new breadcrumb event handler.
     *
     * @param handler breadcrumb event handler
     */
    void register(BreadcrumbHandler handler);
}
