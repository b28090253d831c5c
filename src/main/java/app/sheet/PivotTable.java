/*
 * Keeps a pivot table's sheet position, display flags, fields, item lists, formats and conditional
 * formats consistent with its pivot cache and the worksheet around it. rebuild drives the main
 * path: it reloads the cache, rebuilds base fields when the source changed (bracketed by
 * clearFilters and remapFilters), refreshes each field's items from the shared items, rebinds axis
 * fields, drops formats and conditional-format references that no longer fit, removes connections
 * carrying the cache's id and rebuilds other tables on the same cache. shiftRows and shiftColumns
 * move the position fields, and the range getters read them. Those getters may first recompute the
 * positions through a renderer that many mutators reset to null. write emits either stored raw
 * records or a record sequence built from the layout, fields, line items, formats, extensions and
 * filters.
 */
package app.sheet;

import app.sheet.common.util.ByteUtil;
import app.sheet.common.util.MathUtil;
import app.sheet.drawing.core.util.ListHelper;
import app.sheet.common.util.collections.MapCursor;
import app.sheet.common.util.collections.MapUtil;
import app.sheet.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Represents a PivotTable.
 */
public class PivotTable {
    public boolean fixed;
    public int columnSpan;
    public boolean sorted;
    public boolean showHeaders;
    public boolean expanded;
    public String format;
    public String title;
    public String altText;
    public int zoom;
    public int pageIndex;
    public int pageWrapCount;
    public String caption;
    public String footer;
    public ArrayList sortKeys;
    public ArrayList pageItems;
    public PivotCache dataSource;
    public ArrayList dataItems;
    /**
     * Raw records kept as loaded. When non-null, hasCache is true, getRange reads the table bounds
     * from the first record, and write emits every record unchanged instead of building new ones.
     */
    public ArrayList cacheRecords;
    public SheetField dataField;
    /**
     * One int[] per data row. Element 0 is the item type matched by getRowsByType, and the row's
     * item indexes start at element 4. Position i corresponds to sheet row firstDataRow + i.
     */
    public ArrayList rowItems;
    public int updateCount;
    /**
     * Column line items, written right after rowItems by write; getColumnItemCount treats null as
     * empty.
     */
    public ArrayList columnItems;
    /**
     * firstRow..lastRow and firstColumn..lastColumn bound the whole table. shiftRows and
     * shiftColumns move them together with the header and data starts, so the ranges derived from
     * them keep their shape.
     */
    public int firstRow;
    public int lastRow;
    public int[][] rowMatrix;
    public int firstColumn;
    public int[][] colMatrix;
    public int lastColumn;
    /**
     * firstHeaderRow, firstDataRow and firstDataColumn split the table into header and data parts
     * for getFullRange, getRowHeaderRange and getDataRange.
     */
    public int firstHeaderRow;
    public int firstDataRow;
    public int firstDataColumn;
    public PivotConditionalFormatCollection conditionalFormats;
    public SheetField columnField;
    public boolean sourceAvailable;
    /**
     * Holds null, a style name String, an Integer built-in style code or a TableStyle.
     * getPivotStyle, getPivotStyleName and getPivotStyleType each branch on these four cases.
     */
    public Object pivotStyle;
    public boolean locked;
    public String rowHeader;
    public String columnHeader;
    public boolean hidden;
    public int indent;
    public int selectedRow = -1;
    public int selectedColumn = -1;
    public boolean visible = true;
    public boolean enabled = true;
    public boolean modified = false;
    public boolean stale = false;
    public int version = 1;
    public boolean showGrid = true;
    public boolean showDrill = true;
    public boolean showFilter = true;
    public boolean showTotals = true;
    public boolean frozen = false;
    public boolean filtered = false;
    public boolean collapsed = false;
    public String defaultGuid = "{962EF5D1-5CA2-4c93-8EF4-DBF5C05439D2}";
    public String sourceGuid = "{747A6164-185A-40DC-8AA5-F01512510D54}";
    public boolean dirty = false;
    public boolean autoRefresh = false;
    public PivotTableRefreshInfo refreshInfo = null;
    /**
     * Set each time setPivotStyleName stores a style.
     */
    public boolean styleChanged = true;
    public boolean editable = false;
    public boolean displayed = true;
    public boolean autoSize = true;
    /**
     * Set at the end of rebuild; refreshOtherTables only rebuilds tables where it is still false.
     */
    public boolean built = false;
    /**
     * Lazily created renderer. Methods that change layout, style, fields or cache state set it to
     * null, so the next user builds a fresh one.
     */
    public PivotRenderer renderer = null;
    /**
     * Bit flags read by the isShow... getters: 1 row headers, 2 column headers, 4 row stripes, 8
     * column stripes, 16 last column. The start value 19 is 1 + 2 + 16, so row headers, column
     * headers and last column begin on and both stripe kinds begin off.
     */
    public byte flags = 19;
    /**
     * Owning collection; every access to the sheet, its cells, the workbook and its table styles
     * goes through its worksheet.
     */
    public PivotTableCollection workbook;
    /**
     * Cleared by applyStyle. While it is false, getFullRange and getRowHeaderRange call
     * refreshRenderer first to recompute positions.
     */
    public boolean calculated;
    public PivotViewExtension viewExtension;
    public PivotLayout layout;
    public PivotViewOptions options;
    public PivotCacheExtension cache;
    public PivotFilterRecords filters;
    public boolean autoGroup;
    public boolean hasCalc;
    public PivotFormatCollection formats;
    public PivotFieldGroupCollection groups;

    /**
     * Builds the helper objects, handing this table to those that take it. calculated starts true,
     * so the range getters use the stored positions until applyStyle clears it.
     */
    public PivotTable(PivotTableCollection workbook) {
        this.workbook = workbook;
        calculated = true;
        viewExtension = new PivotViewExtension(this);
        layout = new PivotLayout(this);
        options = new PivotViewOptions(this);
        cache = new PivotCacheExtension();
        filters = new PivotFilterRecords();
        autoGroup = true;
        hasCalc = true;
        formats = new PivotFormatCollection(this);
        groups = new PivotFieldGroupCollection(this);
    }

