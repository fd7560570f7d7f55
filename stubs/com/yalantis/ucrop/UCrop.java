// Stand-in for uCrop's UCrop request (com.yalantis:ucrop, JitPack-only, not served): the crop intent and its options, under the app's "Cross_Stitch." extra keys.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final String EXTRA_PREFIX = "Cross_Stitch";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";

    /** The caller aims it at UCropActivity and adds the options as extras. */
    public final Intent intent = new Intent();
    public final Bundle options = new Bundle();

    /** A crop of source, written to destination. */
    public static UCrop of(Uri source, Uri destination) {
        UCrop request = new UCrop();
        request.options.putParcelable(EXTRA_INPUT_URI, source);
        request.options.putParcelable(EXTRA_OUTPUT_URI, destination);
        return request;
    }
}
