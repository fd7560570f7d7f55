// Stand-in for FastKV (io.github.billywei01:fastkv), which the Maven registry does not serve. adapt hands back the platform SharedPreferences of that name.
package io.fastkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class FastPreferences {
    private FastPreferences() {
    }

    public static SharedPreferences adapt(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
