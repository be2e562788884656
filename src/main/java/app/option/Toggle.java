package app.option;

import app.settings.Option;

/**
 * An option holding a boolean value.
 */
public final class Toggle implements Option {

    /**
     * Set once in the constructor. Nothing in this class changes it.
     */
    private final boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}
