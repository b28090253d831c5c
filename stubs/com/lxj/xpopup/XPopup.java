// Stand-in for XPopup 2.x (com.lxj.xpopup), which no registry here serves: only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class XPopup {

    private XPopup() {
    }

    /** Collects options, then builds a popup carrying them (call show() on it). */
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            info.isDismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            info.isDismissOnTouchOutside = value;
            return this;
        }

        public Builder autoOpenSoftInput(Boolean value) {
            info.autoOpenSoftInput = value;
            return this;
        }

        public Builder moveUpToKeyboard(Boolean value) {
            info.isMoveUpToKeyboard = value;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            info.isDestroyOnDismiss = value;
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return apply(new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel));
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                                    CharSequence hint, OnInputConfirmListener inputConfirmListener) {
            return apply(new InputConfirmPopupView(context, title, content, inputContent, hint, inputConfirmListener));
        }

        public LoadingPopupView asLoading(CharSequence title, LoadingPopupView.Style style) {
            return apply(new LoadingPopupView(context, title, style));
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return apply(popupView);
        }

        /**
         * Copies just these five options onto the popup's own PopupInfo, whereas XPopup's builder
         * hands its whole PopupInfo object to the popup it builds.
         */
        private <V extends BasePopupView> V apply(V popup) {
            PopupInfo target = popup.popupInfo;
            target.isDismissOnBackPressed = info.isDismissOnBackPressed;
            target.isDismissOnTouchOutside = info.isDismissOnTouchOutside;
            target.autoOpenSoftInput = info.autoOpenSoftInput;
            target.isMoveUpToKeyboard = info.isMoveUpToKeyboard;
            target.isDestroyOnDismiss = info.isDestroyOnDismiss;
            return popup;
        }
    }
}
