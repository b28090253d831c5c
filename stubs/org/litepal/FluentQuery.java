// Stand-in for LitePal (org.litepal), which no registry here serves: only the members this app calls.
package org.litepal;

import org.litepal.crud.SQLiteStore;

import java.util.Arrays;
import java.util.List;

/** A query being built: where conditions and an order, run by find(Class). */
public class FluentQuery {

    private final String where;
    private final String[] args;
    private String orderBy;

    FluentQuery(String... conditions) {
        boolean has = conditions != null && conditions.length > 0;
        this.where = has ? conditions[0] : null;
        this.args = has ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /** An SQL ORDER BY clause, e.g. "modify_time desc". */
    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return SQLiteStore.query(modelClass, where, args, orderBy, null);
    }
}
