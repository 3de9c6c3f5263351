/*
 * Builds image loaders and processors lazily. Each factory returns a Provider whose every get()
 * constructs a new object from values read at that moment from the given providers.
 */
package bitmap

import android.content.Context
import image.ImagePreloader
import javax.inject.Provider

object ImageLoaderFactory {
    @JvmStatic fun create(imageLoaderFlag: Provider<Boolean>): Provider<ImageLoader> =
        Provider { ImageLoader(imageLoaderFlag.get()) }
}

object ImageProcessorFactory {
    @JvmStatic fun create(
        context: Provider<Context>, imagePreloader: Provider<ImagePreloader>
    ): Provider<ImageProcessor> =
        Provider { ImageProcessor(context.get(), imagePreloader.get()) }
}

class ImageLoader(val imageLoaderFlag: Boolean)

class ImageProcessor(val context: Context, val imagePreloader: ImagePreloader)
