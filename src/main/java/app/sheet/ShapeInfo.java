/*
 * Holds the identity and kind flags of one shape record. copyFrom takes every field except id, so
 * a copied record keeps the id drawn from its own id range. isVisible is simply the negation of
 * hidden.
 */
package app.sheet;

/**
 * The shape record: id, shape kind (the drawing's geometry code) and flags.
 */
public class ShapeInfo {
    public int id;
    public int kind;
    public boolean group;
    public boolean connector;
    public boolean ole;
    public boolean hidden;

    public void copyFrom(ShapeInfo source) {
        kind = source.kind;
        group = source.group;
        connector = source.connector;
        ole = source.ole;
        hidden = source.hidden;
    }

    public int getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setConnector(boolean connector) {
        this.connector = connector;
    }

    public void setOle(boolean ole) {
        this.ole = ole;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isVisible() {
        return !hidden;
    }
}
