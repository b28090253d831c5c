/*
 * A page collection of charts whose get reads the items list by position.
 */
package app.sheet;

public class ChartCollection extends PageCollection<Chart> {
    @Override
    public Chart get(int index) {
        return items.get(index);
    }
}
