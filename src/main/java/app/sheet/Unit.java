/*
 * Holds one sheet unit: an integer type code, layout and display settings, and the style sets,
 * views, counter, path and item objects it owns, all built on one shared SheetContext. The
 * constructor fills in defaults and creates the owned objects, then calls applyTypeDefaults, which
 * adjusts some of them by type code. Many predicates test the type code against fixed sets, and
 * several setters ignore or clamp values outside a range. dispose and finalize both go through
 * releaseResources, which disposes the owned objects at most once.
 */
package app.sheet;

import java.util.Iterator;

public class Unit implements UnitModel {

    /**
     * Created in the constructor and passed to the CellRef built for types 46 and 49; the all…
     * methods walk it as CellRef objects.
     */
    public ItemCollection items;

    /**
     * Set by applyTypeDefaults only for types 46 and 49; otherwise it stays null, and getCellRef
     * and cellRef return null.
     */
    public CellRef cellRef;

    /**
     * getIndex, hashCode and getDisplayName depend on this list, so it must be non-null before
     * they are called.
     */
    public UnitList ownerList;

    public int ordinal;

    public int type;

    public View viewA;

    public View viewB;

    public StyleSet flagSet;

    public int[] matchIds;

    /**
     * Created lazily by getOrCreatePrimaryPath and primaryPath, so it stays null until one of them
     * is called.
     */
    public UnitPath primaryPath = null;

    public int auxIndex;

    public int zOrder;

    public HealthBar healthBar;

    public int shift;

    public Motion motion;

    public StyleSet baseSet;

    public int targetId;

    /**
     * When null, getName and getDisplayName generate a name instead of using a label.
     */
    public String label = null;

    public StyleSet alternateSet;

    public int rotation;

    public boolean selected = false;

    /**
     * Kept within 10 to 90 by setWidthPercent.
     */
    public int widthPercent;

    public Counter counter;

    public boolean printable = false;

    public StyleSet moveSet;

    /**
     * setScale keeps it within 5 to 200 by ignoring values outside that range.
     */
    public int scale;

    public boolean retained;

    public TextBox textBox;

    public int maxSize;

    public int ownerSlot;

    public StyleSet auxSet;

    public int level;

    public boolean locked;

    public boolean quoted;

    public boolean hidden;

    public boolean expanded;

    public UnitPath secondaryPath;

    public boolean marked;

    public StyleSet extraSet;

    public boolean reversed;

    public int depth;

    public boolean collapsed;

    public SheetContext context;

    public boolean grouped;

    public AttributeMap attributes;

    public int multiplier;

    public float speedValue;

    public double ratio;

    /**
     * Stays true until setSpeed is first called; while it is true, getSpeed may return a per-type
     * value instead of speedValue.
     */
    public boolean speedDefault;

    public app.sheet.drawing.core.geom.IntPoint anchor;

    /**
     * Set by releaseResources so that later calls return at once.
     */
    public boolean disposed;

    public Unit(SheetContext sheetContext, UnitList list, int unitType)
    {
        retained = true;
        grouped = false;
        expanded = true;
        rotation = 0;
        widthPercent = 50;
        scale = 75;
        collapsed = false;
        maxSize = 100;
        reversed = false;
        depth = 0;
        attributes = new AttributeMap();
        locked = false;
        anchor = new app.sheet.drawing.core.geom.IntPoint(0, 0);
        speedValue = 0.0F;
        speedDefault = true;
        multiplier = 1;
        ratio = 0.0;
        disposed = false;
        context = sheetContext;
        // The type must be stored before applyTypeDefaults runs at the end, because every type
        // test reads it through getType.
        setType(unitType);
        ownerList = list;
        healthBar = new HealthBar(context, this, 12);
        moveSet = new StyleSet(context);
        alternateSet = new StyleSet(context);
        motion = new Motion(context);
        counter = new Counter(context, this);
        flagSet = new StyleSet(context);
        textBox = new TextBox(context, this);
        items = new ItemCollection(context, this);
        zOrder = 150;
        baseSet = new StyleSet(context);
        auxSet = new StyleSet(context);
        extraSet = new StyleSet(context);
        viewA = new View(context, this, 14);
        viewB = new View(context, this, 15);
        viewB.getStyle().setColor(ArgbColor.getDefault());
        // This must come last, because the defaults touch counter, moveSet, items and context,
        // which are only assigned above; calling it earlier would dereference null fields.
        applyTypeDefaults();
    }

