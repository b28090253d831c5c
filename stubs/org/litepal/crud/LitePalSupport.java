// Stand-in for LitePal (org.litepal), which no registry here serves: only the members this app calls.
package org.litepal.crud;

/** Base class of the stored beans: one table per class, one row per saved object. */
public class LitePalSupport {

    /** Row id once saved (or loaded); 0 while unsaved. */
    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the object, or updates its row when it is already saved; the new id goes into the bean's id field. */
    public boolean save() {
        try {
            if (isSaved()) {
                return SQLiteStore.update(this, baseObjId) > 0 || SQLiteStore.insert(this);
            }
            return SQLiteStore.insert(this);
        } catch (RuntimeException e) {
            android.util.Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public int delete() {
        if (!isSaved()) return 0;
        int rows = SQLiteStore.delete(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return rows;
    }

    /** Writes all of this object's fields into the row with this id; returns the number of rows updated. */
    public int update(long id) {
        // Unlike LitePal, fields still at their default value are written too; LitePal skips them
        // unless setToDefault names them.
        return SQLiteStore.update(this, id);
    }
}
