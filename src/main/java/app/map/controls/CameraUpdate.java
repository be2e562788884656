/*
 * Wraps a non-null camera update delegate for MapController's animateCamera and moveCamera; the
 * package-private constructor limits creation to this package.
 */
package app.map.controls;

import common.Preconditions;
import cameradelegate.CameraUpdateDelegate;

public final class CameraUpdate {
    private final CameraUpdateDelegate delegate;

    CameraUpdate(CameraUpdateDelegate delegate) {
        this.delegate = (CameraUpdateDelegate) Preconditions.checkNotNull(delegate);
    }

    public final CameraUpdateDelegate getDelegate() {
        return this.delegate;
    }
}
