/*
 * Reads a pivot table's source range from its sheet into fields and records. The constructor
 * always installs a range source, and loadFields names one CacheField per column from the header
 * row. loadRecords then fills each field's shared items and turns every data row into an int array
 * of item indexes. loadRecords needs loadFields to have run, since it sizes records from
 * cacheFields; both mark the source loaded.
 */
package app.sheet;

import java.util.ArrayList;
import java.util.Objects;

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

    public Source source;
    // The sheet the source range is on.
    public WorkbookSheet sheet;
    public ArrayList cacheFields = new ArrayList();
    public ArrayList records = new ArrayList();
    public boolean changed;
    public boolean displayed;
    public int connectionId = -1;

    // A cache of area on sheet: its header row names the fields, the rows below are the records.
    public PivotCache(WorkbookSheet sheet, Shape area) {
        this.sheet = sheet;
        RangeSource range = new RangeSource();
        range.reference = new SourceReference(area);
        this.source = range;
    }

    public int getFieldCount() {
        return cacheFields.size();
    }

    public int getSourceType() {
        return source.type;
    }

    public ArrayList getRecords() {
        return records;
    }

    // One field per column of the source range, named by its header cell.
    @SuppressWarnings("unchecked")
    public void loadFields() {
        // The cast holds only while source is the RangeSource the constructor set; any other
        // source type throws here.
        Shape area = ((RangeSource) source).getReference().getArea();
        cacheFields = new ArrayList();
        for (int column = area.firstColumn; column <= area.lastColumn; column++) {
            Object name = valueAt(area.firstRow, column);
            // A blank header cell gives a field with a null name.
            cacheFields.add(new CacheField(name == null ? null : name.toString()));
        }
        source.loaded = true;
    }

    /**
     * One record per row below the header: for each field, the index of the row's value in the
     * field's shared items, which collect the distinct values (null for a blank) as first seen.
     */
    @SuppressWarnings("unchecked")
    public void loadRecords() {
        Shape area = ((RangeSource) source).getReference().getArea();
        records = new ArrayList();
        for (Object field : cacheFields) {
            ((CacheField) field).sharedItems.clear();
        }
        for (int row = area.firstRow + 1; row <= area.lastRow; row++) {
            int[] record = new int[cacheFields.size()];
            for (int i = 0; i < record.length; i++) {
                ArrayList items = ((CacheField) cacheFields.get(i)).sharedItems;
                Object value = valueAt(row, area.firstColumn + i);
                int index = 0;
                // Objects.equals lets a blank match an earlier blank; a column reading A, B, A
                // gives items [A, B] and indexes 0, 1, 0.
                while (index < items.size() && !Objects.equals(((SharedItem) items.get(index)).value, value)) {
                    index++;
                }
                // When the value is not found it is appended, and its index is the old size.
                if (index == items.size()) {
                    items.add(new SharedItem(value));
                }
                record[i] = index;
            }
            records.add(record);
        }
        source.loaded = true;
    }

    // The cell's shown value, or null for a blank or missing cell.
    public Object valueAt(int row, int column) {
        Cell cell = sheet.getSheetDataTable().getCell(row, column);
        return cell == null ? null : cell.getValue();
    }

    // Adds the cache fields that are not in the list yet.
    @SuppressWarnings("unchecked")
    public void collectExtraFields(ArrayList list) {
        for (Object field : cacheFields) {
            // contains uses equals, so a field already in the list, by identity or equality, is
            // not added twice.
            if (!list.contains(field)) {
                list.add(field);
            }
        }
    }
}
