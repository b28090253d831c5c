/*
 * A record whose type is set to 20 and which stores no data.
 */
package app.sheet;

public class EmptyRecord extends IntRecord {
   public EmptyRecord(Object source) {
      this.recordType = 20;
   }
}
