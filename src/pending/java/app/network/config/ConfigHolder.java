/*
 * Holds process-wide configuration in static fields and lazily builds one shared wuw client named
 * "v_config", which later calls reuse.
 */
package app.network.config;

import android.content.Context;

import com.bytedance.sdk.component.tcp.HY.wuw;

import java.util.concurrent.TimeUnit;

public abstract class ConfigHolder {

    public static Context appContext;

    public static wuw configClient;

    public static int logLevel = 1;

    public static String configName;

    public static boolean initialized;

    /**
     * Returns the cached client. Once it is built, the builder settings are not applied again
     * unless configClient is set back to null.
     */
    public static wuw getConfigClient() {
        if (configClient == null) {
            // 首次调用时创建，三项超时均为 10 秒
            wuw.HY b = new wuw.HY("v_config");
            configClient = b
                    .HY(10000L, TimeUnit.MILLISECONDS)
                    .tcp(10000L, TimeUnit.MILLISECONDS)
                    .mo(10000L, TimeUnit.MILLISECONDS)
                    .HY();
        }
        return configClient;
    }
}
