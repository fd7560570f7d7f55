/*
 * Builds Coil's two-tier memory cache: a weak-reference pool plus a strong cache capped at a
 * fraction of the app's heap. memoryFraction is set from ActivityManager at construction and can
 * be changed before buildCaches runs. Each call to buildCaches reads it once and sizes a fresh
 * strong cache from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE") // Coil's memory cache classes are internal

package app.cache2

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat
import coil.memory.RealWeakMemoryCache
import app.dispatch.TaggedDelegate
import coil.memory.EmptyWeakMemoryCache
import app.ui.PageSource
import coil.memory.EmptyStrongMemoryCache
import coil.memory.RealStrongMemoryCache
import coil.memory.RealMemoryCache
import coil.memory.StrongMemoryCache
import coil.memory.WeakMemoryCache

class MemoryCacheConfig(private val context: Context) {
    val memoryCacheEnabled = true
    /**
     * Low-RAM devices get 15% of the heap and others 20%. Any failure to get the service falls
     * back to 20%.
     */
    var memoryFraction = try {
        val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
        if (manager.isLowRamDevice) 0.15 else 0.2
    } catch (e: Exception) {
        0.2
    }
    val poolEnabled = true

    fun buildCaches(): RealMemoryCache {
        val reusePool: WeakMemoryCache = if (poolEnabled) RealWeakMemoryCache() else EmptyWeakMemoryCache()

        val memoryCache: StrongMemoryCache = if (memoryCacheEnabled) {
            var maxSize = 0
            val fraction = memoryFraction
            if (fraction > 0.0) {
                // Memory class in MB; 256 is used when it can't be read.
                var memoryClass = 256
                try {
                    val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                    // Apps that declare a large heap use the larger memory class. If the lookup
                    // throws, the 256 MB default stays.
                    memoryClass = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0)
                        manager.largeMemoryClass
                    else manager.memoryClass
                } catch (e: Exception) {
                }
                // Converts MB to bytes. For example, 0.2 × 256 × 1024 × 1024 = 53,687,091.2, which
                // truncates to 53,687,091 bytes.
                maxSize = (fraction * memoryClass * 1024.0 * 1024.0).toInt()
            }
            // A fraction of zero or less leaves maxSize at 0, which gives an empty strong cache
            // that still holds reusePool.
            if (maxSize > 0) RealStrongMemoryCache(maxSize, reusePool) else EmptyStrongMemoryCache(reusePool)
        } else EmptyStrongMemoryCache(reusePool)

        // Both tiers get the same reusePool, so the strong and weak caches work over one shared
        // pool.
        return RealMemoryCache(memoryCache, reusePool)
    }
}
