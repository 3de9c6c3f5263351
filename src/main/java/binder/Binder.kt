/*
 * Wires the view binders through factory objects in the same way as the view factories. Each
 * create() returns a Provider that builds a new object from its dependencies' get() at every call,
 * and the classes below only hold what they were built with. The chain runs from ViewStateBinder
 * into GestureBinder, from GestureBinder into FocusBinder, and from FocusBinder and ActionBinder
 * into BaseBinder, which every element binder takes first. Container, grid, pager and state
 * binders take the element binder as a Provider rather than an object, so they can be built before
 * it exists.
 */
package binder

import action.DivActionHandler
import cache.DivStateCache
import config.ActionLogger
import config.CustomViewAdapter
import config.DivConfigHandler
import config.TooltipCallback
import config.TooltipRestrictor
import core.AccessibilityBinder
import core.CustomResolver
import core.DivElementBinder
import core.ImageDecoder
import core.ViewCreator
import core.VisibilityDispatcher
import custom.CustomHandler
import errors.ErrorCollectors
import extension.ExtensionController
import javax.inject.Provider
import patch.PatchCache
import patch.PatchManager
import pool.ViewPool
import state.TemporaryDivStateCache
import trigger.ActionTrigger
import twoway.IntegerVariableBinder
import twoway.StringVariableBinder
import video.VideoViewMapper

/**
 * Each get() builds a new ActionBinder around the handler provider's current object.
 */
object ActionBinderFactory {
    @JvmStatic fun create(actionHandler: Provider<DivActionHandler>): Provider<ActionBinder> =
        Provider { ActionBinder(actionHandler.get()) }
}

/**
 * The ViewPool is fetched at build time; DivExample shows two views reaching the same pool through
 * this binder.
 */
object ViewStateBinderFactory {
    @JvmStatic fun create(
        viewPool: Provider<ViewPool>, visibilityFlag: Provider<Boolean>, trackingFlag: Provider<Boolean>
    ): Provider<ViewStateBinder> =
        Provider { ViewStateBinder(viewPool.get(), visibilityFlag.get(), trackingFlag.get()) }
}

/**
 * Builds with the ViewStateBinder from its provider and three flags, each read once at build time.
 */
object GestureBinderFactory {
    @JvmStatic fun create(
        configHandler: Provider<DivConfigHandler>, actionLogger: Provider<ActionLogger>,
        viewStateBinder: Provider<ViewStateBinder>, hapticFlag: Provider<Boolean>, tapFlag: Provider<Boolean>,
        accessibilityFlag: Provider<Boolean>
    ): Provider<GestureBinder> =
        Provider {
            GestureBinder(
                configHandler.get(), actionLogger.get(), viewStateBinder.get(), hapticFlag.get(), tapFlag.get(),
                accessibilityFlag.get()
            )
        }
}

/**
 * FocusBinder only holds a GestureBinder, fetched when the focus binder is built.
 */
object FocusBinderFactory {
    @JvmStatic fun create(gestureBinder: Provider<GestureBinder>): Provider<FocusBinder> =
        Provider { FocusBinder(gestureBinder.get()) }
}

/**
 * Every element binder's factory calls this provider's get(), so whether the text and container
 * binders share one BaseBinder depends on that provider caching. DivExample shows they share one
 * within a view and not across views.
 */
object BaseBinderFactory {
    @JvmStatic fun create(
        actionBinder: Provider<ActionBinder>, actionTrigger: Provider<ActionTrigger>,
        focusBinder: Provider<FocusBinder>, accessibilityBinder: Provider<AccessibilityBinder>
    ): Provider<BaseBinder> =
        Provider { BaseBinder(actionBinder.get(), actionTrigger.get(), focusBinder.get(), accessibilityBinder.get()) }
}

object TextBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, customResolver: Provider<CustomResolver>,
        actionHandler: Provider<DivActionHandler>, containerFlag: Provider<Boolean>
    ): Provider<TextBinder> =
        Provider { TextBinder(baseBinder.get(), customResolver.get(), actionHandler.get(), containerFlag.get()) }
}

