/*
 * A record of type 453 that holds an item's text, written by ByteUtil.putString into a buffer of
 * four bytes plus two per character.
 */
package app.sheet;

import app.sheet.common.util.ByteUtil;

public class StringRecord extends IntRecord {
   public StringRecord(TextItem item) throws Exception {
      this.recordType = 453;
      this.data = new byte[4 + item.text.length() * 2];
      ByteUtil.putString(this.data, 0, item.text);
   }
}
