/*
 * Holds plain mutable fields for a position mode and for start and end cells, each given as a row
 * or column index plus a pixel offset.
 */
package app.sheet;

/**
 * The arguments of a setPositionBounds call, kept until the next call replays them.
 */
public class AnchorSnapshot {
    public int mode;
    public int startRow;
    public int startRowOffset;
    public int startColumn;
    public int startColumnOffset;
    public int endRow;
    public int endRowOffset;
    public int endColumn;
    public int endColumnOffset;
}
