/*
 * Builds a record with type 2116 whose buffer has eight bytes plus two per character, with the
 * text written at offset four.
 */
package app.sheet;

import app.sheet.common.util.ByteUtil;

public class TextBuffer extends IntRecord {

    public TextBuffer(TextSource source) throws Exception {
        recordType = 2116;
        data = new byte[8 + source.text.length() * 2];
        ByteUtil.putString(data, 4, source.text);
    }
}
