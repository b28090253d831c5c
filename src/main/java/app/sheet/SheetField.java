/*
 * Holds one pivot table field whose settings live in helper objects (attributes, flags, numData,
 * fontData, cellData), with many accessors going through root, which the first two constructors
 * point at the field itself. A typeCode of -2 or 65534 makes the field null; many getters then
 * return fixed defaults, many setters return early, and those calling checkWritable throw code 12.
 * Several setters also set spec.layout.calcNeeded to false. The FieldSpec constructor creates the
 * numData, fontData, flags and attributes helpers, the PivotTable one only item entries, and the
 * no-argument one leaves root and spec unset.
 */
package app.sheet;

import app.sheet.support.util.collect.ListUtil;
import java.util.ArrayList;

public class SheetField {

    public PivotTable owner;
    public FieldSpec spec;
    public FieldItemList entries;
    public String label;
    /**
     * Passed to getAxis in getFormatId; the values 1, 2 and 4 gate the 512 flag, label ids and
     * column span, and 8 is the in-table case that rejects subtotals.
     */
    public int cellType;
    /**
     * -2 and 65534 both mean null; 65534 is -2 read as an unsigned 16-bit value.
     */
    public int typeCode;
    public boolean inTable;
    public int styleIndex;
    public CellData cellData;
    public FieldAttributes attributes;
    public GroupSet entryGroup;
    public SourceData numData;
    public SubtotalFlags flags;
    public boolean wrapped;
    public boolean locked;
    public boolean readOnly;
    public boolean modified;
    public FontData fontData;
    public String guid;
    public boolean shaded;
    public ArrayList items;
    /**
     * The field whose typeCode, inTable, attributes, fontData and cellData the root-based
     * accessors read and write.
     */
    public SheetField root;
    public boolean flagged;

    /**
     * spec comes from the owner rather than fieldSpec, and flags, attributes, numData and fontData
     * stay null on this path.
     */
    public SheetField(PivotTable pivotTable, FieldSpec fieldSpec) {
        this.items = null;
        this.guid = "{2946ED86-A175-432a-8AC1-64E0C546D7DE}";
        this.owner = pivotTable;
        this.spec = this.owner.getSpec();
        this.entries = new FieldItemList(this);
        this.cellType = 1;
        // Creates at most two items, at positions 0 and 1: a spec with five items yields two, one
        // with a single item yields one.
        for (int i = 0; i < 2 && i < fieldSpec.getItemCount(); i++) {
            FieldItem item = new FieldItem(this.entries);
            this.entries.add(item);
            item.setPosition(i);
            item.source = fieldSpec.getItem(i);
        }
        this.root = this;
    }

    public SheetField(FieldSpec fieldSpec) {
        this.items = null;
        this.guid = "{2946ED86-A175-432a-8AC1-64E0C546D7DE}";
        this.spec = fieldSpec;
        this.numData = new SourceData();
        this.fontData = new FontData(this);
        this.flags = new SubtotalFlags(this);
        this.attributes = new FieldAttributes(this);
        this.entries = new FieldItemList(this);
        this.root = this;
    }

    /**
     * Only entries is created; root and spec stay null, so root must be set before the root-based
     * accessors are used, while isCellDataEnabled checks for it.
     */
    public SheetField() {
        this.items = null;
        this.guid = "{2946ED86-A175-432a-8AC1-64E0C546D7DE}";
        this.entries = new FieldItemList(this);
    }

    public void setTypeCode(int i) {
        this.typeCode = i;
    }

    public int getTypeCode() {
        return this.typeCode;
    }

    public int getRootType() {
        return this.root.getTypeCode();
    }

    public void setInTable(boolean flag) {
        this.root.inTable = flag;
    }

    public boolean isInTable() {
        return this.root.inTable;
    }

    public boolean isNull() {
        return this.typeCode == -2 || this.typeCode == 65534;
    }

    public final void checkWritable() {
        if (isNull()) {
            // Every setter that calls this throws CellsException code 12 on a null field, before
            // changing any state.
            throw new CellsException(12, "You can't operate the field ");
        }
    }

    public FieldItemList getEntries() {
        return this.entries;
    }

