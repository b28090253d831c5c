// Stand-in for Neumorphism (soup.neumorphism), which no registry here serves: only the members this app calls.
package soup.neumorphism;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout on a soft, rounded, slightly raised light background (no neumorphic shadows). */
public class NeumorphCardView extends FrameLayout {

    public NeumorphCardView(Context context) {
        this(context, null);
    }

    public NeumorphCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeumorphCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        // Fixed look; attrs go unread, though the library reads its shape and shadow settings from
        // them.
        background.setColor(0xFFECF0F3);
        background.setCornerRadius(12 * density);
        setBackground(background);
        setElevation(2 * density);
    }
}