    @Override
    public void setWidthPercent(int value) {
        // Clamps instead of rejecting: 5 becomes 10, 95 becomes 90, and 50 is kept.
        if (value < 10)
            value = 10;
        else if (value > 90)
            value = 90;

        widthPercent = value;
    }

    public int getTargetId() {
        return targetId;
    }

    @Override
    public AttributeModel getAttributes() {
        return attributes;
    }

    public UnitList getOwnerList() {
        return ownerList;
    }

    @Override
    public void setCollapsed(boolean value) {
        collapsed = value;
    }

    public void setTargetId(int value) {
        targetId = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getIndex() {
        // Recomputed on every call by searching the owner list, so the result changes whenever
        // units are inserted, removed or reordered.
        return ownerList.getUnits().indexOf(this);
    }

    @Override
    public void setReversed(boolean value) {
        reversed = value;
    }

    public int getOrdinal() {
        return ordinal;
    }

    @Override
    public void setLocked(boolean value) {
        locked = value;
    }

    public boolean isRangedType() {
        // Uses the same thirteen codes as isReadyAttack, which also requires an active move set.
        switch (getType()) {
            case 57:
            case 58:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return true;

            default:
                return false;
        }
    }

    @Override
    public StyleSetModel flagSet()
    {
        return flagSet;
    }

    public boolean isReadyAttack() {
        switch (getType()) {
            case 57:
            case 58:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                // For ranged types, the result depends only on whether the move set is active.
                if (getMoveSet().isActive())
                    return true;
                return false;

            default:
                return false;
        }
    }

    @Override
    public void setScale(int value) {
        // Values outside 5 to 200 leave the old scale unchanged; for example, 300 keeps the
        // constructor default of 75.
        if ((value < 5) || (value > 200))
            return;

        scale = value;
    }

    public TextBox getTextBox() {
        return textBox;
    }

    public boolean isTypeFourteen() {
        return getType() == 14;
    }

    @Override
    public StyleSetModel alternateSet()
    {
        return alternateSet;
    }

    public boolean isSpecialType() {
        switch (getType()) {
            case 54:
            case 1:
            case 4:
            case 7:
            case 10:
            case 29:
            case 51:
            case 15:
            case 19:
            case 32:
            case 22:
            case 38:
            case 41:
            case 25:
                return true;

            default:
                return false;
        }
    }

    public boolean isPrintable() {
        return printable;
    }

    /**
     * Accepts only types 1 and 4, which are also in isSpecialType.
     */
    public boolean isMoveTypeOne() {
        switch (getType()) {
            case 4:
            case 1:
                return true;
        }

        return false;
    }

    @Override
    public void setSpeed(float value) {
        // Clearing the flag ends the per-type default in getSpeed, even when the new value is 0.
        speedValue = value;
        speedDefault = false;
    }

    public boolean isMoveTypeThirtyEight() {
        switch (getType()) {
            case 38:
            case 41:
                return true;
        }

        return false;
    }

    @Override
    public void setMaxSize(int value) {
        // Only the upper end is capped: 500 is stored as 300, while zero and negative values are
        // stored as given.
        if (value > 300)
            maxSize = 300;
        else
            maxSize = value;
    }

    @Override
    public void setMultiplier(int value) {
        multiplier = value;
    }

    public boolean isAttackType() {
        switch (getType()) {
            case 23:
            case 2:
            case 5:
            case 8:
            case 39:
            case 11:
            case 20:
            case 16:
            case 42:
            case 30:
            case 52:
            case 26:
            case 33:
            case 55:
                return true;

            default:
                return false;
        }
    }

    @Override
    public void setMatchIds(int[] ids) {
        matchIds = ids;
    }

    public boolean isMoveTypeTwo() {
        switch (getType()) {
            case 2:
            case 5:
                return true;
        }

        return false;
    }

    public boolean isMoveTypeFourSix() {
        switch (getType()) {
            case 49:
            case 36:
            case 44:
            case 35:
            case 46:
            case 47:
            case 48:
            case 45:
                return true;
        }

        return false;
    }

    @Override
    public ViewModel viewB()
    {
        return viewB;
    }

    public boolean isMoveTypeFortyFive() {
        switch (getType()) {
            case 45:
            case 48:
                return true;
        }

        return false;
    }

    public int getOwnerSlot() {
        return ownerSlot;
    }

    public ItemCollection getItems() {
        return items;
    }

    public boolean isMoveTypeTwelve() {
        switch (getType()) {
            case 12:
            case 13:
                return true;
        }

        return false;
    }

    public boolean isTypeTwelveOrSixty() {
        switch (getType()) {
            case 64:
            case 62:
            case 63:
            case 12:
            case 13:
            case 60:
            case 61:
                return true;
        }

        return false;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setOption(int value) {
        // do nothing
    }

    public float getSpeed() {
        // With no setSpeed call yet, types 47, 48 and 36 report 25 and every other type reports
        // speedValue, which starts at 0.
        if (speedDefault) {
            switch (type) {
                case 47:
                case 48:
                case 36:
                    return 25.0F;
            }
        }

        return speedValue;
    }

    @Override
    public void setOptionFlag(boolean value) {
        // do nothing
    }

    public boolean matchesAnyType(int[] types) {
        // An empty array gives false; a null array throws NullPointerException when its length is
        // read.
        for(int index = 0; index < types.length; index++)
        {
            int candidate = types[index];
            if (getType() == candidate) {
                return true;
            }
        }

        return false;
    }

    @Override
    public StyleSetModel extraSet()
    {
        return extraSet;
    }

    /**
     * Compares against targetId, not the type code; an empty array gives false.
     */
    public boolean matchesAnyTargetId(int[] ids) {
        for(int index = 0; index < ids.length; index++)
        {
            int candidate = ids[index];
            if (targetId == candidate) {
                return true;
            }
        }

        return false;
    }

    // Runs once; owned resources are only disposed when called with true.
    public void releaseResources(boolean disposing) {
        // The guard makes this run at most once: disposed is set even when disposing is false, so
        // a later call with true returns here without disposing the owned objects.
        if (disposed)
            return;

        if (disposing) {
            if (counter != null)
                counter.dispose();

            if (motion != null)
                motion.dispose();

            if (healthBar != null)
                healthBar.dispose();

            if (viewA != null)
                viewA.dispose();

            if (viewB != null)
                viewB.dispose();

            // Only the brace-less if covers this loop, so null items are skipped; each non-null
            // CellRef at each index is disposed.
            if (items != null)
                for(int index = 0; index < items.getCount(); index++)
                {
                    CellRef item = items.getItem(index);
                    if (item != null) {
                        item.dispose();
                    }
                }

            if (cellRef != null)
                cellRef.dispose();

            // The if applies to the whole loop, so no entries are read when textBox is null; null
            // entries are skipped.
            if (textBox != null)
            for(int index = 0; index < textBox.getCount(); index++)
            {
                TextEntry entry = textBox.getEntry(index);
                if (entry != null) {
                    entry.dispose();
                }
            }

        }

        disposed = true;
    }

    @Override
    public int getLevel()
    {
        return level;
    }

    public boolean isMarked() {
        return marked;
    }

    @Override
    public void setOrdinal(int value) {
        ordinal = value;
    }

    public CellRef getCellRef()
    {
        return cellRef;
    }

    @Override
    public void setLabel(String value) {
        label = value;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public SheetContext getContext()
    {
        return context;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public StyleSet getAuxSet()
    {
        return auxSet;
    }

    @Override
    public CellRefModel cellRef()
    {
        return cellRef;
    }

    public HealthBar getHealthBar()
    {
        return healthBar;
    }

    @Override
    public void setLevel(int value) {
        level = value;
    }

    public StyleSet getExtraSet()
    {
        return extraSet;
    }

    @Override
    public HealthBarModel healthBar()
    {
        return healthBar;
    }

    public int getZOrder() {
        return zOrder;
    }

    @Override
    public void setHidden(boolean value) {
        hidden = value;
    }

    public UnitPath getOrCreatePrimaryPath() {
        // Created once on the first call; later calls return the same object with its state
        // untouched, the same as primaryPath().
        if (primaryPath == null)
            primaryPath = new UnitPath(context, this);

        return primaryPath;
    }

    public int getShift() {
        return shift;
    }

    public boolean isRetained() {
        return retained;
    }

    public UnitPath getOrCreateSecondaryPath() {
        if (secondaryPath == null)
            secondaryPath = new UnitPath(context, this);

        // Every call sets the path inactive, including when it already existed, so getting it also
        // resets it; secondaryPath() does the same.
        secondaryPath.setActive(false);
        return secondaryPath;
    }

    @Override
    public PathModel primaryPath()
    {
        if (primaryPath == null)
            primaryPath = new UnitPath(context, this);

        return primaryPath;
    }

    public StyleSet getBaseSet()
    {
        return baseSet;
    }

    @Override
    public void dispose() {
        // Owned objects are released before the instance itself is passed to the shared release
        // helper.
        releaseResources(true);
        app.sheet.common.util.Disposable.release(this);
    }

    @Override
    public void setMarked(boolean value) {
        marked = value;
    }

    public View getViewA()
    {
        return viewA;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;

        if ((other instanceof Unit))
        {
            Unit unit = (Unit)other;

            // Equality requires the same object; when it holds, the owner lists are necessarily
            // the same too, so the result matches identity.
            if (this != other)
                return false;

            if (ownerList != unit.ownerList)
                return false;

            return true;
        }

        return false;
    }

    @Override
    public StyleSetModel moveSet()
    {
        return moveSet;
    }

    @Override
    public void setType(int value) {
        type = value;
    }

    @Override
    public void applyTheme(Theme theme) {
        // do nothing
    }

    public View getViewB()
    {
        return viewB;
    }

    @Override
    public void finalize() throws Exception {
        releaseResources(false);
    }

    @Override
    public void setGrouped(boolean value) {
        grouped = value;
        // Any call, with either value, also sets expanded to false.
        expanded = false;
    }

    public StyleSet getMoveSet()
    {
        return moveSet;
    }

    public boolean isTypeFiftySevenToNine() {
        switch (getType()) {
            case 59:
            case 58:
            case 57:
                return true;
        }

        return false;
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    public PathModel secondaryPath()
    {
        if (secondaryPath == null)
            secondaryPath = new UnitPath(context, this);

        secondaryPath.setActive(false);
        return secondaryPath;
    }

    public int getWidthPercent() {
        return widthPercent;
    }

    @Override
    public int hashCode()
    {
        // Built from the current position: a unit at index 2 hashes to 3 plus the owner list's
        // hash, so the value changes when the unit moves within its list.
        return getIndex() + 1 + ownerList.hashCode();
    }

    @Override
    public MotionModel motion()
    {
        return motion;
    }

    @Override
    public void setDepth(int value) {
        depth = value;
    }

    public int getScale()
    {
        return scale;
    }

    @Override
    public void setRatio(double value) {
        ratio = value;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void setOwnerSlot(int value) {
        ownerSlot = value;
    }

    public Motion getMotion()
    {
        return motion;
    }

    public StyleSet getFlagSet()
    {
        return flagSet;
    }

    @Override
    public TextBoxModel textBox()
    {
        return textBox;
    }

    @Override
    public void setSelected(boolean value) {
        selected = value;
    }

    public Counter getCounter()
    {
        return counter;
    }

    public void setOwnerList(UnitList list) {
        ownerList = list;
    }

    @Override
    public int getType()
    {
        return type;
    }

    @Override
    public void setShift(int value) {
        // Values outside −100 to 100 are ignored instead of clamped, so 150 leaves shift as it
        // was.
        if ((value < -100) || (value > 100))
            return;

        shift = value;
    }

    @Override
    public void setAuxIndex(int value) {
        auxIndex = value;
    }

    public void setContext(SheetContext value)
    {
        context = value;
    }

    @Override
    public StyleSetModel auxSet()
    {
        return auxSet;
    }

    @Override
    public void setPrintable(boolean value) {
        printable = value;
    }

    public int getMultiplier() {
        return multiplier;
    }

    @Override
    public CounterModel counter()
    {
        return counter;
    }

    public double getRatio() {
        return ratio;
    }

    @Override
    public boolean isHidden()
    {
        return hidden;
    }

    @Override
    public void setAuxFlag(boolean value) {
        // do nothing
    }

    public int[] getMatchIds()
    {
        return matchIds;
    }

    @Override
    public ItemCollectionModel items()
    {
        return items;
    }

    public boolean allMoveSetsReady() {
        // Returns true when the iterator runs out and false at the first item whose move set is
        // not ready; an empty collection gives true.
        Iterator iterator = items.iterator();
        CellRef item;
        do {
            if (iterator.hasNext()) {
                item = (CellRef)iterator.next();
            } else {
                return true;
            }
        } while (item.getMoveSet().isReady());
        return false;
    }

    @Override
    public void setQuoted(boolean value) {
        quoted = value;
    }

    public int getCostFor()
    {
        // Maps type codes in groups to a cost; for example, types 12 and 13 give 9, type 59 gives
        // 3, and any code not listed, such as 43's neighbour 73, falls through to 100.
        switch (getType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return 2;

            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return 4;

            case 12:
            case 13:
                return 9;

            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                return 5;

            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                return 10;

            case 35:
            case 36:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                return 1;

            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                return 6;

            case 57:
            case 58:
                return 8;

            case 59:
                return 3;

            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return 7;
        }

        return 100;
    }

    @Override
    public StyleSetModel baseSet()
    {
        return baseSet;
    }

    public String getDisplayName()
    {
        // Unlabelled units are named from their one-based position, so the unit at index 0 shows
        // as "S1".
        return (label == null) ? ("S" + (1 + getIndex())) : label;
    }

    // Applies the defaults that depend on the unit type.
    public final void applyTypeDefaults() {
        switch (getType()) {
            // For these types, setShift(100) is at the top of its accepted range, so the value is
            // stored.
            case 7:
            case 10:
            case 15:
            case 20:
            case 19:
            case 11:
            case 16:
            case 8:
                setShift(100);
                return;

            case 38:
            case 37:
            case 39:
                getCounter().setValue(1);
                return;

            case 60:
                moveSet.setMode(0);
                return;

            case 61:
                setMarked(true);
                return;

            case 62:
                getCounter().setValue(1);
                setMarked(true);
                return;

            // Only these two types get a CellRef, which is owned by the item collection; they also
            // start collapsed.
            case 46:
            case 49:
                cellRef = new CellRef(context);
                cellRef.setOwner(items);
                setCollapsed(true);
                return;

            // Types 57 and 64 end the switch here, so their only default is a counter value of 1.
            case 57:
            case 64:
                getCounter().setValue(1);
        }
    }

    public int getMaxSize()
    {
        return maxSize;
    }

    @Override
    public void setZOrder(int value) {
        // Values outside 0 to 500 are ignored, leaving the previous order, which starts at 150.
        if ((value < 0) || (value > 500))
            return;

        zOrder = value;
    }

    public boolean isQuoted() {
        return quoted;
    }

    public boolean isReversed() {
        return reversed;
    }

    public int getDepth()
    {
        return depth;
    }

    @Override
    public ViewModel viewA()
    {
        return viewA;
    }

    public int getAuxIndex()
    {
        return auxIndex;
    }

    @Override
    public String getName() {
        String name;

        if (label == null) {
            // Unlabelled units take a prefix chosen by the document region's language id, followed
            // by ordinal + 1, so ordinal 0 gives the prefix followed by 1.
            name = LocalizedNames.unitPrefix(context.getDocument().getSettings().getRegion().getLanguageId()) + (1 + getOrdinal());
        } else if (label.length() > 255) {
            // Labels longer than 255 characters are cut to their first 255; shorter labels are
            // returned unchanged.
            name = label.substring(0, 255);
        } else {
            name = label;
        }

        return name;
    }

    public boolean allStageThree() {
        int expected = 3;

        // The same exhaust-or-stop loop as allMoveSetsReady, here requiring every item's stage to
        // equal 3; no items gives true.
        Iterator iterator = items.iterator();
        CellRef item;
        do {
            if (iterator.hasNext()) {
                item = (CellRef)iterator.next();
            } else {
                return true;
            }
        } while (expected == item.getStage());
        return false;
    }

    @Override
    public void setRotation(int value) {
        // The Java remainder keeps the sign: 370 becomes 10, 720 becomes 0, and −30 stays −30.
        rotation = value % 360;
    }

    public boolean allLevelThree() {
        int expected = 3;

        // Requires every item's level to equal 3, returning false at the first mismatch; no items
        // gives true.
        Iterator iterator = items.iterator();
        CellRef item;
        do {
            if (iterator.hasNext()) {
                item = (CellRef)iterator.next();
            } else {
                return true;
            }
        } while (expected == item.getLevel());
        return false;
    }

    @Override
    public void setRetained(boolean value) {
        retained = value;
    }

    public int getLayer() {
        // Hidden units report layer 2 and visible ones report layer 1.
        return isHidden() ? 2 : 1;
    }
}