    /**
     * Helpers are copied only into those this field already has; entryGroup gets a new GroupSet
     * filled from the other's.
     */
    public void copyFrom(SheetField other) {
        if (this.flags != null) {
            this.flags.copyFrom(other.flags);
        }
        if (this.attributes != null) {
            this.attributes.copyFrom(other.attributes);
        }
        if (this.numData != null) {
            this.numData.copyFrom(other.numData);
        }
        if (this.fontData != null) {
            this.fontData.copyFrom(other.fontData);
        }
        if (other.entryGroup != null) {
            (this.entryGroup = new GroupSet()).copyFrom(other.entryGroup);
        }
        this.label = other.label;
        setReadOnly(other.isReadOnly());
        this.wrapped = other.wrapped;
        this.inTable = other.inTable;
        setModified(other.isModified());
        if (this.entries != null && other.entries != null) {
            // The item list is replaced before adding, so earlier entries of this field are
            // dropped, not merged.
            this.entries.items = new ArrayList<>(other.entries.size());
            for (int i = 0; i < other.entries.size(); i++) {
                this.entries.add(other.entries.get(i));
            }
        }
    }

    public boolean canResize() {
        // Only a data-editable field consults flag 4096; any other field can resize.
        return isDataEditable() ? this.attributes.hasFlag(4096) : true;
    }

    public boolean isVisible() {
        if (isNull()) {
            return true;
        }
        if (isNumeric()) {
            return this.attributes.hasFlag(1024);
        }
        return true;
    }

    public boolean isDataEditable() {
        // Null and in-table fields are never data-editable; otherwise flag 2048 decides, the one
        // setSelectable writes.
        if (isNull() || isInTable()) {
            return false;
        }
        return this.attributes.hasFlag(2048);
    }

    public boolean isNumeric() {
        // Null counts as numeric; otherwise only cellType 1, 2 or 4 with flag 512 set does, so
        // cellType 8 is false whatever the flag.
        if (isNull()) {
            return true;
        }
        return (this.cellType == 1 || this.cellType == 2 || this.cellType == 4) ? this.attributes.hasFlag(512) : false;
    }

    public boolean isDefault() {
        if (isNull()) {
            return true;
        }
        // Default means not blank and subtotal bits exactly 1, the value setSubtotal(1, true)
        // stores.
        return !isBlank() && this.flags.bits == 1;
    }

    public ValueCache getCachedValue() {
        return this.cellData != null ? this.cellData.cache : null;
    }

    public void clearCachedValue() {
        if (this.cellData != null && this.cellData.cache != null) {
            this.cellData.cache = null;
        }
    }

    public boolean isBlank() {
        // Example: bits 0 is blank for any field; an in-table field with cellType 8 is blank when
        // getFlagBits differs from 1.
        return isNull() || (isInTable() && getFlagBits() != 1 && this.cellType == 8) || this.flags.bits == 0;
    }

    public boolean isCellDataEnabled() {
        if (this.root == null || this.root.cellData == null) {
            return false;
        }
        return this.root.cellData.isEnabled();
    }

    public int getFlagBits() {
        return this.flags.effectiveBits();
    }

    /**
     * The 4096 flag changes only for a data-editable field, but calcNeeded is cleared either way.
     */
    public void setAutoFlag(boolean flag) {
        checkWritable();
        if (isDataEditable()) {
            this.attributes.setFlag(flag, 4096);
        }
        this.spec.layout.calcNeeded = false;
    }

