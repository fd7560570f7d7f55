package com.dradenex.ixvetix

class ImageLoaderFactory(
    private val app: KnittingApp,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        // kind 0 builds with 0.25; any other value builds with a disk cache under app.cacheDir and
        // 0.12.
        return when (kind) {
            0 -> {
                val builder = g3.a_2(app)
                builder.b = 0.25
                builder.a()
            }
            else -> {
                val builder = a3.a_2()
                val diskCacheDir = g9.c_2.j0(app.cacheDir)
                builder.a = androidx.lifecycle.e0_2.r(diskCacheDir)
                builder.c = 0.12
                builder.a()
            }
        }
    }
}
