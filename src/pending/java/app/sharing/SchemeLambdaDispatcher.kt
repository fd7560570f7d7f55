package app.sharing

import com.google.android.material.color.utilities.ContrastCurve as a_2
import com.google.android.material.color.utilities.MaterialDynamicColors as f_2
import android.content.Context
import android.net.Uri
import android.view.View
import app.ui.dialog.CardItem
import board.BoardCell
import com.google.firebase.dynamiclinks.DynamicLink
import registry.NavGraphRouteIndex

/**
 * Each instance is one function chosen by caseId. Every branch casts its input, so a value of the
 * wrong type throws ClassCastException. Any id other than 0 to 28, including negatives, falls to
 * the last branch.
 */
class SchemeLambdaDispatcher(
    val caseId: Int
) : (Any?) -> Any? {

    /**
     * The argument is never stored; this constructor always selects case 5.
     */
    constructor(colors: f_2) : this(5)

    override fun invoke(input: Any?): Any? = when (caseId) {
        0 -> {
            // Cases 0 to 17 take the same scheme type and return either a field of it or a value
            // that depends on scheme.c.
            val scheme = input as X7.a_2
            if (scheme.c) 80.0 else 40.0
        }
        1 -> {
            val scheme = input as X7.a_2
            scheme.h
        }
        2 -> {
            val scheme = input as X7.a_2
            if (scheme.c) {
                a_2(12.0, 12.0, 16.0, 20.0).a(scheme.d)
            } else {
                a_2(94.0, 94.0, 92.0, 90.0).a(scheme.d)
            }
        }
        3 -> {
            val scheme = input as X7.a_2
            scheme.h
        }
        4 -> {
            val scheme = input as X7.a_2
            if (scheme.c) 90.0 else 10.0
        }
        5 -> {
            val scheme = input as X7.a_2
            f_2.c(scheme)
        }
        6 -> {
            val scheme = input as X7.a_2
            scheme.j
        }
        7 -> {
            val scheme = input as X7.a_2
            if (scheme.c) 80.0 else 40.0
        }
        8 -> {
            val scheme = input as X7.a_2
            if (scheme.c) {
                a_2(10.0, 10.0, 11.0, 12.0).a(scheme.d)
            } else {
                a_2(96.0, 96.0, 96.0, 95.0).a(scheme.d)
            }
        }
        9 -> {
            val scheme = input as X7.a_2
            scheme.g
        }
        10 -> {
            val scheme = input as X7.a_2
            // Cases 10 and 14 differ only when Q3.a_2.e holds and scheme.c is false: 90.0 here
            // versus 100.0.
            if (Q3.a_2.e(scheme)) {
                if (scheme.c) 10.0 else 90.0
            } else {
                if (scheme.c) 20.0 else 100.0
            }
        }
        11 -> {
            val scheme = input as X7.a_2
            scheme.h
        }
        12 -> {
            val scheme = input as X7.a_2
            if (scheme.c) 90.0 else 20.0
        }
        13 -> {
            val scheme = input as X7.a_2
            scheme.f
        }
        14 -> {
            val scheme = input as X7.a_2
            if (Q3.a_2.e(scheme)) {
                if (scheme.c) 10.0 else 100.0
            } else {
                if (scheme.c) 20.0 else 100.0
            }
        }
        15 -> {
            val scheme = input as X7.a_2
            scheme.h
        }
        16 -> {
            val scheme = input as X7.a_2
            if (scheme.c) {
                a_2(22.0, 22.0, 26.0, 30.0).a(scheme.d)
            } else {
                a_2(90.0, 90.0, 84.0, 80.0).a(scheme.d)
            }
        }
        17 -> {
            val scheme = input as X7.a_2
            scheme.h
        }
        18 -> {
            // These branches only check the input type and return Unit; a mismatch throws.
            input as DynamicLink.AndroidParameters.Builder
            Unit
        }
        19 -> {
            val builder = input as DynamicLink.GoogleAnalyticsParameters.Builder
            // The caller's builder is changed in place and the result is Unit.
            builder.setSource("android-app")
            builder.setMedium("social")
            builder.setCampaign("mgm")
            Unit
        }
        20 -> {
            val builder = input as DynamicLink.SocialMetaTagParameters.Builder
            builder.setTitle("Cross Stitch")
            builder.setImageUrl(Uri.parse("https://share.example/ixvetix_logo.png"))
            builder.setDescription("Take up a relaxing hobby, such as cross stitch.")
            Unit
        }
        21 -> {
            input as Int
            Unit
        }
        22 -> {
            input as NavGraphRouteIndex
            Unit
        }
        23 -> {
            input as BoardCell
            Unit
        }
        24 -> {
            val context = input as Context
            // A new View is built on each call; keepScreenOn has an effect only while the view is
            // attached to a window.
            View(context).apply {
                keepScreenOn = true
            }
        }
        // The input is returned unchanged but still must be an Int.
        25 -> input as Int
        26 -> {
            input as BoardCell
            Unit
        }
        27 -> {
            input as BoardCell
            Unit
        }
        28 -> {
            input as BoardCell
            Unit
        }
        else -> {
            input as CardItem
            Unit
        }
    }
}
