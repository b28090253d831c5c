/*
 * Plain holder: kind and type are set through setters, and members is an untyped list that callers
 * fill.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * A group of field items: its kind, type and the member item indexes.
 */
public class Group {
    public byte kind;
    public int type;
    public ArrayList members = new ArrayList();

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public void setType(int type) {
        this.type = type;
    }
}
