/*
 * Owns one ModelDefaults, created along with it and never replaced.
 */
package app.sheet;

/**
 * The owner of model elements and its defaults.
 */
public class ModelOwner {
    public final ModelDefaults defaults = new ModelDefaults();

    public ModelDefaults getDefaults() {
        return defaults;
    }
}