/**
 * elementBinder is passed as the Provider itself, not its get(). The element binder holds this
 * container binder, so fetching it here would need it before it is built. The stored Provider,
 * read with get() as DivExample does, returns the element binder that holds this container binder.
 */
object ContainerBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, viewCreator: Provider<ViewCreator>, patchManager: Provider<PatchManager>,
        patchCache: Provider<PatchCache>, elementBinder: Provider<DivElementBinder>,
        errorCollectors: Provider<ErrorCollectors>
    ): Provider<ContainerBinder> =
        Provider {
            ContainerBinder(
                baseBinder.get(), viewCreator.get(), patchManager.get(), patchCache.get(), elementBinder,
                errorCollectors.get()
            )
        }
}

/**
 * Needs only the base binder.
 */
object SeparatorBinderFactory {
    @JvmStatic fun create(baseBinder: Provider<BaseBinder>): Provider<SeparatorBinder> =
        Provider { SeparatorBinder(baseBinder.get()) }
}

/**
 * Image and gif binders are built from the same four dependencies, each fetched once per get().
 */
object ImageBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, actionHandler: Provider<DivActionHandler>,
        imageDecoder: Provider<ImageDecoder>, errorCollectors: Provider<ErrorCollectors>
    ): Provider<ImageBinder> =
        Provider { ImageBinder(baseBinder.get(), actionHandler.get(), imageDecoder.get(), errorCollectors.get()) }
}

object GifBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, actionHandler: Provider<DivActionHandler>,
        imageDecoder: Provider<ImageDecoder>, errorCollectors: Provider<ErrorCollectors>
    ): Provider<GifBinder> =
        Provider { GifBinder(baseBinder.get(), actionHandler.get(), imageDecoder.get(), errorCollectors.get()) }
}

/**
 * Like the container binder, it keeps the element binder as a Provider, while the patch manager
 * and cache are fetched at build time.
 */
object GridBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, patchManager: Provider<PatchManager>, patchCache: Provider<PatchCache>,
        elementBinder: Provider<DivElementBinder>
    ): Provider<GridBinder> =
        Provider { GridBinder(baseBinder.get(), patchManager.get(), patchCache.get(), elementBinder) }
}

/**
 * Takes no dependencies. Each get() gives a new connector, so pager and indicator binders share
 * one only if this provider caches.
 */
object IndicatorConnectorFactory {
    @JvmStatic fun create(): Provider<IndicatorConnector> = Provider { IndicatorConnector() }
}

/**
 * Fetches both a gesture binder and an indicator connector, while the element binder stays a
 * Provider.
 */
object PagerBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, viewCreator: Provider<ViewCreator>,
        elementBinder: Provider<DivElementBinder>, patchCache: Provider<PatchCache>,
        gestureBinder: Provider<GestureBinder>, indicatorConnector: Provider<IndicatorConnector>
    ): Provider<PagerBinder> =
        Provider {
            PagerBinder(
                baseBinder.get(), viewCreator.get(), elementBinder, patchCache.get(), gestureBinder.get(),
                indicatorConnector.get()
            )
        }
}

/**
 * The widest binder: twelve dependencies are fetched at build time, and the element binder is kept
 * as a Provider. The gesture binder fetched here is the same one that its base binder reaches
 * through the focus binder only if those providers cache.
 */
object StateBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, viewCreator: Provider<ViewCreator>,
        elementBinder: Provider<DivElementBinder>, stateCache: Provider<DivStateCache>,
        temporaryStateCache: Provider<TemporaryDivStateCache>, gestureBinder: Provider<GestureBinder>,
        viewStateBinder: Provider<ViewStateBinder>, patchManager: Provider<PatchManager>,
        patchCache: Provider<PatchCache>, actionLogger: Provider<ActionLogger>,
        visibilityDispatcher: Provider<VisibilityDispatcher>, errorCollectors: Provider<ErrorCollectors>,
        stringVariableBinder: Provider<StringVariableBinder>
    ): Provider<StateBinder> =
        Provider {
            StateBinder(
                baseBinder.get(), viewCreator.get(), elementBinder, stateCache.get(), temporaryStateCache.get(),
                gestureBinder.get(), viewStateBinder.get(), patchManager.get(), patchCache.get(),
                actionLogger.get(), visibilityDispatcher.get(), errorCollectors.get(), stringVariableBinder.get()
            )
        }
}

/**
 * Five dependencies, each fetched once at build time.
 */
object CustomBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, customViewAdapter: Provider<CustomViewAdapter>,
        tooltipCallback: Provider<TooltipCallback>, tooltipRestrictor: Provider<TooltipRestrictor>,
        extensionController: Provider<ExtensionController>
    ): Provider<CustomBinder> =
        Provider {
            CustomBinder(
                baseBinder.get(), customViewAdapter.get(), tooltipCallback.get(), tooltipRestrictor.get(),
                extensionController.get()
            )
        }
}

/**
 * Holds the same kind of connector that PagerBinder takes, both fetched from the connector
 * provider.
 */
object IndicatorBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, indicatorConnector: Provider<IndicatorConnector>
    ): Provider<IndicatorBinder> =
        Provider { IndicatorBinder(baseBinder.get(), indicatorConnector.get()) }
}

/**
 * The input flag is read once, when the binder is built.
 */
object InputBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, actionLogger: Provider<ActionLogger>,
        defaultCustomHandler: Provider<CustomHandler>, integerVariableBinder: Provider<IntegerVariableBinder>,
        errorCollectors: Provider<ErrorCollectors>, inputFlag: Provider<Boolean>
    ): Provider<InputBinder> =
        Provider {
            InputBinder(
                baseBinder.get(), actionLogger.get(), defaultCustomHandler.get(), integerVariableBinder.get(),
                errorCollectors.get(), inputFlag.get()
            )
        }
}

/**
 * Select and slider binders take the same four dependencies in the same order.
 */
object SelectBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, customResolver: Provider<CustomResolver>,
        stringVariableBinder: Provider<StringVariableBinder>, errorCollectors: Provider<ErrorCollectors>
    ): Provider<SelectBinder> =
        Provider {
            SelectBinder(baseBinder.get(), customResolver.get(), stringVariableBinder.get(), errorCollectors.get())
        }
}

object SliderBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, customResolver: Provider<CustomResolver>,
        stringVariableBinder: Provider<StringVariableBinder>, errorCollectors: Provider<ErrorCollectors>
    ): Provider<SliderBinder> =
        Provider {
            SliderBinder(baseBinder.get(), customResolver.get(), stringVariableBinder.get(), errorCollectors.get())
        }
}

/**
 * Four dependencies, each fetched once at build time.
 */
object VideoBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, integerVariableBinder: Provider<IntegerVariableBinder>,
        configHandler: Provider<DivConfigHandler>, videoViewMapper: Provider<VideoViewMapper>
    ): Provider<VideoBinder> =
        Provider {
            VideoBinder(baseBinder.get(), integerVariableBinder.get(), configHandler.get(), videoViewMapper.get())
        }
}

/**
 * Every field in these classes is a val, so a binder never changes what it was built with.
 */
class ActionBinder(val actionHandler: DivActionHandler)

/**
 * Sits under every element binder; its focus binder leads down to the gesture binder and then to
 * the ViewStateBinder.
 */
class BaseBinder(
    val actionBinder: ActionBinder, val actionTrigger: ActionTrigger, val focusBinder: FocusBinder,
    val accessibilityBinder: AccessibilityBinder
)

/**
 * elementBinder stays a Provider; reading it with get() gives the element binder, which in
 * DivExample holds this very ContainerBinder.
 */
