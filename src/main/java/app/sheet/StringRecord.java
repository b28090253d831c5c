package app.sheet;

public class StringRecord extends IntRecord {
   public StringRecord(TextItem item) throws Exception {
      this.recordType = 453;
      this.data = new byte[4 + item.text.length() * 2];
      StringCodec.writeString(this.data, 0, item.text);
   }
}
