/*
 * A view's color, which is ArgbColor.none() until setColor replaces it.
 */
package app.sheet;

public class ViewStyle {
    public ArgbColor color = ArgbColor.none();

    public void setColor(ArgbColor color) {
        this.color = color;
    }
}
