/*
 * Gives each dependency a factory object whose create() wraps the providers it needs in a new
 * Provider. That Provider's get() calls get() on each dependency in argument order and builds a
 * new object. Nothing is cached here, so whether an object is shared by one view or by the whole
 * app, as DivExample shows for the ViewPool, depends on how the returned providers are wrapped
 * where they are used. The factories chain: the HistogramRecorder feeds the render histogram
 * reporter, the binding context and the histogram reporter, and ImageCache and ImageMetrics feed
 * ImageStore.
 */
package app.div.view

import android.content.Context
import android.renderscript.RenderScript
import android.view.ContextThemeWrapper
import binding.DivBindingContext
import bitmap.ImageLoader
import config.TooltipCallback
import config.TooltipController
import config.TooltipRestrictor
import core.DivActionExecutor
import custom.CustomHandler
import extension.ExtensionController
import histogram.HistogramRecorder
import histogram.HistogramReporter
import image.ImageCache
import image.ImageMetrics
import image.ImageStore
import java.util.concurrent.ExecutorService
import javax.inject.Provider
import lifecycle.AttachListener
import lifecycle.DetachListener
import lifecycle.LifecycleObserver
import metrics.HistogramBridge
import metrics.HistogramConfiguration
import metrics.HistogramFilter
import metrics.HistogramSender
import metrics.RenderHistogramReporter
import pool.ViewPool
import pool.ViewPoolSettings
import text.TextStyleResolver

/**
 * Each get() constructs a new ViewPool from the current context and settings; sharing one pool
 * across views needs a caching wrapper around this provider.
 */
object ViewPoolFactory {
    @JvmStatic fun create(
        context: Provider<Context>, viewPoolSettings: Provider<ViewPoolSettings>
    ): Provider<ViewPool> =
        Provider { ViewPool(context.get(), viewPoolSettings.get()) }
}

/**
 * Reads the configuration, bridge and filter once per get(), in that order.
 */
object HistogramRecorderFactory {
    @JvmStatic fun create(
        histogramConfiguration: Provider<HistogramConfiguration>, histogramBridge: Provider<HistogramBridge>,
        histogramFilter: Provider<HistogramFilter>
    ): Provider<HistogramRecorder> =
        Provider { HistogramRecorder(histogramConfiguration.get(), histogramBridge.get(), histogramFilter.get()) }
}

/**
 * The recorder passed in is whatever histogramRecorder.get() returns at that moment, a new one
 * unless that provider caches.
 */
object RenderHistogramReporterFactory {
    @JvmStatic fun create(
        histogramConfiguration: Provider<HistogramConfiguration>, histogramRecorder: Provider<HistogramRecorder>,
        executorService: Provider<ExecutorService>
    ): Provider<RenderHistogramReporter> =
        Provider {
            RenderHistogramReporter(histogramConfiguration.get(), histogramRecorder.get(), executorService.get())
        }
}

object ImageMetricsFactory {
    @JvmStatic fun create(histogramSender: Provider<HistogramSender>): Provider<ImageMetrics> =
        Provider { ImageMetrics(histogramSender.get()) }
}

/**
 * The instance provider may return null, and that null is passed to DivBindingContext unchanged.
 */
object DivBindingContextFactory {
    @JvmStatic fun create(
        bindingContextInstance: Provider<DivBindingContext?>, context: Provider<Context>,
        histogramRecorder: Provider<HistogramRecorder>, renderHistogramReporter: Provider<RenderHistogramReporter>
    ): Provider<DivBindingContext> =
        Provider {
            DivBindingContext(
                bindingContextInstance.get(), context.get(), histogramRecorder.get(),
                renderHistogramReporter.get()
            )
        }
}

/**
 * Reads contextFlag first. When it is true, the wrapper is wrapped in a new ContextThemeWrapper
 * with idleAnimation as its theme resource, so each get() gives a new context. When it is false,
 * the wrapper itself is returned and idleAnimation is never read.
 */
object ViewContextFactory {
    @JvmStatic fun create(
        wrapper: Provider<ContextThemeWrapper>, idleAnimation: Provider<Int>, contextFlag: Provider<Boolean>
    ): Provider<Context> =
        Provider { if (contextFlag.get()) ContextThemeWrapper(wrapper.get(), idleAnimation.get()) else wrapper.get() }
}

object ImageCacheFactory {
    @JvmStatic fun create(
        imageCacheFlag: Provider<Boolean>, imageSettings: Provider<ImageCache.Settings>
    ): Provider<ImageCache> =
        Provider { ImageCache(imageCacheFlag.get(), imageSettings.get()) }
}

/**
 * Fetches an ImageCache, an ImageLoader and an ImageMetrics at each get(), each one new unless its
 * provider caches.
 */
object ImageStoreFactory {
    @JvmStatic fun create(
        imageFlag: Provider<Boolean>, imageCache: Provider<ImageCache>, imageLoader: Provider<ImageLoader>,
        imageMetrics: Provider<ImageMetrics>
    ): Provider<ImageStore> =
        Provider { ImageStore(imageFlag.get(), imageCache.get(), imageLoader.get(), imageMetrics.get()) }
}

/**
 * Takes the same tooltip callback, restrictor and extension controller types that
 * CustomBinderFactory takes.
 */
object TooltipControllerFactory {
    @JvmStatic fun create(
        actionExecutor: Provider<DivActionExecutor>, tooltipCallback: Provider<TooltipCallback>,
        tooltipRestrictor: Provider<TooltipRestrictor>, extensionController: Provider<ExtensionController>
    ): Provider<TooltipController> =
        Provider {
            TooltipController(
                actionExecutor.get(), tooltipCallback.get(), tooltipRestrictor.get(), extensionController.get()
            )
        }
}

object TextStyleResolverFactory {
    @JvmStatic fun create(defaultCustomHandler: Provider<CustomHandler>): Provider<TextStyleResolver> =
        Provider { TextStyleResolver(defaultCustomHandler.get()) }
}

object HistogramReporterFactory {
    @JvmStatic fun create(histogramRecorder: Provider<HistogramRecorder>): Provider<HistogramReporter> =
        Provider { HistogramReporter(histogramRecorder.get()) }
}

/**
 * RenderScript.create makes a new RenderScript context at every get(), so each call pays for a
 * fresh context.
 */
object RenderScriptFactory {
    @JvmStatic fun create(wrapper: Provider<ContextThemeWrapper>): Provider<RenderScript> =
        Provider { RenderScript.create(wrapper.get()) }
}

/**
 * The flag and both listeners are read once, when the observer is built.
 */
object LifecycleObserverFactory {
    @JvmStatic fun create(
        lifecycleFlag: Provider<Boolean>, attachListener: Provider<AttachListener>,
        detachListener: Provider<DetachListener>
    ): Provider<LifecycleObserver> =
        Provider { LifecycleObserver(lifecycleFlag.get(), attachListener.get(), detachListener.get()) }
}
