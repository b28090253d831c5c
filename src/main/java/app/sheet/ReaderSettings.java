package app.sheet;

/**
 * Settings of a workbook reader.
 */
public class ReaderSettings {
}
