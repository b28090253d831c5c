/*
 * Holds one saved drawing state; copy makes the next level for a save, with its own matrix so
 * transforms on the copy do not reach this state.
 */
package app.sheet;

import app.sheet.base.system.drawing.Region;
import app.sheet.base.system.drawing.drawing2d.Matrix;

/**
 * The drawing state a canvas saves and restores: transform, clip and modes.
 */
public class GraphicsState {
    public Matrix matrix = new Matrix();
    public Region clip;
    public int stateDepth;
    public int textMode;
    public int renderingMode;

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public Region getClip() {
        return clip;
    }

    public void setClip(Region clip) {
        this.clip = clip;
    }

    public int getStateDepth() {
        return stateDepth;
    }

    public void setTextMode(int mode) {
        textMode = mode;
    }

    public void setRenderingMode(int mode) {
        renderingMode = mode;
    }

    // A copy one level deeper, with its own matrix.
    public GraphicsState copy() {
        GraphicsState copy = new GraphicsState();
        copy.matrix = matrix.copy();
        // The clip is shared by reference, so a region changed in place shows in both states.
        copy.clip = clip;
        // E.g. copying a depth-2 state gives depth 3.
        copy.stateDepth = stateDepth + 1;
        copy.textMode = textMode;
        copy.renderingMode = renderingMode;
        return copy;
    }
}
