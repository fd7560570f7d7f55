// Stand-in for FastKV (io.github.billywei01:fastkv), which the Maven registry does not serve. Keeps the executor the app sets; the stand-in does no background writes, so it is
// not used.
package io.fastkv;

import java.util.concurrent.Executor;

public final class FastKVConfig {
    private static Executor executor;

    private FastKVConfig() {
    }

    public static void setExecutor(Executor executor) {
        FastKVConfig.executor = executor;
    }
}
