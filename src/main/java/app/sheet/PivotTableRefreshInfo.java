/*
 * Holds who last refreshed a pivot table and when, the time kept as a plain number.
 */
package app.sheet;

public class PivotTableRefreshInfo {
    public String refreshedBy;
    public double refreshedDate;
}
