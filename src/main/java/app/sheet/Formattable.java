/*
 * Lists the accessors for fill type, colour, visibility, parent style, line style and gradient
 * that such a format offers.
 */
package app.sheet;

/**
 * A format that a StyleSetter exposes as its bounds.
 */
public interface Formattable {
    int getFillType();

    void setFillType(int fillType);

    ArgbColor getColor();

    void setColor(ArgbColor color);

    void setVisible(boolean visible);

    void setParent(ParentStyle parent);

    LineAttributes getLineStyle();

    GroupAttributes getOrCreateGroupFormat();
}
