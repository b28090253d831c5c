/*
 * Carries the level, stage and move set that an element reads through its getters. Level and stage
 * start at 1, and the move set is built from the sheet context at construction.
 */
package app.sheet;

/**
 * A cell an element refers to: its level, stage and move set, and the collection it belongs to.
 */
public class CellRef implements CellRefModel {
    public SheetContext context;
    public ItemCollection owner;
    public int level = 1;
    public int stage = 1;
    public StyleSet moveSet;

    public CellRef(SheetContext context) {
        this.context = context;
        this.moveSet = new StyleSet(context);
    }

    public void setOwner(ItemCollection owner) {
        this.owner = owner;
    }

    public int getLevel() {
        return level;
    }

    public int getStage() {
        return stage;
    }

    public StyleSet getMoveSet() {
        return moveSet;
    }

    public void dispose() {
        // After dispose, getMoveSet returns null and the owner link is gone.
        owner = null;
        moveSet = null;
    }
}
