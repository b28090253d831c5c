/*
 * Keeps an arrow icon in step with a Material bottom sheet: onStateChanged snaps it to 0 or 180
 * degrees when the sheet settles, and onSlide turns it continuously while the sheet moves.
 */
package app.pdf.core.util;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Turns the sheet's arrow with the sheet: up when collapsed, down when expanded. */
public class BottomSheetArrowCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final ImageView arrow;
    private final boolean isAdded;

    public BottomSheetArrowCallback(ImageView arrow, boolean isAdded) {
        this.arrow = arrow;
        this.isAdded = isAdded;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Other states, such as dragging, settling or hidden, leave the rotation where onSlide put
        // it.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) arrow.setRotation(180);
        else if (newState == BottomSheetBehavior.STATE_COLLAPSED) arrow.setRotation(0);
    }

    /**
     * slideOffset is 0 when collapsed and 1 when expanded, so 0.5 gives 90 degrees and the ends
     * agree with onStateChanged; between collapsed and hidden the offset is negative and the arrow
     * turns the other way.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // isAdded: whether the host fragment was attached when the callback was made
        if (isAdded) arrow.setRotation(slideOffset * 180);
    }
}
