package app.sheet.base.system.fonts;

import app.sheet.base.system.drawing.Font;

import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

/**
 * STAND-IN for the font manager (font lookup and glyph metrics), which is not in the library's
 * sources. This one measures text with the metrics of the PDF standard fonts through
 * pdfbox-android: Helvetica, or Times and Courier when the font name asks for a serif or fixed
 * font.
 */
public class FontManager {
    public PDType1Font resolve(Font font) {
        String name = font == null || font.name == null ? "" : font.name.toLowerCase();
        boolean bold = font != null && font.bold;
        boolean italic = font != null && font.italic;
        if (name.contains("courier") || name.contains("mono")) {
            return bold ? (italic ? PDType1Font.COURIER_BOLD_OBLIQUE : PDType1Font.COURIER_BOLD) : italic ? PDType1Font.COURIER_OBLIQUE : PDType1Font.COURIER;
        }
        if (name.contains("times") || name.contains("serif") && !name.contains("sans")) {
            return bold ? (italic ? PDType1Font.TIMES_BOLD_ITALIC : PDType1Font.TIMES_BOLD) : italic ? PDType1Font.TIMES_ITALIC : PDType1Font.TIMES_ROMAN;
        }
        return bold ? (italic ? PDType1Font.HELVETICA_BOLD_OBLIQUE : PDType1Font.HELVETICA_BOLD) : italic ? PDType1Font.HELVETICA_OBLIQUE : PDType1Font.HELVETICA;
    }

    // Width in points; characters the font cannot encode count as an average glyph.
    public float measureWidth(String text, Font font) {
        PDType1Font pdf = resolve(font);
        float size = font == null ? 11 : font.size;
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            try {
                width += pdf.getStringWidth(text.substring(i, i + 1));
            } catch (Exception e) {
                width += 556;
            }
        }
        return width / 1000f * size;
    }

    // Line height in points.
    public float measureHeight(Font font) {
        return (font == null ? 11 : font.size) * 1.2f;
    }
}
