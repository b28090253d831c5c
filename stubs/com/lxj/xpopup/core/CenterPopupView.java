// Stand-in for XPopup 2.x (com.lxj.xpopup), which no registry here serves: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** A popup whose content is centred on the screen (the BasePopupView default placement). */
public class CenterPopupView extends BasePopupView {

    /** The centred box that holds the popup's content; subclasses may add views built in code. */
    protected final FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = container;
    }
}