class ContainerBinder(
    val baseBinder: BaseBinder, val viewCreator: ViewCreator, val patchManager: PatchManager,
    val patchCache: PatchCache, val elementBinder: Provider<DivElementBinder>,
    val errorCollectors: ErrorCollectors
)

class CustomBinder(
    val baseBinder: BaseBinder, val customViewAdapter: CustomViewAdapter, val tooltipCallback: TooltipCallback,
    val tooltipRestrictor: TooltipRestrictor, val extensionController: ExtensionController
)

class FocusBinder(val gestureBinder: GestureBinder)

/**
 * The three flags are fixed when the binder is built.
 */
class GestureBinder(
    val configHandler: DivConfigHandler, val actionLogger: ActionLogger, val viewStateBinder: ViewStateBinder,
    val hapticFlag: Boolean, val tapFlag: Boolean, val accessibilityFlag: Boolean
)

class GifBinder(
    val baseBinder: BaseBinder, val actionHandler: DivActionHandler, val imageDecoder: ImageDecoder,
    val errorCollectors: ErrorCollectors
)

/**
 * Keeps the element binder as a Provider, like the container, pager and state binders.
 */
class GridBinder(
    val baseBinder: BaseBinder, val patchManager: PatchManager, val patchCache: PatchCache,
    val elementBinder: Provider<DivElementBinder>
)

class ImageBinder(
    val baseBinder: BaseBinder, val actionHandler: DivActionHandler, val imageDecoder: ImageDecoder,
    val errorCollectors: ErrorCollectors
)

class IndicatorBinder(val baseBinder: BaseBinder, val indicatorConnector: IndicatorConnector)

/**
 * No fields; what matters is which instance the pager and indicator binders each hold.
 */
class IndicatorConnector

class InputBinder(
    val baseBinder: BaseBinder, val actionLogger: ActionLogger, val defaultCustomHandler: CustomHandler,
    val integerVariableBinder: IntegerVariableBinder, val errorCollectors: ErrorCollectors, val inputFlag: Boolean
)

class PagerBinder(
    val baseBinder: BaseBinder, val viewCreator: ViewCreator, val elementBinder: Provider<DivElementBinder>,
    val patchCache: PatchCache, val gestureBinder: GestureBinder, val indicatorConnector: IndicatorConnector
)

class SelectBinder(
    val baseBinder: BaseBinder, val customResolver: CustomResolver, val stringVariableBinder: StringVariableBinder,
    val errorCollectors: ErrorCollectors
)

class SeparatorBinder(val baseBinder: BaseBinder)

class SliderBinder(
    val baseBinder: BaseBinder, val customResolver: CustomResolver, val stringVariableBinder: StringVariableBinder,
    val errorCollectors: ErrorCollectors
)

/**
 * Every field except elementBinder is the object fetched at build time.
 */
class StateBinder(
    val baseBinder: BaseBinder, val viewCreator: ViewCreator, val elementBinder: Provider<DivElementBinder>,
    val stateCache: DivStateCache, val temporaryStateCache: TemporaryDivStateCache,
    val gestureBinder: GestureBinder, val viewStateBinder: ViewStateBinder, val patchManager: PatchManager,
    val patchCache: PatchCache, val actionLogger: ActionLogger, val visibilityDispatcher: VisibilityDispatcher,
    val errorCollectors: ErrorCollectors, val stringVariableBinder: StringVariableBinder
)

class TextBinder(
    val baseBinder: BaseBinder, val customResolver: CustomResolver, val actionHandler: DivActionHandler,
    val containerFlag: Boolean
)

class VideoBinder(
    val baseBinder: BaseBinder, val integerVariableBinder: IntegerVariableBinder,
    val configHandler: DivConfigHandler, val videoViewMapper: VideoViewMapper
)

/**
 * Holds the ViewPool; in DivExample two views reach the same pool here.
 */
class ViewStateBinder(val viewPool: ViewPool, val visibilityFlag: Boolean, val trackingFlag: Boolean)
