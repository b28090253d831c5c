/*
 * count is the total selected after the change, so the host can update a counter without tracking
 * the selection itself.
 */
package doc.convert.app.interfaces;

/** Told when a row's check box changes, with the number of rows now selected. */
public interface ItemSelectedListener {
    void onItemSelected(boolean selected, int count);
}