    public void setWrapFlag(boolean flag) {
        checkWritable();
        if (isNumeric()) {
            this.attributes.setFlag(flag, 1024);
            // Any change to the 1024 flag, on or off, also turns the 512 flag on.
            setSorted(true);
        }
        this.spec.layout.calcNeeded = false;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public void setReadOnly(boolean flag) {
        this.readOnly = flag;
    }

    public void setSelectable(boolean flag) {
        checkWritable();
        // Writes flag 2048, which isDataEditable reads, unless the field is in the table.
        if (!isInTable()) {
            this.attributes.setFlag(flag, 2048);
        }
        this.spec.layout.calcNeeded = false;
    }

    public boolean isProtected() {
        return this.root.attributes.hasFlag(16384);
    }

    public void setKind(int i) {
        this.root.setTypeCode(i);
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isShaded() {
        return this.shaded;
    }

    public void setShaded(boolean flag) {
        this.shaded = flag;
    }

    public void setDecimals(int i) {
        checkWritable();
        if (isDataEditable()) {
            // Cast to byte, so 300 is stored as 44; calcNeeded is cleared only when the value is
            // stored.
            this.attributes.decimals = (byte) i;
            this.spec.layout.calcNeeded = false;
        }
    }

    public boolean isFormula() {
        return this.spec != null && this.spec.sourceType == 8;
    }

    public int getDataLength() {
        // Formula fields keep their length in numData, others in attributes; setLength writes the
        // same place, truncated to short.
        return isNull() ? 0 : isFormula() ? this.numData.length : this.attributes.length;
    }

    public void setSorted(boolean flag) {
        if (isNull()) {
            return;
        }
        if (this.cellType == 1 || this.cellType == 2 || this.cellType == 4) {
            this.attributes.setFlag(flag, 512);
        }
        this.spec.layout.calcNeeded = false;
    }

    public boolean hasActiveEntry() {
        if (this.entries != null) {
            for (int i = 0; i < this.entries.size(); i++) {
                if (this.entries.get(i).isActive()) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getFormatId() {
        // Position of this field in the layout axis chosen by cellType, as reported by indexOf.
        return this.spec.layout.getAxis(this.cellType).indexOf(this);
    }

    public void setLength(int i) {
        if (isFormula()) {
            this.numData.length = (short) i;
        } else {
            this.attributes.length = (short) i;
        }
    }

    public void setLabelId(int i) {
        Group group;
        checkWritable();
        // Acts only for a numeric field of cellType 1, 2 or 4 when i is not -1 and differs from
        // the stored labelId; otherwise nothing changes.
        if ((this.cellType == 1 || this.cellType == 2 || this.cellType == 4) && isNumeric() && i != -1 && this.attributes.labelId != ((short) i)) {
            // With no group set, a new GroupSet receives a new group of type 65534 and kind 8
            // whose only member is i.
            if (this.entryGroup == null) {
                this.entryGroup = new GroupSet();
                group = new Group();
            } else if (this.entryGroup.groups.size() != 0) {
                ArrayList members = ((Group) this.entryGroup.groups.get(this.entryGroup.groups.size() - 1)).members;
                if (members.size() == 0) {
                    ListUtil.add(members, Integer.valueOf(i));
                } else {
                    members.set(0, Integer.valueOf(i));
                }
                this.attributes.labelId = (short) i;
                this.spec.layout.calcNeeded = false;
                return;
            } else {
                group = new Group();
            }
            group.setType(65534);
            group.setKind((byte) 8);
            ListUtil.add(group.members, Integer.valueOf(i));
            ListUtil.add(this.entryGroup.groups, group);
            this.attributes.labelId = (short) i;
            this.spec.layout.calcNeeded = false;
        }
    }

    public boolean isBold() {
        if (isNull()) {
            return true;
        }
        // bits is a signed byte, so it is masked to 0..255 before testing bit 32.
        return (this.attributes.bits & 255 & 32) != 0;
    }

    public void setBoldFlag(boolean flag) {
        if (isNull()) {
            return;
        }
        // 223 is the byte mask with bit 32 clear; the italic and link setters use 127 and 191 the
        // same way for bits 128 and 64.
        this.attributes.bits = (byte) (flag ? this.attributes.bits | 32 : this.attributes.bits & 223);
    }

    public boolean isItalic() {
        if (isNull()) {
            return true;
        }
        return (this.attributes.bits & 255 & 128) != 0;
    }

    public void setItalicFlag(boolean flag) {
        if (isNull()) {
            return;
        }
        this.attributes.bits = (byte) (flag ? this.attributes.bits | 128 : this.attributes.bits & 127);
    }

    public boolean isLinked() {
        if (isNull()) {
            return true;
        }
        return (this.attributes.bits & 255 & 64) != 0;
    }

    public void setLinkFlag(boolean flag) {
        if (isNull()) {
            return;
        }
        this.attributes.bits = (byte) (flag ? this.attributes.bits | 64 : this.attributes.bits & 191);
    }

    public void setLabel(String label) {
        // A null field writes the owner's layout caption, a formula field numData, others
        // flags.name; getStringValue reads back from the same three places.
        if (isNull()) {
            this.owner.layout.caption = label;
        } else if (isFormula()) {
            this.numData.setLabel(label);
        } else {
            this.flags.name = label;
        }
    }

    public int getIndex() {
        // Only in-table fields report numData.index; null and other fields give 0.
        return isNull() ? 0 : isInTable() ? this.numData.index : 0;
    }

    public String getText() {
        String text;
        if (isNull()) {
            text = "";
        } else {
            text = isFormula() ? this.numData.getText() : this.attributes.getText();
        }
        // Never returns null: a missing text becomes the empty string.
        return text != null ? text : "";
    }

    public int getOffset() {
        if (isNull() || isInTable()) {
            return -1;
        }
        return this.attributes.getOffset();
    }

    public void setMarked(boolean flag) {
        if (isNull()) {
            return;
        }
        this.root.attributes.setFlag(flag, 4);
    }

    public boolean isMarked() {
        if (isNull()) {
            return true;
        }
        return this.root.attributes.hasFlag(4);
    }

    public void setNoPrint(boolean flag) {
        this.root.attributes.setFlag(flag, 16384);
    }

    public void setNotBold(boolean flag) {
        // Stores the inverse of the argument in flag 32 of the root attributes.
        this.root.attributes.setFlag(!flag, 32);
    }

    public boolean isNotBold() {
        if (isNull()) {
            return true;
        }
        // Reads flag 32 inverted, so setNotBold(true) followed by isNotBold() gives true.
        return !this.root.attributes.hasFlag(32);
    }

    public void setOutlineFlag(boolean flag) {
        if (isNull()) {
            return;
        }
        this.root.attributes.setFlag(flag, 16);
    }

    public boolean isOutlineFlag() {
        if (isNull()) {
            return true;
        }
        return this.root.attributes.hasFlag(16);
    }

    public void setHeaderFlag(boolean flag) {
        if (isNull()) {
            return;
        }
        this.root.attributes.setFlag(flag, 8);
    }

    public boolean isHeaderFlag() {
        if (isNull()) {
            return false;
        }
        return this.root.attributes.hasFlag(8);
    }

    public void setUnderline(boolean flag) {
        if (isNull()) {
            return;
        }
        this.root.attributes.setFlag(flag, 1);
    }

    public boolean isUnderline() {
        if (isNull()) {
            return true;
        }
        return this.root.attributes.hasFlag(1);
    }

    public void setLocked(boolean flag) {
        this.locked = flag;
    }

    public int getColumnSpan() {
        return isNull() ? -1 : (this.cellType == 1 || this.cellType == 2 || this.cellType == 4) ? this.attributes.getColumnSpan() : -1;
    }

    public void setGridFlag(boolean flag) {
        if (isNull()) {
            return;
        }
        this.root.attributes.setFlag(flag, 2);
    }

    public boolean isGridFlag() {
        if (isNull()) {
            return true;
        }
        return this.root.attributes.hasFlag(2);
    }

    public void setModified(boolean flag) {
        this.modified = flag;
    }

    public boolean isModified() {
        return this.modified;
    }

    public void setAlias(int i) {
        this.root.setTypeCode(i);
    }

    public void addEntry() {
        FieldItem item = new FieldItem(this.entries);
        this.entries.add(item);
        // Each new item is placed at position 0, whatever the count already present.
        item.setPosition(0);
    }

    public void resetEntries() {
        this.entries = new FieldItemList(this);
    }

    public void refreshEntries() {
        int count = this.entries.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                FieldItem item = this.entries.get(i);
                // Stores each item's current state as its saved state; an empty list changes
                // nothing.
                item.savedState = item.currentState();
            }
        }
    }

    public short getFontId() {
        // Returns 32765 when the root has no font data, and setFontId then stores nothing.
        return this.root.fontData != null ? this.root.fontData.fontId : 32765;
    }

    public void setFontId(short s) {
        if (this.root.fontData != null) {
            this.root.fontData.fontId = s;
            this.spec.layout.calcNeeded = false;
        }
    }

    public int getExtraCount() {
        return isNull() ? 0 : isInTable() ? this.numData.extraCount : 0;
    }

    public String getStringValue() {
        return isNull() ? this.owner.layout.caption : isFormula() ? this.numData.getStringValue() : this.flags.name;
    }

    public String getDisplayName() {
        if (isNull()) {
            return this.owner.layout.caption;
        }
        CellData rootData = this.root.cellData;
        if (rootData != null) {
            return rootData.caption;
        }
        return null;
    }

    public int getPrecision() {
        if (isNull() || isInTable()) {
            return 10;
        }
        // A positive styleIndex takes precedence over attributes.decimals; null and in-table
        // fields report 10.
        return this.styleIndex > 0 ? this.styleIndex : this.attributes.decimals;
    }

    public int getSubtotalKind() {
        if (isNull()) {
            return 2;
        }
        if (!isInTable()) {
            return 2;
        }
        // 32763 or 1048828 map to 0, 32764 or 1048829 to 1, anything else to 2; null and non-table
        // fields always get 2.
        switch (this.numData.kind) {
            case 32763:
                return 0;
            case 32764:
                return 1;
            default:
                switch (this.numData.kind) {
                    case 1048828:
                        return 0;
                    case 1048829:
                        return 1;
                    default:
                        return 2;
                }
        }
    }

    public void setSubtotal(int kind, boolean flag) {
        checkWritable();
        // Throws code 12 before touching calcNeeded when an in-table field has cellType 8.
        if (isInTable() && this.cellType == 8) {
            throw new CellsException(12, "Subtotals are only valid for nondata fields");
        }
        // Cleared before any change is decided, even when the call leaves the bits as they were.
        this.spec.layout.calcNeeded = false;
        switch (kind) {
            // Kind 0 with flag true breaks out and stores bits 0; with flag false it restores 1
            // only if bits were 0.
            case 0:
                if (!flag) {
                    if (hasFlag(0)) {
                        this.flags.bits = 1;
                        return;
                    }
                    return;
                }
                break;
            // Kind 1 acts only when isDefault differs from flag: false stores 0, true breaks out
            // and stores 1.
            case 1:
                if (isDefault() != flag) {
                    if (!flag) {
                        this.flags.bits = 0;
                        return;
                    }
                    break;
                } else {
                    return;
                }
            default:
                // Other kinds set or clear their low 16 bits, dropping the default bit first.
                // Example: bits 1 and setSubtotal(4, true) give 1 & 254 = 0, then (~4 & 0) | 4 =
                // 4.
                if (hasFlag(kind) != flag) {
                    if (isDefault()) {
                        this.flags.bits &= 254;
                    }
                    this.flags.bits = (~(kind & 65535) & this.flags.bits) | (flag ? kind & 65535 : 0);
                    return;
                }
                return;
        }
        this.flags.bits = kind;
    }

    public boolean hasFlag(int i) {
        if (isNull()) {
            return false;
        }
        if (isInTable() && this.cellType == 8) {
            return false;
        }
        // 0 and 1 are matched as whole values; other kinds test their low 16 bits against
        // flags.bits.
        switch (i) {
            case 0:
                return this.flags.bits == 0;
            case 1:
                return this.flags.bits == 1;
            default:
                return (((i & 65535) & this.flags.bits) & 65535) != 0;
        }
    }

    public void setScale(int i) {
        checkWritable();
        // Only a data-editable field outside the table stores the scale, cast to short.
        if (isInTable() || !isDataEditable()) {
            return;
        }
        this.attributes.scale = (short) i;
    }

    // The axis the field is on (0 none, 1 rows, 2 columns, 4 pages, 8 data), its cache field,
    // extension, view and data records as read, grouping and the page item selected.
    public int axis;
    public CacheField cacheField;
    public FieldExtension extension = new FieldExtension();
    public byte[] viewData;
    public byte[] dataRecord;
    public ArrayList previousItems;
    public FieldGroup fieldGroup;
    public short selectedItem = -1;
    public boolean insertPageBreak;

    public FieldGroup getFieldGroup() {
        return this.fieldGroup;
    }

    public short getSelectedItem() {
        return this.selectedItem;
    }

    public void setSelectedItem(short index) {
        this.selectedItem = index;
    }

    public boolean isDataField() {
        return this.axis == 8;
    }

    public boolean isInsertPageBreak() {
        return this.insertPageBreak;
    }

    // The items drop their cached values; they are read from the cache field again.
    public void clearCache() {
        // Each element of entries.items must be a PivotItem, or the cast throws
        // ClassCastException.
        for (Object item : this.entries.items) {
            ((PivotItem) item).cachedValue = null;
        }
    }

    // The name the field shows: its label, else its cache field's name.
    public String getTitle() {
        // Returns null when neither the label nor a cache field is set.
        return this.label != null ? this.label : this.cacheField != null ? this.cacheField.name : null;
    }

}
