// Stand-in for Material Dialogs 0.9 (com.afollestad.materialdialogs), which cannot run here (built on the old support library): only the members this app calls.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
