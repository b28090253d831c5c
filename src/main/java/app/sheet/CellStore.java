package app.sheet;

/**
 * The formulas of a sheet. Removed slots stay null until the array is compacted by a growth, so
 * liveCount can be lower than length.
 */
public class CellStore {
    public Worksheet2 sheet;
    public Formula[] items = new Formula[16];
    public int length;
    public int liveCount;

    public CellStore(Worksheet2 sheet) {
        this.sheet = sheet;
    }

    public void add(Formula formula) {
        if (length == items.length) {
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
        for (int i = length - 1; i >= 0; i--) {
            if (items[i] == formula) {
                items[i] = null;
                liveCount--;
                return;
            }
        }
    }
}
