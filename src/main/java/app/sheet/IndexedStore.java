/*
 * Keeps int keys in ascending order in the first count slots of keys, with each value in the same
 * slot of values. Lookups binary-search that prefix. insert and removeRange shift both arrays
 * together, so slot i of each always pairs up. Subclasses learn through released when a value
 * leaves and through moved when a slot gets a new key.
 */
package app.sheet;

/**
 * Slots kept sorted by an int key (a row or column index), each holding one value.
 */
public abstract class IndexedStore {
    /**
     * Only slots 0..count-1 are live, and the binary searches ignore the rest.
     */
    public int[] keys;
    public Object[] values;
    public int count;
    public int growth;

    protected IndexedStore(int capacity, int growth) {
        this.keys = new int[Math.max(capacity, 1)];
        this.values = new Object[keys.length];
        this.growth = Math.max(growth, 1);
    }

    public int size() {
        return count;
    }

    public int keyAt(int index) {
        return keys[index];
    }

    // The slot of key, or -(insertion point) - 1 when it is absent.
    public int search(int key) {
        return java.util.Arrays.binarySearch(keys, 0, count, key);
    }

    // The first slot whose key is at least key.
    public int lowerBound(int key) {
        int index = search(key);
        return index < 0 ? -index - 1 : index;
    }

    // The next slot after index in the given direction; -1 starts from the matching end.
    public int nextIndex(int index, boolean backward) {
        // Going backward from -1 starts at count - 1, and stepping past either end yields -1, for
        // example forward from count - 1.
        int next = backward ? (index < 0 ? count - 1 : index - 1) : index + 1;
        return next >= 0 && next < count ? next : -1;
    }

    // Slots fromIndex..toIndex, where -1 stands for the first or the last slot.
    public KeyIterator iterate(int fromIndex, int toIndex, boolean backward) {
        return new KeyIterator(fromIndex < 0 ? 0 : fromIndex, toIndex < 0 ? count - 1 : toIndex, backward);
    }

    public KeyIterator keys() {
        return iterate(-1, -1, false);
    }

    // Slots whose keys lie in firstKey..lastKey.
    public KeyIterator iterateRange(int firstKey, int lastKey, boolean backward) {
        // Keys [2, 5, 9] with range 3..9: lowerBound(3) is 1 and lowerBound(10) is 3, so slots
        // 1..2 are walked. A range holding no key gives last = first - 1, which is an empty walk.
        return new KeyIterator(lowerBound(firstKey), lowerBound(lastKey + 1) - 1, backward);
    }

    public void reserve(int capacity) {
        if (capacity > keys.length) {
            // Grows by the larger of growth and half the current length, or straight to capacity
            // when that is more: length 10, growth 4 and capacity 11 give 15.
            int length = Math.max(capacity, keys.length + Math.max(growth, keys.length >> 1));
            keys = java.util.Arrays.copyOf(keys, length);
            values = java.util.Arrays.copyOf(values, length);
        }
    }

    public void insert(int index, int key, Object value) {
        reserve(count + 1);
        // index must lie in 0..count and come from lowerBound or a failed search, or the keys fall
        // out of order.
        System.arraycopy(keys, index, keys, index + 1, count - index);
        System.arraycopy(values, index, values, index + 1, count - index);
        keys[index] = key;
        values[index] = value;
        count++;
    }

    public void removeAt(int index) {
        removeRange(index, index + 1);
    }

    // Removes the slots fromIndex up to, not including, toIndex; -1 runs to the end.
    public void removeRange(int fromIndex, int toIndex) {
        if (toIndex < 0) {
            toIndex = count;
        }
        if (fromIndex >= toIndex) {
            return;
        }
        for (int i = fromIndex; i < toIndex; i++) {
            // released sees each value before the shift overwrites its slot.
            released(values[i]);
        }
        System.arraycopy(keys, toIndex, keys, fromIndex, count - toIndex);
        System.arraycopy(values, toIndex, values, fromIndex, count - toIndex);
        int newCount = count - (toIndex - fromIndex);
        // Clears the vacated tail so the arrays keep no reference to removed values.
        java.util.Arrays.fill(values, newCount, count, null);
        count = newCount;
    }

    /**
     * Deletes the keys first..first+count-1 and moves every later key down by count.
     */
    public void deleteKeys(int first, int count) {
        int from = lowerBound(first);
        removeRange(from, lowerBound(first + count));
        // The parameter count hides the field, so this.count is the store size here. Keys [1, 3,
        // 4, 8] with first 3 and count 2: slots 1..2 are removed, leaving [1, 8], and then 8
        // becomes 6.
        for (int i = from; i < this.count; i++) {
            keys[i] -= count;
            moved(i);
        }
    }

    // Called for each value that leaves the store.
    protected void released(Object value) {
    }

    // Called when the key of a slot has changed.
    protected void moved(int index) {
    }
}
