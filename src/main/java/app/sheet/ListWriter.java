/*
 * Writes the list as an opening fixed-value IntRecord, then one ItemRecord per entry with a
 * separator IntRecord after each, then a closing IntRecord, all to the inherited out.
 */
package app.sheet;

public class ListWriter extends RecordGroupWriter {
   public RecordList list;

   public ListWriter(RecordList list) {
      this.list = list;
   }

   @Override
   public void writeRecords() throws Exception {
      new IntRecord(1115).writeTo(out);
      int count = this.list.getCount();

      for (int i = 0; i < count; i++) {
         new ItemRecord(this.list.get(i)).writeTo(out);
         new IntRecord(1084).writeTo(out);
      }

      new IntRecord(1116).writeTo(out);
   }
}
