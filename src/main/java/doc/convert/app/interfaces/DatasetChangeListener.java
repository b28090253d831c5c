/*
 * Single callback a tool calls so the file list reloads from storage.
 */
package doc.convert.app.interfaces;

/** Told to reload the file list after a tool wrote or removed files. */
public interface DatasetChangeListener {
    void updateDataset();
}
