package app.sheet;

import java.util.ArrayList;

/**
 * The source data of pivot tables: the source, its fields and records. Source types: 1 a range,
 * 2 an external source, 4 consolidation, 8 a scenario.
 */
public class PivotCache {
    public static class Source {
        public int type = 1;
        public boolean loaded;

        public int getType() {
            return type;
        }

        public void reset() {
            loaded = false;
        }
    }

    public Source source = new Source();
    public ArrayList cacheFields = new ArrayList();
    public ArrayList records = new ArrayList();
    public boolean changed;
    public boolean displayed;
    public int connectionId = -1;

    public int getFieldCount() {
        return cacheFields.size();
    }

    public int getSourceType() {
        return source.type;
    }

    public ArrayList getRecords() {
        return records;
    }

    // Fields are kept in memory; loading only marks the source read.
    public void loadFields() {
        source.loaded = true;
    }

    public void loadRecords() {
        source.loaded = true;
    }

    // Adds the cache fields that are not in the list yet.
    @SuppressWarnings("unchecked")
    public void collectExtraFields(ArrayList list) {
        for (Object field : cacheFields) {
            if (!list.contains(field)) {
                list.add(field);
            }
        }
    }
}
