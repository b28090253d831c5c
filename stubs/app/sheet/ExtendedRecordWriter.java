package app.sheet;

/**
 * STAND-IN for the record writer that widens records into the extended layout (4-byte lengths),
 * part of the file writers, which are not in the library's sources. This one writes each record
 * as it is given.
 */
public class ExtendedRecordWriter extends RecordWriter {
}
