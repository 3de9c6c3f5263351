/*
 * Builds the two inputs a Div graph needs in tests. componentContext gives the app-level parts,
 * with a new single-thread executor on each call, so every component gets its own executor. module
 * returns a DivCallbackHolder filled with empty implementations and every flag set to true, except
 * contextFlag and featureEnabled, which callers choose and which default to false.
 */
import action.DivActionHandler
import cache.DivStateCache
import config.ActionLogger
import config.ComponentContext
import config.CustomViewAdapter
import config.DivCallbackHolder
import config.DivConfigHandler
import config.DivImageConfig
import config.DivLogger
import config.PreloadConfig
import config.TooltipCallback
import config.TooltipRestrictor
import config.VisibilityListener
import custom.CustomHandler
import image.ImageCache
import image.ImagePreloader
import java.util.concurrent.Executors
import metrics.DivBinder
import metrics.HistogramBridge
import metrics.HistogramConfiguration
import metrics.HistogramSender
import patch.PatchListener
import pool.ViewPoolSettings
import state.DivStateChangeListener
import video.VideoPlayerCreator

/** What a caller of the Div graph hands in: the app component's context and a view's module. */
object DivModule {
    fun componentContext() = ComponentContext(
        DivBinder(), ViewPoolSettings(), HistogramBridge(), HistogramConfiguration(), Executors.newSingleThreadExecutor(), HistogramSender()
    )

    /**
     * Named and positional arguments are mixed, which Kotlin accepts only while each named one
     * sits in its declared position, so reordering DivCallbackHolder's parameters breaks this
     * call. scrollAngle is fixed at 45f.
     */
    fun module(contextFlag: Boolean = false, featureEnabled: Boolean = false) = DivCallbackHolder(
        VideoPlayerCreator(), contextFlag, imageFlag = true, imageCacheFlag = true, ImageCache.Settings(), imageLoaderFlag = true,
        ImagePreloader(), object : DivActionHandler {}, object : DivLogger {}, object : ActionLogger {},
        object : VisibilityListener {}, object : DivConfigHandler {}, visibilityFlag = true, trackingFlag = true,
        object : TooltipCallback {}, TooltipRestrictor(), extensionHandlers = emptyList(), hapticFlag = true, tapFlag = true,
        accessibilityFlag = true, customHandlers = emptyMap(), object : CustomHandler {}, containerFlag = true, DivImageConfig(),
        scrollAngle = 45f, DivStateCache(), CustomViewAdapter(), inputFlag = true, lifecycleFlag = true,
        object : DivStateChangeListener {}, object : PatchListener {}, PreloadConfig(), featureEnabled
    )
}
