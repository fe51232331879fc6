/*
 * Stand-in for material-dialogs' DialogAction (com.afollestad.material-dialogs:core 0.9.x, built
 * on the old support libraries and not usable with AndroidX): the button a callback is called for.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
