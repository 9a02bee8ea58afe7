// Stand-in for Anko (org.jetbrains.anko) the TextView.textColor extension property: sets the text colour.
@file:JvmName("AnkoTextColorKt")
package org.jetbrains.anko

import android.widget.TextView

/**
 * Anko's getter throws; this stub returns currentTextColor.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
