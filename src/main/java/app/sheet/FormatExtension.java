/*
 * Keeps the format bytes as one array, null until set.
 */
package app.sheet;

/**
 * Format data a paragraph carries for its writer, kept as read.
 */
public class FormatExtension {
    public byte[] data;
}
