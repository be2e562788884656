package app.breadcrumbs;

import logging.AppLogger;

/**
 * Registrar that does not register handlers; it only logs that breadcrumb events are unavailable.
 *
 */
public class BreadcrumbHandlerRegistrar implements HandlerRegistrar {

    /**
     * Registration is a no-op, so the handler is never stored or called; only one log line is
     * written per call.
     */
    @Override
    public void register(BreadcrumbHandler handler) {
        AppLogger.getInstance().log("Could not register handler for breadcrumbs events.");
    }
}
