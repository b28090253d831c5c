package app.sheet;

/**
 * STAND-IN for the record writer that packs records into the compact layout (2-byte lengths),
 * part of the file writers, which are not in the library's sources. This one writes each record
 * as it is given.
 */
public class CompactRecordWriter extends RecordWriter {
}
