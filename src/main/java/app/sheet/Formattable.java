package app.sheet;

/**
 * A format that a StyleSetter exposes as its bounds.
 */
public interface Formattable {
    int getFillType();

    void setFillType(int fillType);

    Color2 getColor();

    void setColor(Color2 color);

    void setVisible(boolean visible);

    void setParent(ParentStyle parent);

    LineAttributes getLineStyle();

    GroupAttributes getOrCreateGroupFormat();
}
