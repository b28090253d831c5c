/*
 * Turns bytes in a numbered code page into strings by mapping the number to a charset once and
 * decoding with that charset.
 */
package app.sheet;

import java.nio.charset.Charset;

/**
 * Decodes the 8-bit text of older workbooks in a Windows code page (1252 when a code page is not
 * known here).
 */
public class CodePageDecoder {
    public final Charset charset;

    public CodePageDecoder(Charset charset) {
        this.charset = charset;
    }

    public static CodePageDecoder forCodePage(int codePage) {
        // Other numbers are tried as windows-n. Charset.forName signals an illegal or unsupported
        // name with an IllegalArgumentException subtype, which triggers the fallback.
        String name = codePage == 1200 ? "UTF-16LE" : codePage == 65001 ? "UTF-8" : "windows-" + codePage;
        try {
            return new CodePageDecoder(Charset.forName(name));
        } catch (IllegalArgumentException e) {
            return new CodePageDecoder(Charset.forName("windows-1252"));
        }
    }

    public String decode(byte[] data, int offset, int length) {
        return new String(data, offset, length, charset);
    }
}
