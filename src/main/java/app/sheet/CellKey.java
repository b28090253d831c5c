/*
 * A column and the formula found in that cell, as filled by CellIndex.lookup.
 */
package app.sheet;

/**
 * A column key of a row in the cell index, and the formula entry of that cell.
 */
public class CellKey {
    public int column;
    public Formula entry;
}
