/*
 * Declares the three levels of the component graph. The app component hands out view-component
 * builders, each built view component hands out child builders, and every level's builder takes
 * its inputs through setters before build(). In DivExample, two view components from one app share
 * a ViewPool and their plugins but keep their own element binders, while a child shares its view's
 * error collectors.
 */
package app.div.view

import android.content.Context
import android.renderscript.RenderScript
import android.view.ContextThemeWrapper
import bitmap.ImageLoader
import bitmap.ImageProcessor
import binder.GestureBinder
import config.ActionLogger
import config.ComponentContext
import config.DivCallbackHolder
import config.DivPageSetter
import config.PreloadConfig
import config.TooltipController
import config.ViewRenderState
import core.ChildViewCreator
import core.DivElementBinder
import core.DivInputHolder
import core.DivReleaseManager
import core.ViewAssembler
import core.ViewCleaner
import core.ViewStateRegistry
import core.VisibilityActionTracker
import core.VisibilityDispatcher
import errors.ErrorCollectors
import errors.ErrorVisualMonitor
import expression.ExpressionRuntimes
import focus.InputFocusTracker
import histogram.HistogramReporter
import lifecycle.LayoutListener
import lifecycle.LifecycleObserver
import metrics.DivBinder
import patch.PatchListener
import plugin.PluginRegistry
import state.DivStateChangeListener
import state.DivStateManager
import storage.VariableStore
import tooltip.TooltipPresenter
import trigger.ActionTrigger
import twoway.DivBinding
import twoway.DivHistogramBinding
import video.VideoController
import video.VideoPlayerCreator

/** The app-wide component: built once from the application's Context and a ComponentContext. */
interface DivComponent {
    fun divBinder(): DivBinder
    /**
     * Returns a new builder per call; each view component built from it has its own scoped
     * binders.
     */
    fun viewComponentBuilder(): DivViewComponent.Builder

    interface Builder {
        fun build(): DivComponent
        fun context(context: Context): Builder
        fun componentContext(componentContext: ComponentContext): Builder
    }
}

/** One view's component, with the view's own scoped binders. */
interface DivViewComponent {
    fun videoPlayerCreator(): VideoPlayerCreator
    /**
     * Gives the same instance on every call for one view, and a different one on another view.
     */
    fun elementBinder(): DivElementBinder
    fun visibilityDispatcher(): VisibilityDispatcher
    fun videoController(): VideoController
    fun visibilityActionTracker(): VisibilityActionTracker
    fun theme(): DivPageSetter
    fun stateChangeListener(): DivStateChangeListener
    fun actionLogger(): ActionLogger
    fun patchListener(): PatchListener
    /**
     * Not kept: each call returns a new ViewRenderState.
     */
    fun renderState(): ViewRenderState
    fun histogramBinding(): DivHistogramBinding
    fun variableStore(): VariableStore
    fun renderScript(): RenderScript
    fun tooltipController(): TooltipController
    fun histogramReporter(): HistogramReporter
    fun pluginRegistry(): PluginRegistry
    fun gestureBinder(): GestureBinder
    fun imageLoader(): ImageLoader
    fun expressionRuntimes(): ExpressionRuntimes
    /**
     * Children built here share this view's error collectors, not another view's.
     */
    fun childBuilder(): DivChild.Builder
    fun imageProcessor(): ImageProcessor
    fun actionTrigger(): ActionTrigger
    fun isFeatureEnabled(): Boolean
    fun viewAssembler(): ViewAssembler
    fun inputFocusTracker(): InputFocusTracker
    fun divBinding(): DivBinding
    fun releaseManager(): DivReleaseManager
    fun stateManager(): DivStateManager
    fun preloadConfig(): PreloadConfig

    /**
     * Every setter returns the builder for chaining; DivExample sets all six before calling
     * build().
     */
    interface Builder {
        fun build(): DivViewComponent
        fun setWrapper(wrapper: ContextThemeWrapper): Builder
        fun setModule(module: DivCallbackHolder): Builder
        fun setTheme(theme: DivPageSetter): Builder
        fun setDivBinding(divBinding: DivBinding): Builder
        fun setHistogramBinding(histogramBinding: DivHistogramBinding): Builder
        fun setIdleAnimation(idleAnimation: Int): Builder
    }
}

/** A child of one view, sharing that view's providers. */
interface DivChild {
    fun childViewCreator(): ChildViewCreator
    fun layoutListener(): LayoutListener
    fun errorVisualMonitor(): ErrorVisualMonitor
    fun lifecycleObserver(): LifecycleObserver
    /**
     * The same object as the error collectors held by the actionTrigger of the view this child
     * came from.
     */
    fun errorCollectors(): ErrorCollectors
    fun viewStateRegistry(): ViewStateRegistry
    fun tooltipPresenter(): TooltipPresenter
    fun viewCleaner(): ViewCleaner

    interface Builder {
        fun setChildInput(childInput: DivInputHolder): Builder
        fun build(): DivChild
    }
}
