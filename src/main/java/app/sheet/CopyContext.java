/*
 * Carries a copy mode, where mode 0 means a full copy.
 */
package app.sheet;

public class CopyContext {
    public int mode;

    public boolean isFullCopy() {
        return mode == 0;
    }
}
