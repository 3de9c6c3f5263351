/*
 * Builds the view layer's objects from Providers. Each factory returns a Provider whose get()
 * constructs a fresh instance and calls get() on every dependency provider at that moment. Nothing
 * is built until it is first asked for, and sharing depends on whether the providers passed in
 * cache. Most classes just keep what they were given. ViewAssembler, like GalleryBinder, keeps the
 * element binder as a Provider, which lets DivElementBinder require a GalleryBinder without a
 * construction cycle.
 */
package core

import action.DivActionHandler
import android.content.Context
import android.view.ContextThemeWrapper
import binder.ContainerBinder
import binder.CustomBinder
import binder.GifBinder
import binder.GridBinder
import binder.ImageBinder
import binder.IndicatorBinder
import binder.IndicatorConnector
import binder.InputBinder
import binder.PagerBinder
import binder.SelectBinder
import binder.SeparatorBinder
import binder.SliderBinder
import binder.StateBinder
import binder.TextBinder
import binder.VideoBinder
import binder.ViewStateBinder
import bitmap.ImageProcessor
import com.yandex.div.core.view2.divs.gallery.GalleryBinder
import config.ActionLogger
import config.DivConfigHandler
import config.DivImageConfig
import config.VisibilityListener
import custom.CustomHandler
import extension.ExtensionController
import image.ImagePreloader
import image.ImageStore
import java.util.concurrent.ExecutorService
import javax.inject.Provider
import tabs.TabsBinder

object ViewPreparerFactory {
    @JvmStatic fun create(): Provider<ViewPreparer> = Provider { ViewPreparer() }
}

object ViewCreatorFactory {
    @JvmStatic fun create(
        context: Provider<Context>, imageStore: Provider<ImageStore>, viewPreparer: Provider<ViewPreparer>,
        imagePreloader: Provider<ImagePreloader>, imageProcessor: Provider<ImageProcessor>
    ): Provider<ViewCreator> =
        Provider {
            // Dependencies are fetched in constructor order. If the ViewPreparer provider does not
            // cache, this creator gets its own instance, separate from the one DivElementBinder
            // receives.
            ViewCreator(context.get(), imageStore.get(), viewPreparer.get(), imagePreloader.get(), imageProcessor.get())
        }
}

object VisibilityActionTrackerFactory {
    @JvmStatic fun create(
        actionLogger: Provider<ActionLogger>, visibilityListener: Provider<VisibilityListener>,
        configHandler: Provider<DivConfigHandler>, viewStateBinder: Provider<ViewStateBinder>
    ): Provider<VisibilityActionTracker> =
        Provider {
            // A get() that throws aborts construction, so no tracker is built.
            VisibilityActionTracker(
                actionLogger.get(), visibilityListener.get(), configHandler.get(), viewStateBinder.get()
            )
        }
}

/**
 * Without caching providers, each dispatcher gets its own tracker and timer.
 */
object VisibilityDispatcherFactory {
    @JvmStatic fun create(
        visibilityTimer: Provider<VisibilityTimer>, visibilityActionTracker: Provider<VisibilityActionTracker>
    ): Provider<VisibilityDispatcher> =
        Provider { VisibilityDispatcher(visibilityTimer.get(), visibilityActionTracker.get()) }
}

object VisibilityTimerFactory {
    @JvmStatic fun create(): Provider<VisibilityTimer> = Provider { VisibilityTimer() }
}

object DivActionExecutorFactory {
    @JvmStatic fun create(actionHandler: Provider<DivActionHandler>): Provider<DivActionExecutor> =
        Provider { DivActionExecutor(actionHandler.get()) }
}

/**
 * The flag is unboxed to a primitive here, so a provider that yields null throws at this point.
 */
object AccessibilityBinderFactory {
    @JvmStatic fun create(accessibilityFlag: Provider<Boolean>): Provider<AccessibilityBinder> =
        Provider { AccessibilityBinder(accessibilityFlag.get()) }
}

/**
 * The map and the default handler arrive as two separate values and are stored whole.
 */
object CustomResolverFactory {
    @JvmStatic fun create(
        customHandlers: Provider<Map<String, @JvmWildcard CustomHandler>>,
        defaultCustomHandler: Provider<CustomHandler>
    ): Provider<CustomResolver> =
        Provider { CustomResolver(customHandlers.get(), defaultCustomHandler.get()) }
}

/**
 * The decoder runs on whatever executor the graph supplies; that is the ComponentContext's
 * executor if ExecutorServiceFactory's provider is the one passed in.
 */
object ImageDecoderFactory {
    @JvmStatic fun create(
        imageConfig: Provider<DivImageConfig>, executorService: Provider<ExecutorService>
    ): Provider<ImageDecoder> =
        Provider { ImageDecoder(imageConfig.get(), executorService.get()) }
}

/**
 * Nineteen providers are read in exactly the constructor's parameter order. Because the arguments
 * are positional, any new one must sit at the matching position in both lists.
 */
