/*
 * Holds image value types; ImageStore joins an enabling flag with an image cache, a loader and
 * metrics.
 */
package image

import bitmap.ImageLoader
import metrics.HistogramSender

class ImageCache(val imageCacheFlag: Boolean, val imageSettings: ImageCache.Settings) {
    class Settings
}

class ImageMetrics(val histogramSender: HistogramSender)

class ImagePreloader

class ImageStore(
    val imageFlag: Boolean, val imageCache: ImageCache, val imageLoader: ImageLoader,
    val imageMetrics: ImageMetrics
)