    /**
     * Returns the position of the first old item that has no value and is not marked missing.
     * Returns -1 when there is none or the list is empty, and skips null entries. Example: [A,
     * valueless, B] gives 1. refreshItems inserts its blank item at that position.
     */
    public static int findFreeSlot(ArrayList old) {
        int cnt = old.size();
        for (int i = 0; i < cnt; i++) {
            Object entry = old.get(i);
            if (entry != null) {
                PivotItem oldItem = (PivotItem) entry;
                if (oldItem.getValue() == null && !oldItem.isMissing()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Moves the table when columns are inserted (delta > 0) or deleted (delta < 0) at startCol. A
     * change at or left of firstColumn shifts all column positions by delta. A start strictly
     * inside the table throws, and one right of lastColumn changes nothing.
     */
    public boolean shiftColumns(int startCol, int delta) {
        // Returns true, touching nothing, when the deleted columns startCol..startCol - delta - 1
        // cover the table. Example: firstColumn 3, lastColumn 5, startCol 2 and delta -4 delete
        // columns 2..5.
        if (delta < 0 && startCol <= this.firstColumn && startCol - delta - 1 >= this.lastColumn) {
            return true;
        }
        int start = this.firstColumn;
        if (startCol <= start) {
            this.firstColumn = start + delta;
            this.firstDataColumn += delta;
            this.lastColumn += delta;
        } else if (startCol <= this.lastColumn) {
            throw new IllegalArgumentException("The column index should not be inside the pivottable report");
        }
        return false;
    }

    public boolean isShowTotals() {
        return this.showTotals;
    }

    // 85 marks a custom style kept by name, 0 means no built-in match
    public void setPivotStyleName(String name) {
        // Any code other than 85 or 0 is stored as an Integer and later resolved as a built-in
        // style. Otherwise the name itself is stored and looked up by name.
        this.styleChanged = true;
        int code = PivotUtil.getStyleType(name);
        this.pivotStyle = code != 85 && code != 0 ? Integer.valueOf(code) : name;
    }

    /**
     * Drops item indexes that are out of range for the referenced field and returns whether the
     * whole reference should go. Base fields bound the indexes by their cache field's shared item
     * count; the data-field marker bounds them by the data field count. Returns true when the
     * field index is past the base fields, when the bound is unknown (-1) or zero, or when no
     * index is left. Example: 3 shared items and [0,4,2] become [0,2], returning false.
     */
    public final boolean pruneItems(PivotAreaReference item) {
        // Masked to the low 16 bits read as unsigned, so the data-field marker compares as 65534
        // whatever sign it was stored with.
        int fieldIndex = item.getFieldIndex() & 0xffff;
        boolean empty = true;
        int existing;
        // 65534 refers to the data fields
        if (fieldIndex == 65534) {
            existing = this.getDataFields().getCount();
        } else {
            if (fieldIndex >= this.getBaseFields().getCount()) {
                return true;
            }
            if (this.getBaseFields().get(fieldIndex).cacheField != null) {
                existing = this.getBaseFields().get(fieldIndex).cacheField.sharedItems.size();
            } else {
                existing = -1;
            }
        }
        if (existing != -1 && existing != 0) {
            ArrayList indexes = item.itemIndexes;
            for (int i = 0; i < indexes.size(); i++) {
                if (((Integer) indexes.get(i)).intValue() >= existing) {
                    // Stepping i back re-checks the element that slid into the removed slot.
                    indexes.remove(i);
                    i--;
                }
            }
            if (indexes.size() != 0) {
                empty = false;
            }
        }
        return empty;
    }

    public boolean isFiltered() {
        return this.filtered;
    }

    public void setAutoFit(boolean flag) {
        this.options.setFlag(flag, 8);
    }

    /**
     * Resolves the stored style through the workbook's table styles. null gives built-in 0, a
     * String is looked up by name, an Integer as a built-in code, and a TableStyle is returned as
     * is. Any other object falls back to built-in 37.
     */
    public TableStyle getPivotStyle() {
        Object style = this.pivotStyle;
        if (style == null) {
            return this.workbook.worksheet.getWorksheets().getTableStyles().getBuiltIn(0);
        }
        if (style instanceof String) {
            return this.workbook.worksheet.getWorksheets().getTableStyles().getByName((String) this.pivotStyle);
        }
        if (style instanceof Integer) {
            return this.workbook.worksheet.getWorksheets().getTableStyles().getBuiltIn((Integer) this.pivotStyle);
        }
        if (style instanceof TableStyle) {
            return (TableStyle) style;
        }
        return this.workbook.worksheet.getWorksheets().getTableStyles().getBuiltIn(37);
    }

    public boolean isCollapsed() {
        return this.collapsed;
    }

    public void setShowHeaders(boolean flag) {
        this.showHeaders = flag;
    }

    /**
     * Writes the row axis record, then the column axis record, then the page field record, then
     * one data field record per data field. Each empty set writes nothing. The axis record object
     * is reused, with its data replaced before each write.
     */
    public void writeRowFields(RecordWriter stream) throws Exception {
        PivotLayout layout = this.layout;
        PivotFieldSet rowFields = layout.rowFields;
        PivotFieldSet columnFields = layout.columnFields;
        PivotFieldSet pageFields = layout.pageFields;
        PivotFieldSet dataFields = layout.dataFields;
        int rowCount = rowFields.getCount();
        int columnCount = columnFields.getCount();
        AxisFieldsRecord axisRecord = new AxisFieldsRecord();
        if (rowCount != 0) {
            axisRecord.setData(rowFields);
            axisRecord.write(stream);
        }
        if (columnCount != 0) {
            axisRecord.setData(columnFields);
            axisRecord.write(stream);
        }
        if (pageFields.getCount() != 0) {
            PageFieldsRecord pageRecord = new PageFieldsRecord();
            pageRecord.setData(pageFields);
            pageRecord.write(stream);
        }
        if (dataFields.getCount() != 0) {
            DataFieldRecord dataRecord = new DataFieldRecord();
            for (int i = 0; i < dataFields.getCount(); i++) {
                dataRecord.setData(dataFields.get(i).dataRecord);
                dataRecord.write(stream);
            }
        }
    }

    public boolean isShowFilter() {
        return this.showFilter;
    }

    public void setHasColumnField(boolean flag) {
        this.layout.setFlag(flag, 2);
    }

    /**
     * Reapplies the sheet range style to the page field rows above the table and to the table
     * itself, then drops the renderer. The page rows run from firstRow - pageCount - 1 to firstRow
     * - 2. With firstRow 10 and two page fields that is rows 7 and 8, leaving row 9 between them
     * and the table.
     */
    public void updateRange() {
        int pageCount = this.getPageFields().getCount();
        Worksheet cells = this.workbook.worksheet.getSheetDataTable();
        if (pageCount > 0) {
            int start = this.firstRow;
            cells.applyRangeStyle(start - pageCount - 1, this.firstColumn, start - 2, this.lastColumn);
        }
        cells.applyRangeStyle(this.firstRow, this.firstColumn, this.lastRow, this.lastColumn);
        this.renderer = null;
    }

    public boolean isShowColumnHeaders() {
        // & 255 reads the byte flags as unsigned before testing a bit; the other isShow... getters
        // do the same with their own bit.
        return (this.flags & 255 & 2) != 0;
    }

    public void setColumnHeader(String columnHeader) {
        this.columnHeader = columnHeader;
    }

    /**
     * Marks the table calculated. When the cache has records, it runs calculateRange on a new
     * renderer in a fresh context that is disposed afterwards. That renderer is not stored in the
     * renderer field.
     */
    public void refreshRenderer() {
        this.calculated = true;
        PivotRenderer renderer = new PivotRenderer(this);
        PivotCache dataModel = this.dataSource;
        if (dataModel != null && dataModel.getRecords() != null) {
            CalculationContext context = new CalculationContext(this.workbook.worksheet, 3, new CalculationOptions());
            renderer.calculateRange(context);
            context.dispose();
        }
    }

    public boolean isShowColumnStripes() {
        return (this.flags & 255 & 8) != 0;
    }

    public void setShowDrill(boolean show) {
        this.showDrill = show;
    }

    public int getRowItemCount() {
        ArrayList items = this.rowItems;
        return items == null ? 0 : items.size();
    }

    public boolean isShowLastColumn() {
        return (this.flags & 255 & 16) != 0;
    }

    public void setShowTotals(boolean flag) {
        this.showTotals = flag;
    }

    public int getColumnItemCount() {
        ArrayList items = this.columnItems;
        return items == null ? 0 : items.size();
    }

    public boolean isShowRowHeaders() {
        return (this.flags & 255 & 1) != 0;
    }

    public void setFiltered(boolean flag) {
        this.filtered = flag;
    }

    /**
     * Maps a field type code to its set: 0 base, 1 row, 2 column, 4 page, 8 data. These are the
     * same codes removeField reads from a field's axis. Any other code, including combinations
     * such as 3, throws.
     */
    public PivotFieldSet getFieldByType(int type) {
        PivotFieldSet fieldSet = null;
        switch (type) {
            case 0:
                fieldSet = this.getBaseFields();
                break;
            case 1:
                fieldSet = this.getRowFields();
                break;
            case 2:
                fieldSet = this.getColumnFields();
                break;
            case 4:
                fieldSet = this.getPageFields();
                break;
            case 8:
                fieldSet = this.getDataFields();
                break;
            default:
                throw new IllegalArgumentException("Invalid pivot field type");
        }

        return fieldSet;
    }

    public boolean isShowRowStripes() {
        return (this.flags & 255 & 4) != 0;
    }

    public void setCollapsed(boolean flag) {
        this.collapsed = flag;
    }

    public void clearRenderer() {
        this.renderer = null;
    }

    public boolean isAutoExpand() {
        return this.autoGroup;
    }

    public void setShowFilter(boolean show) {
        this.showFilter = show;
    }

    public int getItemCount() {
        return this.viewExtension.getItemCount();
    }

    /**
     * Bit 128 of the options flags. The other options getters and setters use bits 1, 2, 4, 8, 16,
     * 32 and 64 the same way through getFlag and setFlag.
     */
    public boolean needsRefresh() {
        return this.options.getFlag(128);
    }

    public void setShowColumnHeaders(boolean flag) {
        // 253 keeps every low bit but 2, so clearing leaves the other flags alone, and the result
        // is cast back to a byte. The other header and stripe setters use the matching masks 254,
        // 251, 247 and 239.
        this.flags = (byte) (flag ? this.flags | 2 : this.flags & 253);
    }

    public PivotFieldSet getBaseFields() {
        return this.layout.baseFields;
    }

    /**
     * Returns the table's bounds. Tables with raw records take them from the first record, which
     * must exist. Otherwise, when a source with records is available, the positions are first
     * recalculated through the cached renderer (created if needed) and then copied.
     */
    public Shape getRange() {
        Shape range = new Shape();
        int lastColumn;
        if (this.hasCache()) {
            byte[] startRecord = (byte[]) this.cacheRecords.get(0);
            // Each bound is a 16-bit value read as unsigned. First row, last row and first column
            // sit at offsets 4, 6 and 8, the last column at 12, and offset 10 is not read.
            range.firstRow = ByteUtil.readShort(startRecord, 4) & 0xffff;
            range.lastRow = ByteUtil.readShort(startRecord, 6) & 0xffff;
            range.firstColumn = ByteUtil.readShort(startRecord, 8) & 0xffff;
            lastColumn = ByteUtil.readShort(startRecord, 12) & 0xffff;
        } else {
            if (this.hasSource() && this.dataSource.getRecords() != null) {
                if (this.renderer == null) {
                    this.renderer = new PivotRenderer(this);
                }

                CalculationContext context = new CalculationContext(this.workbook.worksheet, 3, new CalculationOptions());
                this.renderer.calculateRange(context);
                context.dispose();
            }

            range.firstRow = this.firstRow;
            range.firstColumn = this.firstColumn;
            range.lastRow = this.lastRow;
            lastColumn = this.lastColumn;
        }

        range.lastColumn = lastColumn;
        return range;
    }

    public void setShowColumnStripes(boolean flag) {
        this.flags = (byte) (flag ? this.flags | 8 : this.flags & 247);
    }

    public PivotFieldSet getColumnFields() {
        return this.layout.columnFields;
    }

    /**
     * Extends the table range upward over the page field area. The first row moves up by page
     * count + 1, or by 2 with no page fields, and never goes below row 0. Example: firstRow 5 with
     * 3 page fields gives row 1; firstRow 1 with none gives -1, clamped to 0.
     */
    public Shape getRowRange() {
        int rowHeaderOffset = this.layout.pageFields.getCount() == 0 ? 2 : this.layout.pageFields.getCount() + 1;
        int dataRowStart = this.firstRow - rowHeaderOffset;
        int startRow = dataRowStart <= 0 ? 0 : dataRowStart;
        Shape range = this.getRange();
        range.firstRow = startRow;
        return range;
    }

    public void setShowLastColumn(boolean flag) {
        this.flags = (byte) (flag ? this.flags | 16 : this.flags & 239);
    }

    /**
     * Layout flag 1 marks row fields, 2 column fields and 8 page fields; the matching setters
     * write the same bits.
     */
    public boolean hasRowField() {
        return this.layout.getFlag(1);
    }

    public String getStyleId() {
        return this.options.styleId;
    }

    public void setShowRowHeaders(boolean flag) {
        this.flags = (byte) (flag ? this.flags | 1 : this.flags & 254);
    }

    public String getRowHeader() {
        return this.rowHeader;
    }

    /**
     * Rebinds each base field to the cache field at the same index and rebuilds its item list from
     * the cache's shared items. Attributes and captions carry over from old items with equal
     * values, and a page field's selection is restored by value. When formats exist, each field's
     * old items are first saved in previousItems, which reindexItems later uses to move format
     * item indexes. Grouped fields whose parent has a single blank shared item are removed or
     * reset, and other grouped item lists are resized to the parent's item count. Does nothing
     * without a cache.
     */
    public final void refreshItems() {
        if (this.dataSource != null) {
            // Base field i pairs with cache field i by position, so the base field list must line
            // up with cacheFields.
            for (int i = 0; i < this.dataSource.cacheFields.size(); i++) {
                SheetField field = this.getBaseFields().get(i);
                if (this.formats.getCount() > 0) {
                    field.previousItems = (ArrayList) field.getEntries().items.clone();
                }

                if (!field.isDataField()) {
                    if (field.getFieldGroup() != null && field.getFieldGroup().baseField != -1) {
                        CacheField cacheField = (CacheField) this.dataSource.cacheFields.get(i);
                        CacheField parent = (CacheField) this.dataSource.cacheFields.get(field.getFieldGroup().baseField);
                        // A grouped field whose parent holds a single blank shared item is removed
                        // together with its cache field. i-- makes the field that now sits at
                        // index i the next one processed.
                        if (cacheField.grouped && parent.sharedItems.size() == 1 && ((SharedItem) parent.sharedItems.get(0)).value == null) {
                            this.dataSource.cacheFields.remove(cacheField);
                            this.removeField(field);
                            i--;
                        } else if (parent.sharedItems.size() == 1 && ((SharedItem) parent.sharedItems.get(0)).value == null) {
                            field.clearCache();
                            field.resetEntries();
                            field.addEntry();
                            parent.baseField = null;
                            field.cacheField = (CacheField) this.dataSource.cacheFields.get(i);
                        } else if (field.getFieldGroup().groupedItems != null && parent.sharedItems.size() != field.getFieldGroup().groupedItems.size()) {
                            int size = parent.sharedItems.size();
                            ArrayList oldGroupedItems = field.getFieldGroup().groupedItems;
                            field.getFieldGroup().groupedItems = new ArrayList<>();
                            for (int j = 0; j < oldGroupedItems.size(); j++) {
                                int num;
                                if (oldGroupedItems.get(j) instanceof Integer) {
                                    num = (Integer) oldGroupedItems.get(j);
                                } else {
                                    num = MathUtil.toInt((String) oldGroupedItems.get(j));
                                }
                                if (num < size && !field.getFieldGroup().groupedItems.contains(num)) {
                                    ListHelper.add(field.getFieldGroup().groupedItems, num);
                                }
                            }
                            // If fewer than size entries remain, a second pass appends already
                            // kept values again, in old order, until the length equals size.
                            // Example: size 4 and old ["0","1","1","5"] give [0,1], then
                            // [0,1,0,1].
                            if (size > field.getFieldGroup().groupedItems.size()) {
                                for (int j = 0; j < oldGroupedItems.size(); j++) {
                                    int num;
                                    if (oldGroupedItems.get(j) instanceof Integer) {
                                        num = (Integer) oldGroupedItems.get(j);
                                    } else {
                                        num = MathUtil.toInt((String) oldGroupedItems.get(j));
                                    }
                                    if (num < size && field.getFieldGroup().groupedItems.contains(num)) {
                                        ListHelper.add(field.getFieldGroup().groupedItems, num);
                                        if (size == field.getFieldGroup().groupedItems.size()) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        short idx;
                        int selected;
                        Object text;
                        // For a page field (axis 4) with a valid selection, the selected value is
                        // saved so the same value can be selected again after the items are
                        // rebuilt.
                        if (field.axis == 4 && (idx = field.getSelectedItem()) >= 0 && idx < field.getEntries().getCount()) {
                            text = field.getEntries().get(idx).getValue();
                            selected = 1;
                        } else {
                            text = null;
                            selected = 0;
                        }

                        field.refreshEntries();
                        // old is a shallow copy of the refreshed items, taken before the cache
                        // field is rebound. It is the source for matching old attributes, captions
                        // and positions below.
                        ArrayList old = (ArrayList) field.getEntries().items.clone();
                        field.cacheField = (CacheField) this.dataSource.cacheFields.get(i);
                        PivotItemCollection entries = field.entries;
                        // Items are rebuilt only for fields that already have entries or sit on an
                        // axis.
                        if (entries != null && entries.getCount() > 0 || field.axis != 0) {
                            HashMap currentItems = new HashMap<>();
                            ArrayList sharedItems = field.cacheField.sharedItems;
                            if (sharedItems != null) {
                                int cnt = sharedItems.size();
                                int k = -1;
                                // currentItems maps each non-blank shared value to its shared
                                // index, and a repeated value keeps the later index. k keeps the
                                // last shared index whose value is null, or -1 when the cache has
                                // no blank.
                                for (int j = 0; j < cnt; j++) {
                                    Object value = ((SharedItem) field.cacheField.sharedItems.get(j)).value;
                                    if (value != null) {
                                        currentItems.put(value, j);
                                    } else {
                                        k = j;
                                    }
                                }

                                // The item list is emptied and refilled here; old still holds the
                                // previous items.
                                field.entries.clear();
                                int blankAdded;
                                if (currentItems.size() > 0) {
                                    HashMap indexMap = new HashMap<>();
                                    // removeUnused prunes old in place to the values still in the
                                    // cache. When it returns true, new items take their own
                                    // position as index instead of one from chooseItemIndex.
                                    boolean remap = this.removeUnused(field, old, currentItems, k);
                                    HashMap oldItemMap = new HashMap<>();
                                    int size = old.size();
                                    int nullIndex = -1;
                                    // oldItemMap gives the first old position of each value, and
                                    // nullIndex the last old position with a null value.
                                    // copyCellStyle uses both to find the old item for a new one.
                                    for (int j = 0; j < size; j++) {
                                        PivotItem refItem = (PivotItem) old.get(j);
                                        Object key = refItem.cachedValue;
                                        if (key == null) {
                                            nullIndex = j;
                                        } else if (!oldItemMap.containsKey(key)) {
                                            oldItemMap.put(refItem.cachedValue, j);
                                        }
                                    }

                                    // inverseMap maps a value to its shared index for
                                    // chooseItemIndex, and indexMap records the shared indexes
                                    // already handed out. Shared indexes are visited in ascending
                                    // order only when the table is sorted; otherwise they follow
                                    // HashMap value order.
                                    HashMap inverseMap = MapUtil.copy(currentItems);
                                    ArrayList index = new ArrayList<>(currentItems.values());
                                    if (this.isSorted()) {
                                        Collections.sort(index);
                                    }

                                    Iterator iterator = index.iterator();
                                    blankAdded = 0;
                                    while (iterator.hasNext()) {
                                        int sharedIndex = (Integer) iterator.next();
                                        // Linear search for the value whose shared index is
                                        // sharedIndex. It is removed so it cannot match twice, and
                                        // the break after it is handled ends the search.
                                        MapCursor cursor = MapUtil.iterate(currentItems);
                                        while (cursor.moveNext()) {
                                            if (((Integer) cursor.getValue()).intValue() != sharedIndex) {
                                                continue;
                                            }
                                            currentItems.remove(cursor.getKey());
                                            // Entries never exceed the shared item count cnt. New
                                            // items in a locked page field start hidden.
                                            if (field.entries.getCount() < cnt) {
                                                FieldItem newItem = new FieldItem(field.entries);
                                                if (field.axis == 4 && field.isLocked()) {
                                                    newItem.setHidden(true);
                                                }

                                                field.entries.add(newItem);
                                                int itemIndex;
                                                if (remap) {
                                                    itemIndex = field.entries.getCount() - 1;
                                                } else {
                                                    itemIndex = this.chooseItemIndex(field, old, indexMap, inverseMap, k);
                                                }
                                                // With no blank in the cache the index is set
                                                // directly. When the new item lands at position k
                                                // and no blankItem is in yet, a blankItem follows
                                                // it.
                                                if (k == -1) {
                                                    newItem.setIndex(itemIndex);
                                                } else if (field.entries.getCount() == k + 1 && blankAdded == 0) {
                                                    newItem.setIndex(itemIndex);
                                                    FieldItem blankItem = new FieldItem(field.entries);
                                                    if (field.axis == 4 && field.isLocked()) {
                                                        blankItem.setHidden(true);
                                                    }

                                                    field.entries.add(blankItem);
                                                    int blankIndex;
                                                    if (remap) {
                                                        blankIndex = field.entries.getCount() - 1;
                                                    } else {
                                                        blankIndex = this.chooseItemIndex(field, old, indexMap, inverseMap, k);
                                                    }
                                                    blankItem.setIndex(blankIndex);
                                                    this.copyCellStyle(old, blankItem, oldItemMap, nullIndex);
                                                    blankAdded = 1;
                                                } else {
                                                    newItem.setIndex(itemIndex);
                                                    // Otherwise a blankItem is added when the old item
                                                    // at the new item's position had a null value. If
                                                    // that position is 0 and the first entry has a
                                                    // value, the blankItem goes in front of it.
                                                    // blankAdded allows only one per field.
                                                    int last = field.entries.getCount() - 1;
                                                    if (blankAdded == 0 && last < old.size() && ((PivotItem) old.get(last)).cachedValue == null) {
                                                        FieldItem blankItem = new FieldItem(field.entries);
                                                        if (field.axis == 4 && field.isLocked()) {
                                                            blankItem.setHidden(true);
                                                        }

                                                        if (last == 0 && field.entries.get(0).getValue() != null) {
                                                            field.entries.items.add(0, blankItem);
                                                        } else {
                                                            field.entries.add(blankItem);
                                                        }

                                                        blankItem.setIndex(remap ? field.entries.getCount() - 1 : this.chooseItemIndex(field, old, indexMap, inverseMap, k));
                                                        this.copyCellStyle(old, blankItem, oldItemMap, nullIndex);
                                                        blankAdded = 1;
                                                    }
                                                }

                                                this.copyCellStyle(old, newItem, oldItemMap, nullIndex);
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    blankAdded = 0;
                                }

                                // If the cache has a blank but none was added above, an item with
                                // index k is inserted at findFreeSlot's position when that lies
                                // inside the list, and otherwise appended. Its attributes and
                                // caption come from the last old item with a null value.
                                if (field.cacheField.containsBlank() && blankAdded == 0 && k < cnt) {
                                    FieldItem newItem = new FieldItem(field.entries);
                                    newItem.setIndex(k);
                                    int freeSlot = findFreeSlot(old);
                                    if (freeSlot != -1 && freeSlot < field.entries.getCount()) {
                                        field.entries.items.add(freeSlot, newItem);
                                    } else {
                                        field.entries.add(newItem);
                                    }

                                    for (PivotItem item : (ArrayList<PivotItem>) old) {
                                        if (item.getValue() == null) {
                                            newItem.attributes = item.attributes;
                                            newItem.caption = item.caption;
                                        }
                                    }
                                }

                                // the only remaining item must stay visible
                                if (field.entries.getCount() == 1 && field.entries.get(0).isHidden()) {
                                    field.entries.get(0).setHidden(false);
                                }

                                // Selection is restored by value. A Double saved value also
                                // matches an Integer item holding the same number, for example 3.0
                                // and 3.
                                if (selected != 0) {
                                    double val = 0.0;
                                    int pos = 0;
                                    boolean equals = false;
                                    while (pos < field.entries.getCount()) {
                                        PivotItem item = field.entries.get(pos);
                                        if (text instanceof Double) {
                                            if (item.getValue() instanceof Integer) {
                                                val = ((Integer) item.getValue()).intValue();
                                                equals = text.equals(val);
                                            }
                                        }

                                        short selectedIndex;
                                        if (text != null && (equals || text.equals(item.getValue())) || text == null && item.getValue() == null) {
                                            selectedIndex = (short) pos;
                                        } else {
                                            // With a null saved value only the first entry is
                                            // examined: a null first entry is selected, otherwise
                                            // the index becomes 32765.
                                            if (text != null || item.getValue() == null) {
                                                pos++;
                                                continue;
                                            }

                                            selectedIndex = 32765;
                                        }

                                        field.setSelectedItem(selectedIndex);
                                        break;
                                    }

                                    // An index past the end resets the selection to the first
                                    // item. This covers 32765 with fewer entries, and a non-null
                                    // value found nowhere, which leaves the old index in place.
                                    if (field.getSelectedItem() >= field.entries.getCount()) {
                                        field.setSelectedItem((short) 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void setShowRowStripes(boolean flag) {
        this.flags = (byte) (flag ? this.flags | 4 : this.flags & 251);
    }

    /**
     * Returns the column header area: rows firstRow to firstDataRow - 1 and columns
     * firstDataColumn to lastColumn, narrowed to firstDataColumn alone when there are no column
     * fields. Example: firstRow 3 and firstDataRow 5 give rows 3 and 4.
     */
    public Shape getFullRange() {
        if (!this.calculated) {
            this.refreshRenderer();
        }

        Shape range = new Shape();
        range.firstRow = this.firstRow;
        range.lastRow = this.firstDataRow - 1;
        range.firstColumn = this.firstDataColumn;
        range.lastColumn = this.getColumnFields().getCount() == 0 ? this.firstDataColumn : this.lastColumn;
        return range;
    }

    public boolean hasPageField() {
        return this.layout.getFlag(8);
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoGroup = autoExpand;
    }

    public boolean hasCalc() {
        return this.hasCalc;
    }

    public boolean isDisplayed() {
        return this.displayed;
    }

    public void setNeedsRefresh(boolean flag) {
        this.options.setFlag(flag, 128);
    }

    /**
     * The data body: rows from just below the column header area down to the last row of the row
     * header range, over the column header area's columns.
     */
    public Shape getDataRange() {
        Shape range = this.getFullRange();
        Shape rowRange = this.getRowHeaderRange();
        Shape dataRange = new Shape();
        dataRange.firstRow = range.lastRow + 1;
        dataRange.firstColumn = range.firstColumn;
        dataRange.lastRow = rowRange.lastRow;
        dataRange.lastColumn = range.lastColumn;
        return dataRange;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setStyleId(String styleId) {
        this.options.styleId = styleId;
    }

    public SheetField getDataField() {
        return this.dataField;
    }

    public boolean isShowGrid() {
        return this.showGrid;
    }

    public PivotFieldSet getDataFields() {
        return this.layout.dataFields;
    }

    /**
     * Rebuilds every other table in the workbook that is not built yet and whose cache is the same
     * object as this one's. Since rebuild sets built before calling this, tables sharing a cache
     * do not rebuild one another again.
     */
    public final void refreshOtherTables() {
        Workbook book = this.workbook.worksheet.getWorksheets();
        int count = book.getCount();
        for (int i = 0; i < count; i++) {
            PivotTableCollection pivots = book.get(i).getPivotTables();
            int cntPivots = pivots.getCount();
            for (int j = 0; j < cntPivots; j++) {
                PivotTable table = pivots.get(j);
                if (table != this && table.dataSource == this.dataSource && !table.built) {
                    table.rebuild();
                }
            }
        }
    }

    public boolean isRowHeadersShown() {
        return this.options.getFlag(32);
    }

    /**
     * Removes each workbook connection whose id, read as unsigned 32-bit, equals this cache's
     * connectionId. Nothing is removed when there is no cache or the id is -1.
     */
    public final void refreshGroups() {
        ConnectionCollection connections = this.workbook.worksheet.getWorksheets().getConnections();
        for (int i = 0; i < connections.getCount(); i++) {
            DataConnection connection = connections.getConnection(i);
            PivotCache dataModel = this.dataSource;
            if (dataModel != null) {
                int groupId = dataModel.connectionId;
                // a removed connection shifts the following ones down
                if (-1 != groupId && (connection.id & 0xffffffffL) == groupId && connection.remove()) {
                    i--;
                }
            }
        }
    }

    public boolean isCacheDirty() {
        return this.filters.isDirty();
    }

    /**
     * Runs after rebuildFields. Each data-field reference in the conditional-format and format
     * areas gets its indexes back from the titles clearFilters saved. Titles that are no longer
     * found, or that land past the last data field, are dropped. When there are no conditional
     * formats, nothing is remapped, format areas included.
     */
    public final void remapFilters() {
        int cnt = this.getFieldGroups().getCount();
        if (cnt < 1) {
            return;
        }

        // num is the highest valid data field index; with no data fields it is -1, so every title
        // is dropped.
        int num = this.getDataFields().getCount() - 1;
        int j = 0;
        for (int i = 0; i < cnt; i++) {
            ArrayList groupItems = this.getFieldGroups().get(i).areas;
            for (int k = 0; k < groupItems.size(); k++) {
                this.remapNames((PivotArea) groupItems.get(k), num);
            }
        }

        int formatCount = this.formats.getCount();
        for (; j < formatCount; j++) {
            this.remapNames(this.formats.get(j).area, num);
        }
    }

    public boolean isColumnsFixed() {
        return this.options.getFlag(64);
    }

    /**
     * Runs before fields are rebuilt. For each data-field reference (field index 65534) in the
     * conditional-format and format areas, it replaces the item names with the titles of the data
     * fields its indexes point to. remapFilters then finds them again by title.
     */
    public final void clearFilters() {
        int cnt = this.getFieldGroups().getCount();
        int j = 0;
        for (int i = 0; i < cnt; i++) {
            ArrayList areas = this.getFieldGroups().get(i).areas;
            for (int k = 0; k < areas.size(); k++) {
                this.collectNames((PivotArea) areas.get(k));
            }
        }

        int formatCount = this.formats.getCount();
        for (; j < formatCount; j++) {
            this.collectNames(this.formats.get(j).area);
        }
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Removes references that pruneItems reports empty, then areas left with no references, then
     * conditional formats left with no areas. Each index steps back after a removal so no entry is
     * skipped.
     */
    public final void pruneEmpty() {
        for (int i = 0; i < this.getFieldGroups().getCount(); i++) {
            ArrayList groupItems = this.getFieldGroups().get(i).areas;
            for (int j = 0; j < groupItems.size(); j++) {
                ArrayList references = ((PivotArea) groupItems.get(j)).references;
                for (int k = 0; k < references.size(); k++) {
                    if (this.pruneItems((PivotAreaReference) references.get(k))) {
                        references.remove(k);
                        k--;
                    }
                }

                if (references.size() == 0) {
                    groupItems.remove(j);
                    j--;
                }
            }

            if (groupItems.size() == 0) {
                this.getFieldGroups().removeAt(i);
                i--;
            }
        }
    }

    public boolean isRowsAutoFit() {
        return this.options.getFlag(2);
    }

    /**
     * Moves each format's item indexes, except on data-field references, from old item positions
     * to new ones through remapItem, dropping those that map to -1. It then clears every base
     * field's previousItems. After that, remapItem returns indexes unchanged, so a second call
     * changes nothing.
     */
    public final void reindexItems() {
        int idx = 0;
        for (int j = 0; j < this.formats.getCount(); j++) {
            PivotFormat item = this.formats.get(j);
            for (int k = 0; k < item.area.references.size(); k++) {
                PivotAreaReference reference = (PivotAreaReference) item.area.references.get(k);
                if (reference != null && (reference.getFieldIndex() & 0xffff) != 65534) {
                    ArrayList indexes = reference.itemIndexes;
                    for (int i = 0; i < indexes.size(); i++) {
                        int newIndex = this.remapItem(reference, (Integer) indexes.get(i));
                        if (newIndex == -1) {
                            indexes.remove(i);
                            i--;
                        } else {
                            indexes.set(i, newIndex);
                        }
                    }
                }
            }
        }

        int count = this.getBaseFields().getCount();
        for (; idx < count; idx++) {
            this.getBaseFields().get(idx).previousItems = null;
        }
    }

    public boolean isAutoSizeFlag() {
        return this.options.getFlag(4);
    }

    // drops formats whose area no longer points at existing fields or items
    public final void removeEmptyPageItems() {
        // Indexes are remapped first so the range checks below see the rebuilt item positions.
        this.reindexItems();
        int num = this.formats.getCount();
        ArrayList removeList = new ArrayList<>();
        for (int j = 0; j < num; j++) {
            PivotFormat format = this.formats.get(j);
            byte areaField = format.area.field;
            check:
            {
                // A format whose area field is neither 255 nor a valid base field index is removed
                // at once. Otherwise the format is kept unless one of its references fails the
                // check below, which leaves the labelled block for the removal.
                if ((areaField & 0xff) == 255 || (areaField & 0xff) < this.getBaseFields().getCount()) {
                    if (format.area.references.size() > 0) {
                        for (int c = 0; c < format.area.references.size(); c++) {
                            PivotAreaReference item = (PivotAreaReference) format.area.references.get(c);
                            if (item != null) {
                                int fieldIndex = item.getFieldIndex() & 0xffff;
                                // A reference fails when its field index is past the base fields,
                                // when an item index is above its cache field's last shared item,
                                // or, for the data-field marker, when it is above the last data
                                // field. Example: 3 shared items with indexes [0,3] fail, since 3
                                // > 2.
                                if (fieldIndex != 65534 && fieldIndex >= this.getBaseFields().getCount()
                                        || fieldIndex != 65534 && this.getBaseFields().get(fieldIndex).cacheField != null
                                        && this.getBaseFields().get(fieldIndex).cacheField.sharedItems != null
                                        && this.anyAbove(item.itemIndexes, this.getBaseFields().get(fieldIndex).cacheField.sharedItems.size() - 1)
                                        || fieldIndex == 65534 && this.anyAbove(item.itemIndexes, this.getDataFields().getCount() - 1)) {
                                    break check;
                                }
                            }
                        }
                    }
                    continue;
                }
            }
            ListHelper.add(removeList, this.formats.get(j));
        }

        // Removal waits until the scan ends so the positions used by formats.get(j) do not shift.
        for (PivotFormat format : (ArrayList<PivotFormat>) removeList) {
            this.formats.remove(format);
        }
    }

    /**
     * Finds the first row item that agrees with the given row's item indexes at positions 0 to
     * depth, is a grand total or has count depth + 1, and holds only 32767 past depth. Returns its
     * sheet row, or 0 when none matches. row must be a data row whose item holds at least depth +
     * 5 values.
     */
    public int findSubtotalRow(int row, int depth) {
        int[] item = (int[]) this.rowItems.get(row - this.firstDataRow);
        int itemType = item[0];
        int size = this.rowItems.size();
        for (int i = 0; i < size; i++) {
            LineItem lineItem = new LineItem((int[]) this.rowItems.get(i));
            int k = 0;
            int mismatch;
            int prefixDiffers;
            while (true) {
                mismatch = 1;
                if (k > depth) {
                    prefixDiffers = 0;
                    break;
                }
                // The given row's indexes are read from element 4 of its raw array and compared
                // with the candidate's LineItem indexes from 0.
                if (item[k + 4] != lineItem.indexes[k]) {
                    prefixDiffers = 1;
                    break;
                }
                k++;
            }
            if (prefixDiffers == 0 && (lineItem.isGrandTotal() || lineItem.count == depth + 1)) {
                int j = depth + 1;
                while (true) {
                    int[] indexes = lineItem.indexes;
                    if (j < indexes.length) {
                        // 32767 marks an unused position
                        if (indexes[j] == 32767) {
                            j++;
                            continue;
                        }
                    } else {
                        // Running off the end of the indexes is the only way to a match. Any value
                        // other than 32767 past depth leaves mismatch at 1, and the candidate is
                        // skipped.
                        mismatch = prefixDiffers;
                    }
                    if (mismatch == 0) {
                        return i + this.firstDataRow;
                    }
                    break;
                }
            }
        }
        return 0;
    }

    public boolean isAutoSize() {
        return this.autoSize;
    }

    /**
     * Gives each row, column and page field a copy of the item list of the base field its root
     * type names, skipping root types -2 and 65534. The copies are shallow, so the item objects
     * are shared with the base field.
     */
    public final void rebindFields() {
        for (SheetField filter : (ArrayList<SheetField>) this.getRowFields().fields) {
            if (filter.getRootType() != -2 && filter.getRootType() != 65534) {
                filter.entries.items = (ArrayList) this.getBaseFields().get(filter.getRootType()).entries.items.clone();
            }
        }

        for (SheetField filter : (ArrayList<SheetField>) this.getColumnFields().fields) {
            if (filter.getRootType() != -2 && filter.getRootType() != 65534) {
                filter.entries.items = (ArrayList) this.getBaseFields().get(filter.getRootType()).entries.items.clone();
            }
        }

        for (SheetField filter : (ArrayList<SheetField>) this.getPageFields().fields) {
            if (filter.getRootType() != -2 && filter.getRootType() != 65534) {
                filter.entries.items = (ArrayList) this.getBaseFields().get(filter.getRootType()).entries.items.clone();
            }
        }

        // The dataField's items are rebuilt with one item per data field; each item's index is its
        // position and its field is that data field.
        if (this.getDataField() != null) {
            this.getDataField().entries.items.clear();

            for (int i = 0; i < this.getDataFields().fields.size(); i++) {
                SheetField filter = (SheetField) this.getDataFields().fields.get(i);
                FieldItem row = new FieldItem(this.dataField.entries);
                this.dataField.entries.add(row);
                row.setIndex(i);
                row.field = filter;
            }
        }
    }

    /**
     * Finds field by title or text among the fields of its own axis. Column fields give a sheet
     * row, position + firstRow + 1; for example position 0 with firstRow 4 gives 5. Row fields
     * give their position, and any other axis is searched in the data fields. Returns -1 when
     * absent.
     */
    public int indexOfField(SheetField field) {
        int axis = field.axis;
        int i = 0;
        if (axis == 2) {
            int count = this.getColumnFields().getCount();
            for (; i < count; i++) {
                if (this.sameField(this.getColumnFields().get(i), field)) {
                    return i + this.firstRow + 1;
                }
            }
        } else if (axis == 1) {
            int count = this.getRowFields().getCount();
            for (; i < count; i++) {
                if (this.sameField(this.getRowFields().get(i), field)) {
                    return i;
                }
            }
        } else {
            int count = this.getDataFields().getCount();
            for (; i < count; i++) {
                if (this.sameField(this.getDataFields().get(i), field)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public boolean isAutoAdjust() {
        return this.options.getFlag(1);
    }

    /**
     * Reloads this table from its cache and brings fields, items, formats and conditional formats
     * in line with it, then rebuilds other tables on the same cache. Only caches of source type 1
     * over a range source of type 1 are accepted; anything else throws CellsException 19.
     */
    public void rebuild() {
        this.renderer = null;
        PivotCache dataModel = this.dataSource;
        if (dataModel == null) {
            throw new CellsException(19, "this data source is not supported.");
        }
        if (dataModel.getSourceType() != 1) {
            throw new CellsException(19, "this data source is not supported.");
        }
        this.dataSource.displayed = this.isDisplayed();
        // The range source type is checked only after the source is reset and its fields and
        // records are reloaded.
        this.dataSource.source.reset();
        this.dataSource.loadFields();
        this.dataSource.loadRecords();
        if (this.dataSource.source.getType() != 1) {
            throw new CellsException(19, "this name or range is not supported.");
        }
        RangeSource nameRef = (RangeSource) this.dataSource.source;
        if (nameRef.getReference() != null) {
            SourceReference range = nameRef.previousReference;
            ArrayList aggregators = new ArrayList<>();
            PivotCache pivotCache = this.dataSource;
            if (pivotCache.cacheFields != null) {
                pivotCache.collectExtraFields(aggregators);
            }

            // Fields are rebuilt when any of three things holds: the source area differs from the
            // previous reference, the base field count differs from the cache's field count plus
            // the extra fields collectExtraFields adds, or the cache reports a change.
            if (range != null && !nameRef.getReference().getArea().isSameArea(range.getArea())
                    || this.getBaseFields().getCount() != this.dataSource.getFieldCount() + aggregators.size()
                    || this.dataSource.changed) {
                // clearFilters saves data field titles by current index before rebuildFields can
                // reorder data fields. remapFilters turns them back into indexes afterwards, so
                // the three must run in this order.
                this.clearFilters();
                this.rebuildFields(nameRef.getReference().getArea());
                this.remapFilters();
            }
        }

        // refreshItems saves the previousItems that removeEmptyPageItems relies on through
        // reindexItems, so it must come first. pruneEmpty then trims conditional-format references
        // against the new item counts.
        this.refreshItems();
        this.rebindFields();
        this.removeEmptyPageItems();
        this.pruneEmpty();
        this.refreshGroups();
        // built is set before other tables are refreshed so that their own refreshOtherTables skip
        // this table.
        this.built = true;
        this.refreshOtherTables();
    }

    /**
     * Picks the cache index for the entry just added at position count - 1, and numeric fields
     * always use that position. For other fields, a position past the old items takes the first
     * shared index 0..cnt-1 not yet marked in currentItems, or the position if all are marked.
     * Otherwise the old item at that position decides: a null value gives nullIndex (the cache's
     * blank), or the position when the cache has none. A value gone from the cache gives the
     * position, and a known value gives its shared index. Chosen indexes are marked in
     * currentItems.
     */
    public final int chooseItemIndex(SheetField field, ArrayList old, HashMap currentItems, HashMap inverseMap, int nullIndex) {
        int count = field.entries.getCount();
        Integer used = 1;
        int idx = count - 1;
        if (!field.isNumeric()) {
            int cnt = field.cacheField.sharedItems.size();
            if (idx >= old.size()) {
                for (int i = 0; i < cnt; i++) {
                    if (!currentItems.containsKey(i)) {
                        currentItems.put(i, used);
                        return i;
                    }
                }
                return idx;
            }

            PivotItem oldItem = (PivotItem) old.get(idx);
            Object key = oldItem.cachedValue;
            if (key == null) {
                if (nullIndex == -1) {
                    nullIndex = idx;
                } else if (!currentItems.containsKey(nullIndex)) {
                    currentItems.put(nullIndex, used);
                }
            } else if (!inverseMap.containsKey(key)) {
                nullIndex = idx;
            } else {
                // Example: the old item at this position holds B and inverseMap maps B to 5, so 5
                // is returned and marked as used.
                nullIndex = (Integer) inverseMap.get(oldItem.cachedValue);
                if (!currentItems.containsKey(nullIndex)) {
                    currentItems.put(nullIndex, used);
                }
            }

            idx = nullIndex;
        }

        return idx;
    }

    /**
     * An unset caption reads as an empty string.
     */
    public String getCaption() {
        String caption = this.options.caption;
        return caption == null ? "" : caption;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns -1 when the index is past the old items or the value no longer exists; values match
     * by equals, or both null. A field that is gone or has no old items keeps the index, and
     * removeEmptyPageItems then judges it.
     */
    public final int remapItem(PivotAreaReference reference, int idx) {
        int pos = reference.getFieldIndex();
        PivotFieldSet fields = this.getBaseFields();
        int fieldIndex = pos & 0xffff;
        if (fieldIndex >= fields.getCount() || fields.get(fieldIndex).previousItems == null) {
            return idx;
        }
        ArrayList previousItems = fields.get(fieldIndex).previousItems;
        if (idx >= previousItems.size()) {
            return -1;
        }

        PivotItem item = (PivotItem) previousItems.get(idx);
        PivotItemCollection entries = this.getBaseFields().get(fieldIndex).getEntries();
        int count = entries.getCount();
        for (int i = 0; i < count; i++) {
            PivotItem entry = entries.get(i);
            // Example: previous items [A, B, C] and current entries [B, C] map index 1 (B) to 0
            // and index 0 (A) to -1.
            if (entry.getValue() != null && entry.getValue().equals(item.getValue()) || entry.getValue() == item.getValue()) {
                return i;
            }
        }

        return -1;
    }

    public boolean isSorted() {
        return this.sorted;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Compares name with each data field's title in order, so the first of several equal titles
     * wins; name must not be null.
     */
    public final int indexOfDataField(String name) {
        for (int i = 0; i < this.getDataFields().getCount(); i++) {
            if (name.equals(this.getDataFields().get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With no name set, the default style's font name is returned.
     */
    public String getPivotName() {
        String name = this.viewExtension.name;
        return name == null ? this.workbook.worksheet.getWorkbook().getDefaultStyle().getFont().getName() : name;
    }

    /**
     * Turning the page field flag off also reapplies style 1 through applyStyle, which resets the
     * renderer and the calculated state.
     */
    public void setShowPageField(boolean showPageField) {
        this.layout.setFlag(showPageField, 8);
        if (!showPageField) {
            this.applyStyle(1);
        }
    }

    /**
     * Lists the sheet rows for page breaks. A row is added between two consecutive row items
     * whenever an outer row field (every row field but the last) flagged to insert breaks changes
     * its item index. Counting starts at firstRow + column field count + 1, or firstRow + 1
     * without column fields, and steps once per pair. Returns an empty list when there are no row
     * items or no row fields.
     */
    public ArrayList getPageBreakRows() {
        ArrayList rows = new ArrayList<>();
        if (this.rowItems != null) {
            int start = this.firstRow;
            int row;
            if (this.getColumnFields() != null && this.getColumnFields().getCount() > 0) {
                row = start + (this.getColumnFields().getCount() + 1);
            } else {
                row = start + 1;
            }
            int fieldCount = this.getRowFields().getCount();
            if (fieldCount < 1) {
                return rows;
            }
            int outerCount = fieldCount - 1;
            int[] breaks = new int[outerCount];
            for (int i = 0; i < outerCount; i++) {
                SheetField field = this.getRowFields().get(i);
                // A field with a negative type code never adds a break.
                if (field.getTypeCode() < 0) {
                    breaks[i] = 0;
                } else {
                    breaks[i] = field.isInsertPageBreak() ? 1 : 0;
                }
            }
            fieldCount += 4;
            int[] previousIndexes = new int[fieldCount];
            int[] currentIndexes = new int[fieldCount];
            int i = 0;
            // Example: firstRow 2 with one column field starts the count at 4, and the first pair
            // gives row 5. The scan stops before the pair whose second item is the last row item,
            // so that item is never compared.
            while (i < this.rowItems.size() - 1) {
                row++;
                int[] current = (int[]) this.rowItems.get(i);
                i++;
                int[] next = (int[]) this.rowItems.get(i);
                if (i == this.rowItems.size() - 1) {
                    return rows;
                }
                for (int k = 0; k < outerCount; k++) {
                    // item indexes start after the four header values
                    int index = k + 4;
                    // A row is added once per changing field, so two fields changing at the same
                    // pair add it twice.
                    if (current[index] != next[index] && 1 == breaks[k]) {
                        ListHelper.add(rows, row);
                    }
                }
            }
            return rows;
        }
        return rows;
    }

    /**
     * Applies a style code to the view extension, then, for every base field, sets its extension
     * flags by code. Codes 2, 4, 7, 10 and 11 give -96; 3, 5, 6, 8 and 9 give 32; 12 to 16 and 18
     * give 0; other codes leave the flags alone. With more than one row field, codes 5 to 8 and 11
     * set the link flag on every row field but the last. All this runs inside the base field loop,
     * so with no base fields nothing changes.
     */
    public void applyStyle(int name) {
        this.renderer = null;
        this.calculated = false;
        this.viewExtension.setStyle(name);

        for (int i = 0; i < this.getBaseFields().getCount(); i++) {
            FieldExtension dold = this.getBaseFields().get(i).extension;
            switch (name) {
                case 2:
                case 4:
                case 10:
                    dold.flags = -96;
                    if (this.getRowFields().getCount() > 1) {
                        break;
                    }
                    continue;
                case 3:
                case 9:
                    dold.flags = 32;
                    if (this.getRowFields().getCount() > 1) {
                        break;
                    }
                    continue;
                case 5:
                case 6:
                case 8:
                    dold.flags = 32;
                    if (this.getRowFields().getCount() > 1) {
                        for (int j = 0; j < this.getRowFields().getCount() - 1; j++) {
                            this.getRowFields().get(j).setLinkFlag(true);
                        }
                    }
                    continue;
                case 7:
                case 11:
                    dold.flags = -96;
                    if (this.getRowFields().getCount() > 1) {
                        for (int j = 0; j < this.getRowFields().getCount() - 1; j++) {
                            this.getRowFields().get(j).setLinkFlag(true);
                        }
                    }
                    continue;
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 18:
                    dold.flags = 0;
                    if (this.getRowFields().getCount() > 1) {
                        break;
                    }
                    continue;
                default:
                    continue;
            }

            // Only the codes that break out of the switch reach here, and only with more than one
            // row field. Each pass of the base field loop repeats the same change.
            this.getRowFields().get(0).setLinkFlag(true);
        }
    }

    /**
     * Returns the sheet rows (firstDataRow + position) of row items whose first element equals
     * type; rowItems must not be null.
     */
    public ArrayList getRowsByType(int type) {
        ArrayList rows = new ArrayList<>();
        int size = this.rowItems.size();
        for (int i = 0; i < size; i++) {
            if (((int[]) this.rowItems.get(i))[0] == type) {
                ListHelper.add(rows, this.firstDataRow + i);
            }
        }
        return rows;
    }

    public boolean isCompactLayout() {
        return this.viewExtension.getFlag(32);
    }

    public void setHasRowField(boolean flag) {
        this.layout.setFlag(flag, 1);
    }

    // returns {row, column} of every cell in the area whose condition evaluates to true
    public ArrayList findMatchingCells(FormulaEvaluator evaluator, boolean inColumnArea, CalculationContext context, int columnOffset) {
        ArrayList cells = new ArrayList<>();
        Shape area;
        // In the column area the whole column header range is searched. Otherwise the row header
        // range is narrowed to a single column, its first column moved right by columnOffset; for
        // example first column 2 with offset 1 searches column 3 only.
        if (inColumnArea) {
            area = this.getFullRange();
        } else {
            area = this.getRowHeaderRange();
            area.lastColumn = area.firstColumn += columnOffset;
        }
        CellIterator iterator;
        if (area.isSingleColumn()) {
            Worksheet sheetCells = this.workbook.worksheet.getSheetDataTable();
            int startRow = area.firstRow;
            int endRow = area.lastRow;
            int column = area.firstColumn;
            iterator = new ColumnCellIterator(sheetCells, startRow, endRow, column, true, 5, false);
        } else {
            Worksheet sheetCells = this.workbook.worksheet.getSheetDataTable();
            iterator = new AreaCellIterator(sheetCells, area, true, 5);
        }
        while (iterator.hasNext()) {
            Cell cell = iterator.next();
            evaluator.setCell(CellAddress.of(cell.getRowIndex(), cell.getColumn()));
            EvaluationResult result = evaluator.evaluate(context);
            // Only a boolean result of true counts, and the row index comes from the iterator's
            // current row.
            if (result.getType() == 1 && ((BoolValue) result).getValue()) {
                ListHelper.add(cells, new int[]{iterator.getCurrentRow().getIndex(), cell.getColumn()});
            }
        }
        return cells;
    }

    public boolean isApplyNumberFormat() {
        return this.options.getFlag(16);
    }

    public void setRowHeader(String rowHeader) {
        this.rowHeader = rowHeader;
    }

    /**
     * Creates the renderer if needed and runs the workbook calculation before the renderer
     * refreshes the data in a fresh context, which is disposed afterwards.
     */
    public void refresh() {
        if (this.renderer == null) {
            this.renderer = new PivotRenderer(this);
        }

        this.workbook.worksheet.getWorkbook().updateCalculation();
        CalculationContext context = new CalculationContext(this.workbook.worksheet, 3, new CalculationOptions());
        this.renderer.refreshData(context);
        context.dispose();
    }

    public String getDataName() {
        return this.layout.dataName;
    }

    public void setHasCalc(boolean hasCalc) {
        this.hasCalc = hasCalc;
    }

    /**
     * Replaces the base fields with a set built from the cache, matching old fields by title. A
     * matched new field takes the old field's settings, axis and in-table state. Old data fields
     * are appended again, as are unmatched old grouped fields that have members, each with its
     * type code set to its new position. Any other unmatched field is removed from every axis.
     * Row, column and page fields then get the new owner and the type code of the same-titled base
     * field, and data fields take that field as root.
     */
    public final void rebuildFields(Shape range) {
        ArrayList oldFields = (ArrayList) this.layout.baseFields.fields.clone();
        int size = oldFields.size();
        PivotFieldSet items = new PivotFieldSet(this, this.dataSource);
        ArrayList retained = new ArrayList<>();
        int p = 0;
        for (int i = 0; i < items.getCount(); i++) {
            ListHelper.add(retained, items.get(i).getTitle());
        }

        for (int i = 0; i < size; i++) {
            SheetField current = (SheetField) oldFields.get(i);
            int agg = 0;
            int keep;
            int matched;
            while (true) {
                int count = items.getCount();
                keep = 1;
                if (agg >= count) {
                    matched = 0;
                    break;
                }
                SheetField field = items.get(agg);
                if (!StringUtil.isEqual(field.getTitle(), current.getTitle())) {
                    agg++;
                    continue;
                }
                // Only the first new field with an equal title receives the old field's state.
                field.copyFrom(current);
                field.axis = current.axis;
                field.inTable = current.inTable;
                retained.remove(field.getTitle());
                matched = 1;
                break;
            }

            SheetField oldField = (SheetField) oldFields.get(i);
            if (oldField.isDataField()) {
                if (oldField.getTypeCode() != items.getCount()) {
                    oldField.setTypeCode(items.getCount());
                }

                items.add(oldField);
                matched = 1;
            }

            if (oldField.getFieldGroup() != null && oldField.getFieldGroup().groupMembers != null && oldField.getFieldGroup().groupMembers.size() > 0 && matched == 0) {
                if (oldField.getTypeCode() != items.getCount()) {
                    oldField.setTypeCode(items.getCount());
                }

                items.add(oldField);
            } else {
                keep = matched;
            }

            // removeField works on the old base field list and the axis lists, before the new set
            // is installed below.
            if (keep == 0) {
                this.removeField((SheetField) oldFields.get(i));
            }
        }

        this.layout.baseFields = items;

        for (int i = 0; i < this.layout.rowFields.fields.size(); i++) {
            SheetField current = (SheetField) this.layout.rowFields.fields.get(i);
            current.owner = items.table;
            SheetField field = this.layout.baseFields.find(current.getTitle());
            // Row and column fields with type code -2 keep it; the page field loop below updates
            // every field it finds.
            if (current.getTypeCode() != -2 && field != null) {
                current.setTypeCode(field.getTypeCode());
            }
        }

        for (int i = 0; i < this.layout.columnFields.fields.size(); i++) {
            SheetField current = (SheetField) this.layout.columnFields.fields.get(i);
            current.owner = items.table;
            SheetField field = this.layout.baseFields.find(current.getTitle());
            if (current.getTypeCode() != -2 && field != null) {
                current.setTypeCode(field.getTypeCode());
            }
        }

        for (int i = 0; i < this.layout.dataFields.fields.size(); i++) {
            SheetField current = (SheetField) this.layout.dataFields.fields.get(i);
            SheetField field = this.layout.baseFields.find(current.getTitle());
            if (field != null) {
                // A data field's alias is set to the type code of the base field sharing its
                // title.
                current.setAlias(field.getTypeCode());
                current.root = this.layout.baseFields.get(field.getTypeCode());
            }
        }

        for (; p < this.layout.pageFields.fields.size(); p++) {
            SheetField current = (SheetField) this.layout.pageFields.fields.get(p);
            current.owner = items.table;
            SheetField field = this.layout.baseFields.find(current.getTitle());
            if (field != null) {
                current.setTypeCode(field.getTypeCode());
            }
        }
    }

    public String getFormula() {
        String formula = this.options.formula;
        return formula == null ? "" : formula;
    }

    public void setRowHeadersShown(boolean flag) {
        this.options.setFlag(flag, 32);
    }

    /**
     * The renderer is created on demand and kept, so later calls reuse it until something resets
     * the field.
     */
    public void setCellValue(CellReference range, String value) {
        if (this.renderer == null) {
            this.renderer = new PivotRenderer(this);
        }

        this.renderer.setCellValue(range, value);
    }

    /**
     * Returns bit 0 of the options flags as 0 or 1.
     */
    public int getFormatFlag() {
        if ((byte) (this.options.flags & 0xffff & 1) != 1) {
            return 0;
        }
        return 1;
    }

    /**
     * Marks the filter records dirty or clean and drops the renderer.
     */
    public void setCacheDirty(boolean dirty) {
        this.filters.setDirty(dirty);
        this.renderer = null;
    }

    /**
     * Removes negative indexes, which remapNames uses to mark titles it could not place; stepping
     * i back keeps the next element from being skipped.
     */
    public final void removeNegative(PivotAreaReference item) {
        ArrayList indexes = item.itemIndexes;
        for (int i = 0; i < indexes.size(); i++) {
            if (((Integer) indexes.get(i)).intValue() < 0) {
                indexes.remove(i);
                i--;
            }
        }
    }

    /**
     * Bits 1 to 6 of the options flags (mask 0x7e) shifted down, so the result is 0 to 63.
     * Example: flags 0x0B gives 0x0A >> 1 = 5.
     */
    public int getAutoFormatIndex() {
        return (this.options.flags & 0xffff & 0x7e) >> 1;
    }

    public void setColumnsFixed(boolean flag) {
        this.options.setFlag(flag, 64);
    }

    /**
     * Only data-field references (field index 65534) are touched. Each index is looked up
     * directly, so it must be a valid data field position.
     */
    public final void collectNames(PivotArea model) {
        ArrayList references = model.references;
        for (int j = 0; j < references.size(); j++) {
            PivotAreaReference item = (PivotAreaReference) references.get(j);
            if ((item.getFieldIndex() & 0xffff) == 65534) {
                ArrayList indexes = item.itemIndexes;
                item.itemNames.clear();
                for (int k = 0; k < indexes.size(); k++) {
                    int index = (Integer) indexes.get(k);
                    ListHelper.add(item.itemNames, this.getDataFields().get(index).getTitle());
                }
            }
        }
    }

    public PivotFieldSet getPageFields() {
        return this.layout.pageFields;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * maxIndex is the last valid data field position. A title that is not found, or found past
     * that position, becomes -1 and is then removed by removeNegative. itemNames must hold a name
     * for each index.
     */
    public final void remapNames(PivotArea model, int maxIndex) {
        ArrayList references = model.references;
        for (int j = 0; j < references.size(); j++) {
            PivotAreaReference item = (PivotAreaReference) references.get(j);
            if ((item.getFieldIndex() & 0xffff) == 65534) {
                ArrayList indexes = item.itemIndexes;
                for (int k = 0; k < indexes.size(); k++) {
                    int index = this.indexOfDataField((String) item.itemNames.get(k));
                    if (index < 0 || index > maxIndex) {
                        index = -1;
                    }
                    indexes.set(k, index);
                }
                this.removeNegative(item);
            }
        }
    }

    public PivotFieldGroupCollection getGroups() {
        return this.groups;
    }

    public void setRowsAutoFit(boolean flag) {
        this.options.setFlag(flag, 2);
    }

    /**
     * Tables with raw records write them unchanged and nothing else. Otherwise records go out in
     * this order: layout, fields, axis, page and data field records, row line items, column line
     * items, view, extra raw records, formats, cache extension, view extension and filter records.
     * The view record's format count is refreshed from formats just before it is written.
     */
    public void write(RecordWriter stream) throws Exception {
        ArrayList records = this.cacheRecords;
        if (records != null) {
            this.writeBytes(records, stream);
            return;
        }
        new LayoutRecord(this.layout).write(stream);
        this.writeFields(stream);
        this.writeRowFields(stream);
        LineItemsRecord lineItems = new LineItemsRecord();
        lineItems.setData(this.rowItems);
        lineItems.write(stream);
        lineItems.setData(this.columnItems);
        lineItems.write(stream);
        this.options.formatCount = (short) this.formats.getCount();
        new ViewRecord(this.options).write(stream);
        ArrayList extraRecords = this.options.extraRecords;
        if (extraRecords != null) {
            this.writeBytes(extraRecords, stream);
        }

        for (int a = 0; a < this.formats.getCount(); a++) {
            PivotFormat format = this.formats.get(a);
            // A format with action 1 and format index -1 is not written, though it still counts in
            // the format count written above.
            if (format.action != 1 || format.formatIndex != -1) {
                FormatRecord formatRecord = new FormatRecord(format);
                FormatStyle style = format.getStyle();
                IntRecord styleRecord = new StyleRecord(style);
                // The style record is built first so its length can go into the format record. The
                // format record precedes the area, its references, their item indexes when
                // present, and finally the style.
                formatRecord.setStyleLength(styleRecord.getLength());
                formatRecord.write(stream);
                PivotArea area = format.area;
                new AreaRecord(area).write(stream);
                for (int b = 0; b < area.references.size(); b++) {
                    PivotAreaReference reference = (PivotAreaReference) area.references.get(b);
                    new AreaReferenceRecord(reference).write(stream);
                    if (reference.itemIndexes.size() > 0) {
                        new ItemIndexRecord(reference.itemIndexes).write(stream);
                    }
                }

                styleRecord.writeTo(stream);
            }
        }

        try {
            CacheExtensionRecord extensionRecord = new CacheExtensionRecord();
            extensionRecord.setData(this.cache);
            extensionRecord.write(stream);
        } catch (Exception e) {
            // failures here are ignored
        }

        new ViewExtensionRecord(this.viewExtension).write(stream);
        if (this.filters.getCount() > 0) {
            SheetField item = null;

            for (int i = 0; i < this.filters.getCount(); i++) {
                byte[] record = this.filters.getRecord(i);
                // Filter records are dispatched on their first two bytes. Records starting 0,30,
                // 0,2 or 23,25 are regenerated by PivotRecordHelper; everything else is copied as
                // stored.
                if (record[0] == 0) {
                    if (record[1] == 30) {
                        PivotRecordHelper.writeRecord(stream, 0, 30, this, null, null);
                    } else if (record[1] == 2) {
                        PivotRecordHelper.writeRecord(stream, 0, 2, this, null, null);
                    } else {
                        PivotRecordHelper.writeRaw(stream, this.filters.getRecord(i));
                    }
                } else if (record[0] == 23) {
                    // A 23,0 record with a positive name length at offset 8 carries a field name
                    // from offset 10. The base field with that name (null if none) is passed with
                    // later 23,25 records until another such record replaces it.
                    if (record[1] == 0) {
                        short len = ByteUtil.toShort(record, 8);
                        if (len > 0) {
                            int[] offset = {10};
                            String fieldName = PivotUtil.readString(offset, len, record);
                            int end = offset[0];
                            item = this.getBaseFields().find(fieldName);
                        }

                        PivotRecordHelper.writeRaw(stream, this.filters.getRecord(i));
                    } else if (record[1] == 25) {
                        PivotRecordHelper.writeRecord(stream, 23, 25, this, null, item);
                    } else {
                        PivotRecordHelper.writeRaw(stream, this.filters.getRecord(i));
                    }
                } else {
                    PivotRecordHelper.writeRaw(stream, this.filters.getRecord(i));
                }
            }
        } else {
            // With no filter records, PivotRecordHelper writes its defaults instead.
            PivotRecordHelper.writeDefaults(stream, this);
        }
    }

    /**
     * Created on first use, so callers never see null.
     */
    public PivotConditionalFormatCollection getFieldGroups() {
        if (this.conditionalFormats == null) {
            this.conditionalFormats = new PivotConditionalFormatCollection(this, this.workbook.worksheet);
        }

        return this.conditionalFormats;
    }

    public void setAutoSizeFlag(boolean flag) {
        this.options.setFlag(flag, 4);
    }

    /**
     * Finds the old item for newItem: the one at nullIndex for a null value, or the first old item
     * with an equal value. newItem then takes that item's attributes and caption, so both refer to
     * the same objects. Nothing changes when no old item matches.
     */
    public final void copyCellStyle(ArrayList old, PivotItem newItem, HashMap oldItemMap, int nullIndex) {
        PivotItem itm;
        if (newItem.getValue() == null) {
            if (nullIndex == -1) {
                itm = null;
            } else {
                itm = (PivotItem) old.get(nullIndex);
            }
        } else if (!oldItemMap.containsKey(newItem.getValue())) {
            itm = null;
        } else {
            itm = (PivotItem) old.get((Integer) oldItemMap.get(newItem.getValue()));
        }

        if (itm != null) {
            newItem.attributes = itm.attributes;
            newItem.caption = itm.caption;
        }
    }

    /**
     * Returns a String as stored, a TableStyle's name, or the name PivotUtil gives an Integer
     * code; returns null when no style is set.
     */
    public String getPivotStyleName() {
        Object style = this.pivotStyle;
        if (style == null) {
            return null;
        }
        if (style instanceof String) {
            return (String) style;
        }
        if (style instanceof TableStyle) {
            return ((TableStyle) style).getName();
        }
        return PivotUtil.getStyleName((Integer) style);
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    public final void writeBytes(ArrayList bytes, RecordWriter stream) throws Exception {
        Iterator it = bytes.iterator();
        while (it.hasNext()) {
            stream.write((byte[]) it.next());
        }
    }

    /**
     * Mirrors setPivotStyleName: 0 for no style, 85 for a style kept by name, a TableStyle's type
     * looked up by its name, and an Integer as is.
     */
    public int getPivotStyleType() {
        Object style = this.pivotStyle;
        if (style == null) {
            return 0;
        }
        if (style instanceof String) {
            return 85;
        }
        if (style instanceof TableStyle) {
            return PivotUtil.getStyleType(((TableStyle) style).getName());
        }
        return (Integer) style;
    }

    public void setAutoAdjust(boolean flag) {
        this.options.setFlag(flag, 1);
    }

    public void setShowSubtotalFlag(boolean flag) {
        this.viewExtension.setFlag(flag, 2);
    }

    public boolean isAutoFit() {
        return this.options.getFlag(8);
    }

    public void setCaption(String caption) {
        this.options.caption = caption;
    }

    /**
     * Same rules as shiftColumns, also moving firstHeaderRow and firstDataRow. A start strictly
     * inside the table throws only when insertOptions is null or does not set ignoreTable; with
     * ignoreTable the table stays put. Example: firstRow 4, lastRow 9 and startRow 6 throw without
     * ignoreTable.
     */
    public boolean shiftRows(int startRow, int delta, InsertOptions insertOptions) {
        if (delta < 0 && startRow <= this.firstRow && startRow - delta - 1 >= this.lastRow) {
            return true;
        }
        int start = this.firstRow;
        if (startRow <= start) {
            this.firstRow = start + delta;
            this.firstHeaderRow += delta;
            this.firstDataRow += delta;
            this.lastRow += delta;
        } else if (startRow <= this.lastRow && (insertOptions == null || !insertOptions.ignoreTable)) {
            throw new IllegalArgumentException("The row index should not be inside the pivottable report");
        }
        return false;
    }

    public boolean isShowHeaders() {
        return this.showHeaders;
    }

    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    /**
     * Two fields match when both titles are non-null and equal, or both texts are; null titles or
     * texts never match.
     */
    public final boolean sameField(SheetField field, SheetField other) {
        boolean nameSame = field.getTitle() != null && other.getTitle() != null && StringUtil.isEqual(field.getTitle(), other.getTitle());
        boolean textSame = field.getText() != null && other.getText() != null && StringUtil.isEqual(field.getText(), other.getText());
        return nameSame || textSame;
    }

    public boolean isShowSubtotalFlag() {
        return this.viewExtension.getFlag(2);
    }

    public void setPivotName(String name) {
        this.viewExtension.name = name;
    }

    /**
     * For non-numeric fields, removes from old (the caller's list) each item whose value is no
     * longer a cache value, and each valueless item when the cache has no blank (nullIndex -1).
     * Returns true when any old item, removed or not, is marked missing. Numeric fields leave old
     * unchanged and return false.
     */
    public final boolean removeUnused(SheetField field, ArrayList old, HashMap currentItems, int nullIndex) {
        boolean numeric = field.isNumeric();
        int cnt = 0;
        if (!numeric) {
            boolean hasNull = nullIndex != -1;
            boolean found = false;
            for (; cnt < old.size(); cnt++) {
                PivotItem item = (PivotItem) old.get(cnt);
                if (item.isMissing()) {
                    found = true;
                }

                Object text = item.cachedValue;
                if (text == null ? !hasNull : !currentItems.containsKey(text)) {
                    old.remove(cnt);
                    cnt--;
                }
            }
            return found;
        }
        return false;
    }

    public boolean hasSource() {
        return this.sourceAvailable;
    }

    public void setCompactLayout(boolean flag) {
        this.viewExtension.setFlag(flag, 32);
    }

    /**
     * True when some index exceeds max, false for an empty list. Callers pass count - 1, so with a
     * count of 0 any non-negative index exceeds it.
     */
    public final boolean anyAbove(ArrayList list, int max) {
        for (int i = 0; i < list.size(); i++) {
            if (((Integer) list.get(i)).intValue() > max) {
                return true;
            }
        }

        return false;
    }

    public PivotFieldSet getRowFields() {
        return this.layout.rowFields;
    }

    public void setApplyNumberFormat(boolean flag) {
        this.options.setFlag(flag, 16);
    }

    /**
     * Returns the position of the first subtotal row item of the given type. It returns 0 both
     * when that item is first and when none matches.
     */
    public int indexOfSubtotal(int type) {
        for (int i = 0; i < this.rowItems.size(); i++) {
            LineItem item = new LineItem((int[]) this.rowItems.get(i));
            if (item.isSubtotal() && item.getSubtotalType() == type) {
                return i;
            }
        }
        return 0;
    }

    public boolean hasColumnField() {
        return this.layout.getFlag(2);
    }

    public void setShowGrid(boolean show) {
        this.showGrid = show;
    }

    /**
     * Removes field from the base fields and from the set its axis names (1 row, 2 column, 4 page,
     * 8 data). A field on none of these axes that is in the table takes the same-titled data field
     * with it. Once fewer than two data fields remain, dataField leaves the column fields when its
     * axis is 2, and the row fields otherwise.
     */
    public final void removeField(SheetField field) {
        this.renderer = null;
        this.layout.baseFields.fields.remove(field);
        switch (field.axis) {
            case 1:
                this.layout.rowFields.fields.remove(field);
                break;
            case 2:
                this.layout.columnFields.fields.remove(field);
                break;
            case 4:
                this.layout.pageFields.fields.remove(field);
                break;
            case 8:
                this.layout.dataFields.fields.remove(field);
                break;
            default:
                if (field.isInTable()) {
                    this.layout.dataFields.fields.remove(this.layout.dataFields.find(field.getTitle()));
                }
        }

        if (this.layout.dataFields.getCount() < 2 && this.getDataField() != null) {
            if (this.getDataField().axis == 2) {
                this.layout.columnFields.fields.remove(this.getDataField());
            } else {
                this.layout.rowFields.fields.remove(this.getDataField());
            }
        }
    }

    public String getColumnHeader() {
        return this.columnHeader;
    }

    public void setFormula(String formula) {
        this.options.formula = formula;
    }

    /**
     * For each base field: its view record, its item records when it has any, then its extension
     * record.
     */
    public void writeFields(RecordWriter stream) throws Exception {
        for (SheetField field : (ArrayList<SheetField>) this.getBaseFields().fields) {
            FieldViewRecord viewRecord = new FieldViewRecord();
            viewRecord.setData(field.viewData);
            viewRecord.write(stream);
            PivotItemCollection entries = field.entries;
            if (entries != null && entries.getCount() != 0) {
                field.entries.write(stream);
            }

            FieldExtensionRecord extensionRecord = new FieldExtensionRecord();
            extensionRecord.setData(field.extension);
            extensionRecord.write(stream);
        }
    }

    /**
     * Returns the row header area: rows firstDataRow to lastRow and columns firstColumn to
     * firstDataColumn - 1. Without row fields it collapses to row firstDataRow and runs to
     * firstDataColumn. Positions are recomputed first when calculated is false.
     */
    public Shape getRowHeaderRange() {
        if (!this.calculated) {
            this.refreshRenderer();
        }

        Shape range = new Shape();
        range.firstRow = this.firstDataRow;
        range.lastRow = this.getRowFields().getCount() == 0 ? this.firstDataRow : this.lastRow;
        range.firstColumn = this.firstColumn;
        range.lastColumn = this.getRowFields().getCount() == 0 ? this.firstDataColumn : this.firstDataColumn - 1;
        return range;
    }

    /**
     * 0 clears bit 0 and 1 sets it; any other value leaves the flags as they are.
     */
    public void setFormatFlag(int val) {
        switch (val) {
            case 0:
                this.options.flags &= 65534;
                break;
            case 1:
                this.options.flags |= 1;
        }
    }

    public boolean hasCache() {
        return this.cacheRecords != null;
    }

    public boolean isShowDrill() {
        return this.showDrill;
    }

    /**
     * -127 clears bits 1 to 6 and keeps the rest, then index is shifted into those bits. Only 0 to
     * 63 fits the six bits getAutoFormatIndex reads.
     */
    public void setAutoFormatIndex(int index) {
        this.options.flags &= -127;
        this.options.flags |= index << 1;
    }

    public FieldSpec spec;

    // What the fields of this table share: its layout and source type.
    public FieldSpec getSpec() {
        // Built on the first call, using source type 1 when there is no cache. Later calls return
        // the same object even if layout or dataSource has been replaced since.
        if (this.spec == null) {
            this.spec = new FieldSpec(this.layout, this.dataSource == null ? 1 : this.dataSource.getSourceType());
        }
        return this.spec;
    }
}