object DivElementBinderFactory {
    @JvmStatic fun create(
        viewPreparer: Provider<ViewPreparer>, textBinder: Provider<TextBinder>,
        containerBinder: Provider<ContainerBinder>, separatorBinder: Provider<SeparatorBinder>,
        imageBinder: Provider<ImageBinder>, gifBinder: Provider<GifBinder>, gridBinder: Provider<GridBinder>,
        galleryBinder: Provider<GalleryBinder>, pagerBinder: Provider<PagerBinder>, tabsBinder: Provider<TabsBinder>,
        stateBinder: Provider<StateBinder>, customBinder: Provider<CustomBinder>,
        indicatorBinder: Provider<IndicatorBinder>, inputBinder: Provider<InputBinder>,
        selectBinder: Provider<SelectBinder>, sliderBinder: Provider<SliderBinder>,
        videoBinder: Provider<VideoBinder>, extensionController: Provider<ExtensionController>,
        indicatorConnector: Provider<IndicatorConnector>
    ): Provider<DivElementBinder> =
        Provider {
            // Each get() builds all nineteen parts through their own providers, including a
            // GalleryBinder. That binder only stores its element-binder provider, so construction
            // stops there instead of recursing.
            DivElementBinder(
                viewPreparer.get(), textBinder.get(), containerBinder.get(), separatorBinder.get(),
                imageBinder.get(), gifBinder.get(), gridBinder.get(), galleryBinder.get(), pagerBinder.get(),
                tabsBinder.get(), stateBinder.get(), customBinder.get(), indicatorBinder.get(), inputBinder.get(),
                selectBinder.get(), sliderBinder.get(), videoBinder.get(), extensionController.get(),
                indicatorConnector.get()
            )
        }
}

/**
 * Passes elementBinder itself, not elementBinder.get(). Building an assembler therefore builds no
 * DivElementBinder; the assembler gets one each time it calls get(), possibly a fresh one.
 */
object ViewAssemblerFactory {
    @JvmStatic fun create(
        viewCreator: Provider<ViewCreator>, elementBinder: Provider<DivElementBinder>
    ): Provider<ViewAssembler> =
        Provider { ViewAssembler(viewCreator.get(), elementBinder) }
}

object DivReleaseManagerFactory {
    @JvmStatic fun create(): Provider<DivReleaseManager> = Provider { DivReleaseManager() }
}

object ViewStateRegistryFactory {
    @JvmStatic fun create(): Provider<ViewStateRegistry> = Provider { ViewStateRegistry() }
}

/**
 * Takes the theme-wrapped context rather than a plain Context, and fetches the registry once per
 * creator.
 */
object ChildViewCreatorFactory {
    @JvmStatic fun create(
        wrapper: Provider<ContextThemeWrapper>, viewStateRegistry: Provider<ViewStateRegistry>
    ): Provider<ChildViewCreator> =
        Provider { ChildViewCreator(wrapper.get(), viewStateRegistry.get()) }
}

object ViewCleanerFactory {
    @JvmStatic fun create(): Provider<ViewCleaner> = Provider { ViewCleaner() }
}

class AccessibilityBinder(val accessibilityFlag: Boolean)

class ChildViewCreator(val wrapper: ContextThemeWrapper, val viewStateRegistry: ViewStateRegistry)

class CustomResolver(val customHandlers: Map<String, CustomHandler>, val defaultCustomHandler: CustomHandler)

class DivActionExecutor(val actionHandler: DivActionHandler)

class DivElementBinder(
    val viewPreparer: ViewPreparer, val textBinder: TextBinder, val containerBinder: ContainerBinder,
    val separatorBinder: SeparatorBinder, val imageBinder: ImageBinder, val gifBinder: GifBinder,
    val gridBinder: GridBinder, val galleryBinder: GalleryBinder, val pagerBinder: PagerBinder, val tabsBinder: TabsBinder,
    val stateBinder: StateBinder, val customBinder: CustomBinder, val indicatorBinder: IndicatorBinder,
    val inputBinder: InputBinder, val selectBinder: SelectBinder, val sliderBinder: SliderBinder,
    val videoBinder: VideoBinder, val extensionController: ExtensionController,
    val indicatorConnector: IndicatorConnector
)

class DivInputHolder

class DivReleaseManager

class ImageDecoder(val imageConfig: DivImageConfig, val executorService: ExecutorService)

class ViewAssembler(val viewCreator: ViewCreator, val elementBinder: Provider<DivElementBinder>)

class ViewCleaner

class ViewCreator(
    val context: Context, val imageStore: ImageStore, val viewPreparer: ViewPreparer,
    val imagePreloader: ImagePreloader, val imageProcessor: ImageProcessor
)

class ViewPreparer

class ViewStateRegistry

class VisibilityActionTracker(
    val actionLogger: ActionLogger, val visibilityListener: VisibilityListener,
    val configHandler: DivConfigHandler, val viewStateBinder: ViewStateBinder
)

class VisibilityDispatcher(val visibilityTimer: VisibilityTimer, val visibilityActionTracker: VisibilityActionTracker)

class VisibilityTimer
