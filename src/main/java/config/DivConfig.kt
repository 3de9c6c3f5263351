/*
 * Turns the two objects callers hand in, ComponentContext and DivCallbackHolder, into single
 * values for a dependency graph. Each create method wraps one property read in a Provider; because
 * the fields are vals, every get() returns the same object. Each provide method returns the field
 * directly. The rest of the file declares those two holders and the bare types they carry.
 */
package config

import action.DivActionHandler
import cache.DivStateCache
import core.DivActionExecutor
import custom.CustomHandler
import extension.ExtensionController
import extension.ExtensionHandler
import image.ImageCache
import image.ImagePreloader
import java.util.concurrent.ExecutorService
import javax.inject.Provider
import metrics.DivBinder
import metrics.HistogramBridge
import metrics.HistogramConfiguration
import metrics.HistogramSender
import patch.PatchListener
import pool.ViewPoolSettings
import state.DivStateChangeListener
import video.VideoPlayerCreator

object DivBinderFactory {
    /**
     * Unlike the create methods nearby, this hands back the binder itself rather than a Provider.
     */
    @JvmStatic fun provide(componentContext: ComponentContext): DivBinder = componentContext.divBinder
}

object ViewPoolSettingsFactory {
    @JvmStatic fun create(componentContext: ComponentContext): Provider<ViewPoolSettings> = Provider { componentContext.viewPoolSettings }
}

object HistogramBridgeFactory {
    @JvmStatic fun create(componentContext: ComponentContext): Provider<HistogramBridge> = Provider { componentContext.histogramBridge }
}

object HistogramConfigurationFactory {
    @JvmStatic fun create(componentContext: ComponentContext): Provider<HistogramConfiguration> = Provider { componentContext.histogramConfiguration }
}

object ExecutorServiceFactory {
    /**
     * The executor is the one the context holds, so anything built from this provider shares its
     * threads with every other user of that context.
     */
    @JvmStatic fun create(componentContext: ComponentContext): Provider<ExecutorService> = Provider { componentContext.executorService }
}

object HistogramSenderFactory {
    @JvmStatic fun create(componentContext: ComponentContext): Provider<HistogramSender> = Provider { componentContext.histogramSender }
}

object VideoPlayerCreatorFactory {
    @JvmStatic fun provide(module: DivCallbackHolder): VideoPlayerCreator = module.videoPlayerCreator
}

object ContextFlagFactory {
    /**
     * This flag and the other Boolean flags below are boxed in their Providers and read again from
     * the holder on each get().
     */
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.contextFlag }
}

object ImageFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.imageFlag }
}

object ImageCacheFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.imageCacheFlag }
}

object ImageSettingsFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<ImageCache.Settings> = Provider { module.imageSettings }
}

object ImageLoaderFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.imageLoaderFlag }
}

object ImagePreloaderFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<ImagePreloader> = Provider { module.imagePreloader }
}

object ActionHandlerFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<DivActionHandler> = Provider { module.actionHandler }
}

object DivLoggerFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<DivLogger> = Provider { module.divLogger }
}

object ActionLoggerFactory {
    /**
     * create calls provide, so the Provider route and the direct route always return the same
     * logger.
     */
    @JvmStatic fun provide(module: DivCallbackHolder): ActionLogger = module.actionLogger
    @JvmStatic fun create(module: DivCallbackHolder): Provider<ActionLogger> = Provider { provide(module) }
}

object VisibilityListenerFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<VisibilityListener> = Provider { module.visibilityListener }
}

object ConfigHandlerFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<DivConfigHandler> = Provider { module.configHandler }
}

object VisibilityFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.visibilityFlag }
}

object TrackingFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.trackingFlag }
}

object TooltipCallbackFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<TooltipCallback> = Provider { module.tooltipCallback }
}

object TooltipRestrictorFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<TooltipRestrictor> = Provider { module.tooltipRestrictor }
}

object ExtensionHandlersFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<List<@JvmWildcard ExtensionHandler>> = Provider { module.extensionHandlers }
}

object HapticFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.hapticFlag }
}

object TapFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.tapFlag }
}

object AccessibilityFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.accessibilityFlag }
}

