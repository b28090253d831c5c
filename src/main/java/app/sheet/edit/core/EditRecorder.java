/*
 * Single shared recorder that adds bands to an edit's list.
 */
package app.sheet.edit.core;

import app.sheet.Band;
import app.sheet.Edit;

/**
 * Appends the bands that describe a selection to an edit.
 */
public final class EditRecorder {
    public static final EditRecorder INSTANCE = new EditRecorder();

    private EditRecorder() {
    }

    public void append(Edit edit, Band band) {
        // Bands are appended in call order; nothing checks for duplicates.
        edit.bands.add(band);
    }
}
