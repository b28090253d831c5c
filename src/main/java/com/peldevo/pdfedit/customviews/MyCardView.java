/*
 * Builds a compound view by inflating item_view_enhancement_option into this LinearLayout and
 * keeping its option_name text and option_image icon. The one-argument constructor only inflates,
 * while the attribute constructors also fill both children from the option_text and option_icon
 * attributes.
 */
package com.peldevo.pdfedit.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldevo.pdfedit.R;

public class MyCardView extends LinearLayout {
    public TextView optionName;
    public ImageView optionImage;

    public MyCardView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Each constructor calls exactly one of initViews or initAttributes, since both inflate;
     * calling both would add the layout twice.
     */
    public final void initViews() {
        LinearLayout.inflate(getContext(), R.layout.item_view_enhancement_option, this);
        optionName = findViewById(R.id.option_name);
        optionImage = findViewById(R.id.option_image);
    }

    public final void initAttributes(AttributeSet attrs) {

        LinearLayout.inflate(getContext(), R.layout.item_view_enhancement_option, this);
        // The TypedArray must be read before recycle() at the end; reading it afterwards is
        // invalid.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyCardView);
        optionName = findViewById(R.id.option_name);
        optionImage = findViewById(R.id.option_image);
        // A missing option_text gives null, which setText shows as empty text; a missing
        // option_icon gives a null drawable, clearing the image.
        optionName.setText(typedArray.getString(R.styleable.MyCardView_option_text));
        Drawable image = typedArray.getDrawable(R.styleable.MyCardView_option_icon);
        optionImage.setImageDrawable(image);
        typedArray.recycle();
    }

    public MyCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public MyCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }
}