object CustomHandlersFactory {
    /**
     * The wildcard gives Java Map<String, ? extends CustomHandler>, the same type that
     * CustomResolverFactory.create in core takes.
     */
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Map<String, @JvmWildcard CustomHandler>> = Provider { module.customHandlers }
}

object DefaultCustomHandlerFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<CustomHandler> = Provider { module.defaultCustomHandler }
}

object ContainerFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.containerFlag }
}

object ImageConfigFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<DivImageConfig> = Provider { module.imageConfig }
}

object ScrollAngleFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Float> = Provider { module.scrollAngle }
}

object StateCacheFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<DivStateCache> = Provider { module.stateCache }
}

object CustomViewAdapterFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<CustomViewAdapter> = Provider { module.customViewAdapter }
}

object InputFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.inputFlag }
}

object LifecycleFlagFactory {
    @JvmStatic fun create(module: DivCallbackHolder): Provider<Boolean> = Provider { module.lifecycleFlag }
}

object StateChangeListenerFactory {
    /**
     * This factory and the next two return the object itself, so no Provider is built for these
     * three values here.
     */
    @JvmStatic fun provide(module: DivCallbackHolder): DivStateChangeListener = module.stateChangeListener
}

object PatchListenerFactory {
    @JvmStatic fun provide(module: DivCallbackHolder): PatchListener = module.patchListener
}

object PreloadConfigFactory {
    @JvmStatic fun provide(module: DivCallbackHolder): PreloadConfig = module.preloadConfig
}

/**
 * An interface with no members. The holder carries it only as a type.
 */
interface ActionLogger

/** What the caller of the app component hands in. */
class ComponentContext(
    val divBinder: DivBinder, val viewPoolSettings: ViewPoolSettings, val histogramBridge: HistogramBridge,
    val histogramConfiguration: HistogramConfiguration, val executorService: ExecutorService,
    val histogramSender: HistogramSender
)

class CustomViewAdapter

/** What the caller of a view component hands in: its flags, handlers, listeners and settings. */
class DivCallbackHolder(
    val videoPlayerCreator: VideoPlayerCreator, val contextFlag: Boolean, val imageFlag: Boolean,
    val imageCacheFlag: Boolean, val imageSettings: ImageCache.Settings, val imageLoaderFlag: Boolean,
    val imagePreloader: ImagePreloader, val actionHandler: DivActionHandler, val divLogger: DivLogger,
    val actionLogger: ActionLogger, val visibilityListener: VisibilityListener,
    val configHandler: DivConfigHandler, val visibilityFlag: Boolean, val trackingFlag: Boolean,
    val tooltipCallback: TooltipCallback, val tooltipRestrictor: TooltipRestrictor,
    val extensionHandlers: List<ExtensionHandler>, val hapticFlag: Boolean, val tapFlag: Boolean,
    val accessibilityFlag: Boolean, val customHandlers: Map<String, CustomHandler>,
    val defaultCustomHandler: CustomHandler, val containerFlag: Boolean, val imageConfig: DivImageConfig,
    val scrollAngle: Float, val stateCache: DivStateCache, val customViewAdapter: CustomViewAdapter,
    val inputFlag: Boolean, val lifecycleFlag: Boolean, val stateChangeListener: DivStateChangeListener,
    val patchListener: PatchListener, val preloadConfig: PreloadConfig, val featureEnabled: Boolean
) {
    /**
     * A Java-style accessor for featureEnabled. Kotlin also generates getFeatureEnabled(), so both
     * names return the same value.
     */
    fun isFeatureEnabled() = featureEnabled
}

interface DivConfigHandler

class DivImageConfig

interface DivLogger

class DivPageSetter

class PreloadConfig

interface TooltipCallback

/**
 * Takes the same callback and restrictor types that TooltipCallbackFactory and
 * TooltipRestrictorFactory expose, along with an action executor and an extension controller.
 */
class TooltipController(
    val actionExecutor: DivActionExecutor, val tooltipCallback: TooltipCallback,
    val tooltipRestrictor: TooltipRestrictor, val extensionController: ExtensionController
)

class TooltipRestrictor

class ViewRenderState

interface VisibilityListener
