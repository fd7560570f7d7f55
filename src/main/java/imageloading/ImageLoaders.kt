package imageloading

import android.content.Context
import coil.Coil
import coil.ImageLoader

/**
 * The app-wide Coil image loader: installed once at app start, read by the screens that load
 * pictures through it.
 */
object ImageLoaders {
    fun install(loader: ImageLoader) {
        Coil.setImageLoader(loader)
    }

    fun get(context: Context): ImageLoader = Coil.imageLoader(context)
}
