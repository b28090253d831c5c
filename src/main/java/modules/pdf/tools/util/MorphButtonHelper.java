/*
 * Restyles a tool screen's two MorphingButtons by morphing them instantly to a new colour while
 * keeping their text.
 */
package modules.pdf.tools.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.dd.morphingbutton.MorphingButton;
import com.peldevo.pdfedit.R;

import java.io.File;

/**
 * The two buttons of a tool screen: "choose a file" and the action. Reset, the action is grey and
 * disabled; once a file is chosen its name shows on the first and the action turns blue.
 */
public class MorphButtonHelper {
    private final Activity activity;

    public MorphButtonHelper(Activity activity) {
        this.activity = activity;
    }

    public void resetButtons(MorphingButton selectButton, MorphingButton actionButton) {
        // The text is set before morphing because morph copies the button's current text into its
        // params.
        selectButton.setText(R.string.select_file);
        morph(selectButton, R.color.mb_blue);
        morph(actionButton, R.color.mb_gray);
        actionButton.setEnabled(false);
    }

    public void setTextAndActivate(String path, MorphingButton selectButton, MorphingButton actionButton) {
        // Only the label changes here; the select button keeps the colour from its last reset.
        selectButton.setText(new File(path).getName());
        morph(actionButton, R.color.mb_blue);
        actionButton.setEnabled(true);
    }

    private void morph(MorphingButton button, int color) {
        int c = ContextCompat.getColor(activity, color);
        // Duration 0 makes the change instant, and because the pressed colour equals the normal
        // one, pressing shows no colour change.
        button.morph(MorphingButton.Params.create().duration(0).cornerRadius(8).color(c).colorPressed(c)
                .text(button.getText().toString()));
    }
}
