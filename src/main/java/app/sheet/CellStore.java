/*
 * Holds a sheet's formulas in an append-only array. add appends, removal nulls a slot, and holes
 * are squeezed out by compact or when add finds the array full. length counts used slots with
 * holes included, so every loop skips nulls. Slot indexes given to getEntry and removeAt shift
 * whenever compaction runs, so they stay valid only until the next compaction.
 */
package app.sheet;

/**
 * The formulas of a sheet. Removed slots stay null until the array is compacted by a growth, so
 * liveCount can be lower than length.
 */
public class CellStore {
    public WorkbookSheet sheet;
    public Formula[] items = new Formula[16];
    public int length;
    public int liveCount;

    public CellStore(WorkbookSheet sheet) {
        this.sheet = sheet;
    }

    public void add(Formula formula) {
        if (length == items.length) {
            // The new array is sized from the live count, not the old length. 16 slots with 4 live
            // gives a 16-slot array holding 4, while 16 live gives 32.
            Formula[] live = new Formula[Math.max(16, liveCount * 2)];
            int n = 0;
            for (int i = 0; i < length; i++) {
                if (items[i] != null) {
                    live[n++] = items[i];
                }
            }
            items = live;
            length = n;
        }
        items[length++] = formula;
        liveCount++;
    }

    public void remove(Formula formula) {
        // Searches from the end and clears only the first match, so a formula added twice needs
        // two removals.
        for (int i = length - 1; i >= 0; i--) {
            if (items[i] == formula) {
                items[i] = null;
                liveCount--;
                return;
            }
        }
    }

    // Shared formula data kept between saves; dropped to free memory.
    public Object sharedCache;

    public Formula getEntry(int index) {
        return items[index];
    }

    // Empties the slot; the formula stays in its cell.
    public void removeAt(int index) {
        if (items[index] != null) {
            items[index] = null;
            liveCount--;
        }
    }

    // Moves the live formulas to the front.
    public void compact() {
        int n = 0;
        for (int i = 0; i < length; i++) {
            if (items[i] != null) {
                items[n++] = items[i];
            }
        }
        // Clearing the tail stops the array from still holding references past length.
        java.util.Arrays.fill(items, n, length, null);
        length = n;
    }

    public void translate(EvaluationContext context) {
        for (int i = 0; i < length; i++) {
            if (items[i] != null) {
                context.translate(items[i]);
            }
        }
    }

    public void setState(byte state) {
        for (int i = 0; i < length; i++) {
            if (items[i] != null) {
                items[i].status = state;
            }
        }
    }

    // Formulas keep compiled tokens, not stored record bytes, so no record is visited.
    public void process(RecordVisitor visitor) {
    }
}
