/*
 * Nullable typeface with name, text and mutable opacity defaulting to 1.
 */
package app.model

import android.graphics.Typeface

data class TextFont(val typeface: Typeface?,val name:String,val text:String,var opacity:Float=1f)
