/*
 * Checks how Unit derives its defaults from the type code passed to its constructor, how its
 * setters clamp or ignore values out of range, and that equality is object identity. The unit
 * helper builds every unit on the shared SheetContext and UnitList and adds it to that list, so
 * the list holds every unit the test has made so far.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UnitTest {
    private final SheetContext context = new SheetContext(new Workbook());
    private final UnitList list = new UnitList();

    private Unit unit(int type) {
        Unit unit = new Unit(context, list, type);
        list.getUnits().add(unit);
        return unit;
    }

    @Test
    public void defaultsFollowTheType() {
        Unit plain = unit(0);
        // A type 0 unit starts at z-order 150, a counter of 0, no cell reference and the name S1.
        assertEquals(150, plain.getZOrder());
        assertEquals(0, plain.getCounter().getValue());
        assertNull(plain.getCellRef());
        assertEquals("S1", plain.getName());

        assertEquals(1, unit(38).getCounter().getValue());
        assertEquals(100, unit(7).getShift());

        // Type 60 starts with its move set off, so it is never ready.
        Unit ranged = unit(60);
        assertTrue(ranged.isRangedType());
        assertFalse(ranged.isReadyAttack());
        assertTrue(unit(61).isMarked());

        Unit linked = unit(46);
        assertNotNull(linked.getCellRef());
        // The cell reference made for type 46 belongs to the unit's own items, so it points back
        // into that unit.
        assertEquals(linked.items, linked.getCellRef().owner);
        assertTrue(linked.collapsed);

        // Names count from the ordinal; settings are clamped or ignored out of range.
        plain.setOrdinal(4);
        assertEquals("S5", plain.getName());
        plain.setWidthPercent(95);
        // 95 is brought down to 90, so 90 is the widest setting kept.
        assertEquals(90, plain.widthPercent);
        // setZOrder(600) is ignored rather than clamped, so the order stays at the default 150.
        plain.setZOrder(600);
        assertEquals(150, plain.getZOrder());
    }

    @Test
    public void unitEqualsOnlyItself() {
        Unit plain = unit(0);
        assertTrue(plain.equals(plain));
        // Two type 0 units with identical defaults are still unequal, and a String equal to the
        // name never matches, so contains on the list cannot find a unit by its name.
        assertFalse(plain.equals(unit(0)));
        assertFalse(plain.equals("S1"));
        assertFalse(list.getUnits().contains("S1"));
    }
}
