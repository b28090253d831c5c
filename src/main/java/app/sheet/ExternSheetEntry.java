/*
 * Holds a book number and a first and last sheet number.
 */
package app.sheet;

public class ExternSheetEntry {
    public int book;
    public int firstSheet;
    public int lastSheet;
}
