// Stand-in for LitePal (org.litepal), which no registry here serves: only the members this app calls.
package org.litepal;

import android.content.Context;

import org.litepal.crud.SQLiteStore;

import java.util.Arrays;
import java.util.List;

public class LitePal {

    private LitePal() {
    }

    /** Must run before any other call; reads assets/litepal.xml. */
    public static void initialize(Context context) {
        SQLiteStore.init(context);
    }

    /** conditions[0] is an SQL where clause with ? placeholders; the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return SQLiteStore.query(modelClass, null, null, null, null);
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = SQLiteStore.query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Deletes the rows matching conditions (none: every row); returns how many went. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        if (conditions == null || conditions.length == 0) return SQLiteStore.delete(modelClass, null);
        return SQLiteStore.delete(modelClass, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }
}
