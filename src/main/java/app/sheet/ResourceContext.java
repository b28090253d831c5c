/*
 * Carries only a base directory and holds no lookup logic itself.
 */
package app.sheet;

/**
 * Where a canvas resolves images and fonts named by path.
 */
public class ResourceContext {
    public String baseDirectory;
}
