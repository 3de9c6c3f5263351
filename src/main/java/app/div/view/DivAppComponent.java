/*
 * Builds a three-level graph of Provider objects for a view-rendering layer. DivAppComponent holds
 * app-wide providers built from a Context and a ComponentContext. ViewComponent holds per-view
 * providers, most of them taken from a DivCallbackHolder module, and Child holds per-child
 * providers built from a DivInputHolder. Each level's constructor runs initialize, which only
 * stores providers; an object behind a provider is built when its get() is first called. Lower
 * levels read the provider fields of the levels above them, so anything memoized with DoubleCheck
 * at a higher level is shared by every view or child created from it. Two per-view dependency
 * cycles are closed with DelegateFactory placeholders that are filled in before initialize
 * returns.
 */
package app.div.view;

import android.content.Context;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import action.DivActionHandler;

import binder.ActionBinder;
import binder.ActionBinderFactory;
import binder.BaseBinder;
import binder.BaseBinderFactory;
import binder.ContainerBinder;
import binder.ContainerBinderFactory;
import binder.CustomBinder;
import binder.CustomBinderFactory;
import binder.FocusBinder;
import binder.FocusBinderFactory;
import binder.GestureBinder;
import binder.GestureBinderFactory;
import binder.GifBinder;
import binder.GifBinderFactory;
import binder.GridBinder;
import binder.GridBinderFactory;
import binder.ImageBinder;
import binder.ImageBinderFactory;
import binder.IndicatorBinder;
import binder.IndicatorBinderFactory;
import binder.IndicatorConnector;
import binder.IndicatorConnectorFactory;
import binder.InputBinder;
import binder.InputBinderFactory;
import binder.PagerBinder;
import binder.PagerBinderFactory;
import binder.SelectBinder;
import binder.SelectBinderFactory;
import binder.SeparatorBinder;
import binder.SeparatorBinderFactory;
import binder.SliderBinder;
import binder.SliderBinderFactory;
import binder.StateBinder;
import binder.StateBinderFactory;
import binder.TextBinder;
import binder.TextBinderFactory;
import binder.VideoBinder;
import binder.VideoBinderFactory;
import binder.ViewStateBinder;
import binder.ViewStateBinderFactory;

import binding.DivBindingContext;

import bitmap.ImageLoader;
import bitmap.ImageLoaderFactory;
import bitmap.ImageProcessor;
import bitmap.ImageProcessorFactory;

import cache.DivStateCache;

import config.AccessibilityFlagFactory;
import config.ActionHandlerFactory;
import config.ActionLogger;
import config.ActionLoggerFactory;
import config.ComponentContext;
import config.ConfigHandlerFactory;
import config.ContainerFlagFactory;
import config.ContextFlagFactory;
import config.CustomHandlersFactory;
import config.CustomViewAdapter;
import config.CustomViewAdapterFactory;
import config.DefaultCustomHandlerFactory;
import config.DivBinderFactory;
import config.DivCallbackHolder;
import config.DivConfigHandler;
import config.DivImageConfig;
import config.DivLogger;
import config.DivLoggerFactory;
import config.DivPageSetter;
import config.ExecutorServiceFactory;
import config.ExtensionHandlersFactory;
import config.HapticFlagFactory;
import config.HistogramBridgeFactory;
import config.HistogramConfigurationFactory;
import config.HistogramSenderFactory;
import config.ImageCacheFlagFactory;
import config.ImageConfigFactory;
import config.ImageFlagFactory;
import config.ImageLoaderFlagFactory;
import config.ImagePreloaderFactory;
import config.ImageSettingsFactory;
import config.InputFlagFactory;
import config.LifecycleFlagFactory;
import config.PatchListenerFactory;
import config.PreloadConfig;
import config.PreloadConfigFactory;
import config.ScrollAngleFactory;
import config.StateCacheFactory;
import config.StateChangeListenerFactory;
import config.TapFlagFactory;
import config.TooltipCallback;
import config.TooltipCallbackFactory;
import config.TooltipController;
import config.TooltipRestrictor;
import config.TooltipRestrictorFactory;
import config.TrackingFlagFactory;
import config.VideoPlayerCreatorFactory;
import config.ViewPoolSettingsFactory;
import config.ViewRenderState;
import config.VisibilityFlagFactory;
import config.VisibilityListener;
import config.VisibilityListenerFactory;

import core.AccessibilityBinder;
import core.AccessibilityBinderFactory;
import core.ChildViewCreator;
import core.ChildViewCreatorFactory;
import core.CustomResolver;
import core.CustomResolverFactory;
import core.DivActionExecutor;
import core.DivActionExecutorFactory;
import core.DivElementBinder;
import core.DivElementBinderFactory;
import core.DivInputHolder;
import core.DivReleaseManager;
import core.DivReleaseManagerFactory;
import core.ImageDecoder;
import core.ImageDecoderFactory;
import core.ViewAssembler;
import core.ViewAssemblerFactory;
import core.ViewCleaner;
import core.ViewCleanerFactory;
import core.ViewCreator;
import core.ViewCreatorFactory;
import core.ViewPreparer;
import core.ViewPreparerFactory;
import core.ViewStateRegistry;
import core.ViewStateRegistryFactory;
import core.VisibilityActionTracker;
import core.VisibilityActionTrackerFactory;
import core.VisibilityDispatcher;
import core.VisibilityDispatcherFactory;
import core.VisibilityTimerFactory;

import custom.CustomHandler;

import errors.ErrorCollectors;
import errors.ErrorCollectorsFactory;
import errors.ErrorVisualMonitor;
import errors.ErrorVisualMonitorFactory;

import expression.ExpressionRuntimes;
import expression.ExpressionRuntimesFactory;

import extension.ExtensionController;
import extension.ExtensionControllerFactory;
import extension.ExtensionHandler;

import focus.InputFocusTracker;
import focus.InputFocusTrackerFactory;

import gallery.GalleryBinderFactory;

import histogram.HistogramRecorder;
import histogram.HistogramReporter;

import image.ImageCache;
import image.ImageMetrics;
import image.ImagePreloader;
import image.ImageStore;

import javax.inject.Provider;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import lifecycle.AttachListener;
import lifecycle.AttachListenerFactory;
import lifecycle.DetachListener;
import lifecycle.DetachListenerFactory;
import lifecycle.LayoutListener;
import lifecycle.LayoutListenerFactory;
import lifecycle.LifecycleObserver;

import metrics.DivBinder;
import metrics.HistogramBridge;
import metrics.HistogramConfiguration;
import metrics.HistogramFilter;
import metrics.HistogramFilterFactory;
import metrics.HistogramSender;
import metrics.RenderHistogramReporter;

import patch.PatchCache;
import patch.PatchCacheFactory;
import patch.PatchListener;
import patch.PatchManager;
import patch.PatchManagerFactory;

import plugin.BasePluginFactory;
import plugin.DrawablePluginFactory;
import plugin.FontPluginFactory;
import plugin.LayoutPluginFactory;
import plugin.Plugin;
import plugin.PluginRegistry;
import plugin.PluginRegistryFactory;

import pool.ViewPool;
import pool.ViewPoolSettings;

import state.DivStateChangeListener;
import state.DivStateManager;
import state.DivStateManagerFactory;
import state.TemporaryDivStateCache;
import state.TemporaryDivStateCacheFactory;

import storage.VariableStore;
import storage.VariableStoreFactory;

import tabs.TabsBinder;
import tabs.TabsBinderFactory;

import text.TextStyleResolver;

import tooltip.TooltipPresenter;
import tooltip.TooltipPresenterFactory;

import trigger.ActionTrigger;
import trigger.ActionTriggerFactory;

import twoway.DivBinding;
import twoway.DivHistogramBinding;
import twoway.IntegerVariableBinder;
import twoway.IntegerVariableBinderFactory;
import twoway.StringVariableBinder;
import twoway.StringVariableBinderFactory;

import video.VideoController;
import video.VideoControllerFactory;
import video.VideoPlayerCreator;
import video.VideoViewMapper;
import video.VideoViewMapperFactory;

/**
 * Root level of the graph. ViewComponent.initialize reads its provider fields directly through the
 * appComponent reference. The objects those fields memoize (view pool, histogram bridge, image
 * metrics, binding context, plugins) therefore have one instance per DivAppComponent, however many
 * views are built from it.
 */
public final class DivAppComponent implements DivComponent {
    /**
     * Wraps the application Context passed to the constructor, so get() returns that same instance
     * each time. It is distinct from ViewComponent.contextProvider, which is built from a themed
     * wrapper.
     */
    public Provider<Context> contextProvider;
    /**
     * Not wrapped in DoubleCheck, so this level does not memoize its result; only the view pool
     * below, which is memoized, fixes which settings object is used.
     */
    public Provider<ViewPoolSettings> viewPoolSettingsProvider;
    /**
     * DoubleCheck memoizes the first get() result. The pool is built once from the app context and
     * settings, and every view's ViewStateBinder then receives that same pool.
     */
    public Provider<ViewPool> viewPoolProvider;
    public Provider<HistogramBridge> histogramBridgeProvider;
    public Provider<HistogramConfiguration> histogramConfigurationProvider;
    public Provider<HistogramFilter> histogramFilterProvider;
    /**
     * Not memoized at this level. The memoized render reporter below and each view's
     * HistogramReporter take this provider rather than a recorder instance.
     */
    public Provider<HistogramRecorder> histogramRecorderProvider;
    /**
     * Supplied by the component context and not memoized here. It feeds the render histogram
     * reporter at app level and the ImageDecoder in each view.
     */
    public Provider<ExecutorService> executorServiceProvider;
    public Provider<RenderHistogramReporter> renderHistogramReporterProvider;
    public Provider<HistogramSender> histogramSenderProvider;
    public Provider<ImageMetrics> imageMetricsProvider;
    /**
     * Holds the raw binding context given to the constructor, which may be null. Only
     * bindingContextProvider below consumes it.
     */
    public Provider<DivBindingContext> bindingContextInstanceProvider;
    /**
     * The memoized binding context that each view's VariableStore receives. It is built from the
     * raw instance, the app context and the two histogram providers.
     */
    public Provider<DivBindingContext> bindingContextProvider;
    /**
     * The four plugin providers are memoized at app level, so the plugin set assembled in each
     * view contains the same four objects.
     */
    public Provider<Plugin> basePluginProvider;
    public Provider<Plugin> layoutPluginProvider;
    public Provider<Plugin> fontPluginProvider;
    public Provider<Plugin> drawablePluginProvider;
    /**
     * Self reference handed to each ViewBuilder, so that view components reach this object's
     * provider fields.
     */
    public final DivAppComponent component = this;
    /**
     * Kept as a field because divBinder() reads it after construction. initialize receives the
     * same object as a parameter.
     */
    public final ComponentContext componentContext;

    /**
     * Returns a new, empty builder. build() throws unless context and componentContext have both
     * been set first.
     */
    public static DivComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public DivBinder divBinder() {
        // Not memoized: each call asks DivBinderFactory again using the stored component context,
        // so two calls need not return the same binder.
        return DivBinderFactory.provide(componentContext);
    }

    @Override
    public DivViewComponent.Builder viewComponentBuilder() {
        // Each call returns a fresh builder tied to this component. Every view built from it gets
        // its own per-view graph while sharing the app-level providers.
        return new ViewBuilder(component);
    }

    /**
     * Only creates and stores providers; no get() is called here. Each line must come after the
     * lines that assign the providers it passes along, otherwise a still-null field would be
     * handed to a factory.
     */
    public final void initialize(ComponentContext componentContext, Context context, DivBindingContext bindingContext) {
        contextProvider = InstanceFactory.create(context);
        viewPoolSettingsProvider = ViewPoolSettingsFactory.create(componentContext);
        // The pool factory receives the two providers assigned just above. DoubleCheck makes the
        // whole app share one pool.
        viewPoolProvider = DoubleCheck.provider(ViewPoolFactory.create(contextProvider, viewPoolSettingsProvider));
        histogramBridgeProvider = DoubleCheck.provider(HistogramBridgeFactory.create(componentContext));
        histogramConfigurationProvider = HistogramConfigurationFactory.create(componentContext);
        histogramFilterProvider = DoubleCheck.provider(HistogramFilterFactory.create());
        // Combines the configuration, bridge and filter providers from the previous lines. The
        // bridge and filter are memoized, while the configuration provider is not.
        histogramRecorderProvider = HistogramRecorderFactory.create(histogramConfigurationProvider, histogramBridgeProvider, histogramFilterProvider);
        executorServiceProvider = ExecutorServiceFactory.create(componentContext);
        // Memoized reporter built from the configuration, recorder and executor providers, all
        // three of which are assigned earlier in this method.
        renderHistogramReporterProvider = DoubleCheck.provider(RenderHistogramReporterFactory.create(histogramConfigurationProvider, histogramRecorderProvider, executorServiceProvider));
        histogramSenderProvider = DoubleCheck.provider(HistogramSenderFactory.create(componentContext));
        // Memoized image metrics built on the memoized histogram sender. Each view's ImageStore
        // receives this one provider.
        imageMetricsProvider = DoubleCheck.provider(ImageMetricsFactory.create(histogramSenderProvider));
        // the binding context is optional and may be null
        bindingContextInstanceProvider = InstanceFactory.createNullable(bindingContext);
        // Memoized, so every view's VariableStore works with the same binding context object. A
        // null raw instance is passed through to DivBindingContextFactory unchanged.
        bindingContextProvider = DoubleCheck.provider(DivBindingContextFactory.create(bindingContextInstanceProvider, contextProvider, histogramRecorderProvider, renderHistogramReporterProvider));
        // Plugins take no inputs, so their position in this method only needs to come before any
        // view component is built.
        basePluginProvider = DoubleCheck.provider(BasePluginFactory.create());
        layoutPluginProvider = DoubleCheck.provider(LayoutPluginFactory.create());
        fontPluginProvider = DoubleCheck.provider(FontPluginFactory.create());
        drawablePluginProvider = DoubleCheck.provider(DrawablePluginFactory.create());
    }

    /**
     * componentContext is stored before initialize runs, so divBinder() works for any constructed
     * component.
     */
    public DivAppComponent(ComponentContext componentContext, Context context, DivBindingContext bindingContext) {
        this.componentContext = componentContext;
        initialize(componentContext, context, bindingContext);
    }

    /**
     * Builder for DivComponent
     */
    public static final class Builder implements DivComponent.Builder {
        public Context context;
        public ComponentContext componentContext;
        /**
         * This builder has no setter that assigns this field. build passes its current value,
         * which is null unless the public field was set directly, and the app graph accepts null
         * here.
         */
        public DivBindingContext bindingContext;

        @Override
        public DivComponent build() {
            // Only context and componentContext are required. A missing one makes
            // checkBuilderRequirement throw IllegalStateException before any component is created.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(componentContext, ComponentContext.class);
            return new DivAppComponent(componentContext, context, bindingContext);
        }

        @Override
        public Builder context(Context context) {
            // checkNotNull throws NullPointerException at call time, so a null context fails here
            // rather than later in build.
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public Builder componentContext(ComponentContext componentContext) {
            // Same early null check as context(); returns this so calls can be chained.
            this.componentContext = Preconditions.checkNotNull(componentContext);
            return this;
        }

        public Builder() {}
    }

    /**
     * Builder for DivViewComponent
     */
    public static final class ViewBuilder implements DivViewComponent.Builder {
        public ContextThemeWrapper wrapper;
        public DivCallbackHolder module;
        /**
         * Boxed so that null can mean "not set yet", which build rejects.
         */
        public Integer idleAnimation;
        public DivPageSetter theme;
        public DivHistogramBinding histogramBinding;
        public DivBinding divBinding;
        /**
         * Parent component whose provider fields the built ViewComponent reads.
         */
        public final DivAppComponent appComponent;

        @Override
        public DivViewComponent build() {
            // All six inputs are required and are checked in the order listed. The first one still
            // null makes build throw IllegalStateException naming its type.
            Preconditions.checkBuilderRequirement(wrapper, ContextThemeWrapper.class);
            Preconditions.checkBuilderRequirement(module, DivCallbackHolder.class);
            Preconditions.checkBuilderRequirement(idleAnimation, Integer.class);
            Preconditions.checkBuilderRequirement(theme, DivPageSetter.class);
            Preconditions.checkBuilderRequirement(histogramBinding, DivHistogramBinding.class);
            Preconditions.checkBuilderRequirement(divBinding, DivBinding.class);
            // The constructor takes module before wrapper, which differs from the order of the
            // checks above.
            return new ViewComponent(appComponent, module, wrapper, idleAnimation, theme, histogramBinding, divBinding);
        }

        @Override
        public ViewBuilder setWrapper(ContextThemeWrapper wrapper) {
            this.wrapper = Preconditions.checkNotNull(wrapper);
            return this;
        }

        @Override
        public ViewBuilder setModule(DivCallbackHolder module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public ViewBuilder setTheme(DivPageSetter theme) {
            this.theme = Preconditions.checkNotNull(theme);
            return this;
        }

        @Override
        public ViewBuilder setDivBinding(DivBinding divBinding) {
            this.divBinding = Preconditions.checkNotNull(divBinding);
            return this;
        }

        @Override
        public ViewBuilder setHistogramBinding(DivHistogramBinding histogramBinding) {
            this.histogramBinding = Preconditions.checkNotNull(histogramBinding);
            return this;
        }

        @Override
        public ViewBuilder setIdleAnimation(int idleAnimation) {
            // The int is boxed before checkNotNull, so this check cannot fail. The value then
            // counts as set for build.
            this.idleAnimation = Preconditions.checkNotNull(idleAnimation);
            return this;
        }

        /**
         * Holds only the parent reference; every per-view input arrives through the setters.
         */
        public ViewBuilder(DivAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * DivViewComponent
     */
    public static final class ViewComponent implements DivViewComponent {
        /**
         * Providers whose factories take only the module are not wrapped in DoubleCheck and are
         * not memoized at this level. Memoized consumers read them through their own factories.
         */
        public Provider<VisibilityListener> visibilityListenerProvider;
        public Provider<CustomBinder> customBinderProvider;
        public Provider<DivConfigHandler> configHandlerProvider;
        public Provider<IndicatorBinder> indicatorBinderProvider;
        /**
         * Boolean flags come from the module and are passed as providers, not as values, to the
         * binders and trackers that use them.
         */
        public Provider<Boolean> visibilityFlagProvider;
        public Provider<IntegerVariableBinder> integerVariableBinderProvider;
        public Provider<Boolean> trackingFlagProvider;
        public Provider<Boolean> inputFlagProvider;
        public Provider<ViewStateBinder> viewStateBinderProvider;
        public Provider<InputBinder> inputBinderProvider;
        public Provider<VisibilityActionTracker> visibilityActionTrackerProvider;
        public Provider<SelectBinder> selectBinderProvider;
        public Provider<VisibilityDispatcher> visibilityDispatcherProvider;
        public Provider<SliderBinder> sliderBinderProvider;
        public Provider<DivActionExecutor> actionExecutorProvider;
        public Provider<VideoViewMapper> videoViewMapperProvider;
        public Provider<TooltipCallback> tooltipCallbackProvider;
        public Provider<VideoBinder> videoBinderProvider;
        public Provider<TooltipRestrictor> tooltipRestrictorProvider;
        public Provider<InputFocusTracker> inputFocusTrackerProvider;
        /**
         * List of extension handlers from the module. It is read only by the memoized
         * ExtensionController below.
         */
        public Provider<List<? extends ExtensionHandler>> extensionHandlersProvider;
        public Provider<VideoController> videoControllerProvider;
        public Provider<ExtensionController> extensionControllerProvider;
        public Provider<DivStateManager> stateManagerProvider;
        public Provider<TooltipController> tooltipControllerProvider;
        public Provider<HistogramReporter> histogramReporterProvider;
        public Provider<ErrorCollectors> errorCollectorsProvider;
        public Provider<RenderScript> renderScriptProvider;
        public Provider<ActionTrigger> actionTriggerProvider;
        public Provider<DivReleaseManager> releaseManagerProvider;
        public Provider<Boolean> hapticFlagProvider;
        /**
         * Set built from the four app-level plugin providers; it feeds this view's PluginRegistry.
         */
        public Provider<Set<Plugin>> pluginsProvider;
        public Provider<Boolean> tapFlagProvider;
        public Provider<PluginRegistry> pluginRegistryProvider;
        public Provider<Boolean> accessibilityFlagProvider;
        public Provider<Boolean> lifecycleFlagProvider;
        public Provider<GestureBinder> gestureBinderProvider;
        public Provider<FocusBinder> focusBinderProvider;
        public Provider<AccessibilityBinder> accessibilityBinderProvider;
        public Provider<BaseBinder> baseBinderProvider;
        public Provider<Map<String, ? extends CustomHandler>> customHandlersProvider;
        public Provider<CustomHandler> defaultCustomHandlerProvider;
        public Provider<CustomResolver> customResolverProvider;
        public Provider<Boolean> containerFlagProvider;
        public Provider<TextBinder> textBinderProvider;
        public Provider<PatchCache> patchCacheProvider;
        public Provider<PatchManager> patchManagerProvider;
        /**
         * Starts as an empty DelegateFactory and is filled near the end of initialize. A get()
         * before setDelegate throws IllegalStateException.
         */
        public Provider<DivElementBinder> elementBinderProvider;
        public Provider<ContainerBinder> containerBinderProvider;
        public Provider<SeparatorBinder> separatorBinderProvider;
        public Provider<ContextThemeWrapper> wrapperProvider;
        public Provider<DivImageConfig> imageConfigProvider;
        public Provider<Integer> idleAnimationProvider;
        public Provider<ImageDecoder> imageDecoderProvider;
        public Provider<Boolean> contextFlagProvider;
        public Provider<ImageBinder> imageBinderProvider;
        /**
         * View-level context built from the themed wrapper, the idle animation value and a module
         * flag. It is separate from the app-level context.
         */
        public Provider<Context> contextProvider;
        public Provider<GifBinder> gifBinderProvider;
        public Provider<Boolean> imageFlagProvider;
        public Provider<GridBinder> gridBinderProvider;
        public Provider<Boolean> imageCacheFlagProvider;
        public Provider<Float> scrollAngleProvider;
        public Provider<ImageCache.Settings> imageSettingsProvider;
        public Provider<com.yandex.div.core.view2.divs.gallery.GalleryBinder> galleryBinderProvider;
        public Provider<ImageCache> imageCacheProvider;
        public Provider<IndicatorConnector> indicatorConnectorProvider;
        public Provider<Boolean> imageLoaderFlagProvider;
        public Provider<PagerBinder> pagerBinderProvider;
        public Provider<ImageLoader> imageLoaderProvider;
        public Provider<TextStyleResolver> textStyleResolverProvider;
        public Provider<ImageStore> imageStoreProvider;
        public Provider<TabsBinder> tabsBinderProvider;
        public Provider<ViewPreparer> viewPreparerProvider;
        public Provider<DivStateCache> stateCacheProvider;
        public Provider<ImagePreloader> imagePreloaderProvider;
        public Provider<TemporaryDivStateCache> temporaryStateCacheProvider;
        public Provider<ImageProcessor> imageProcessorProvider;
        public Provider<DivBinding> divBindingProvider;
        public Provider<ViewCreator> viewCreatorProvider;
        public Provider<DivHistogramBinding> histogramBindingProvider;
        public Provider<DivActionHandler> actionHandlerProvider;
        public Provider<VariableStore> variableStoreProvider;
        public Provider<ActionBinder> actionBinderProvider;
        public Provider<ExpressionRuntimes> expressionRuntimesProvider;
        /**
         * Second DelegateFactory placeholder, filled right after the element binder. Action
         * trigger and patch manager receive it while it is still empty.
         */
        public Provider<ViewAssembler> viewAssemblerProvider;
        public Provider<StringVariableBinder> stringVariableBinderProvider;
        public Provider<DivLogger> loggerProvider;
        public Provider<StateBinder> stateBinderProvider;
        public Provider<ActionLogger> actionLoggerProvider;
        public Provider<CustomViewAdapter> customViewAdapterProvider;
        /**
         * Self reference passed to each ChildBuilder, so children reach this view's providers.
         */
        public final ViewComponent component = this;
        public final DivAppComponent appComponent;
        /**
         * Kept as a field because several interface methods query the module directly on each call
         * instead of going through a provider.
         */
        public final DivCallbackHolder module;
        public final DivHistogramBinding histogramBinding;
        public final DivBinding divBinding;
        public final DivPageSetter theme;

        @Override
        public VideoPlayerCreator videoPlayerCreator() {
            // Not cached: each call asks the module through VideoPlayerCreatorFactory.
            return VideoPlayerCreatorFactory.provide(module);
        }

        @Override
        public DivElementBinder elementBinder() {
            // Returns the memoized element binder installed through the delegate. The constructor
            // runs initialize first, so the delegate is already set for any caller holding a built
            // component.
            return elementBinderProvider.get();
        }

        @Override
        public VisibilityDispatcher visibilityDispatcher() {
            return visibilityDispatcherProvider.get();
        }

        /**
         * Wires the per-view graph in dependency order. Every provider is assigned before it is
         * passed on, except elementBinderProvider and viewAssemblerProvider, which start empty
         * because binders created in between need them. No get() is called in this method, so
         * leaving the two placeholders empty until the end is allowed.
         */
        public final void initialize(DivCallbackHolder module, ContextThemeWrapper wrapper, Integer idleAnimation,
                DivPageSetter theme, DivHistogramBinding histogramBinding, DivBinding divBinding) {
            wrapperProvider = InstanceFactory.create(wrapper);
            idleAnimationProvider = InstanceFactory.create(idleAnimation);
            contextFlagProvider = ContextFlagFactory.create(module);
            // Memoized, so the tabs binder and the view creator share one view context.
            contextProvider = DoubleCheck.provider(ViewContextFactory.create(wrapperProvider, idleAnimationProvider, contextFlagProvider));
            imageFlagProvider = ImageFlagFactory.create(module);
            imageCacheFlagProvider = ImageCacheFlagFactory.create(module);
            imageSettingsProvider = ImageSettingsFactory.create(module);
            // Memoized image cache built from a module flag and module settings.
            imageCacheProvider = DoubleCheck.provider(ImageCacheFactory.create(imageCacheFlagProvider, imageSettingsProvider));
            imageLoaderFlagProvider = ImageLoaderFlagFactory.create(module);
            imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(imageLoaderFlagProvider));
            // Combines the view's cache and loader with the app-level image metrics, so metrics
            // are shared across views while caches and loaders are per view.
            imageStoreProvider = DoubleCheck.provider(ImageStoreFactory.create(imageFlagProvider, imageCacheProvider, imageLoaderProvider, appComponent.imageMetricsProvider));
            viewPreparerProvider = DoubleCheck.provider(ViewPreparerFactory.create());
            imagePreloaderProvider = ImagePreloaderFactory.create(module);
            imageProcessorProvider = DoubleCheck.provider(ImageProcessorFactory.create(appComponent.contextProvider, imagePreloaderProvider));
            // The view creator needs the context, image store, preparer, preloader and processor
            // providers, all assigned on the lines above.
            viewCreatorProvider = DoubleCheck.provider(ViewCreatorFactory.create(contextProvider, imageStoreProvider, viewPreparerProvider, imagePreloaderProvider, imageProcessorProvider));
            actionHandlerProvider = ActionHandlerFactory.create(module);
            actionBinderProvider = DoubleCheck.provider(ActionBinderFactory.create(actionHandlerProvider));
            // bound at the end, once the providers that depend on it exist
            viewAssemblerProvider = new DelegateFactory<>();
            loggerProvider = DivLoggerFactory.create(module);
            actionLoggerProvider = ActionLoggerFactory.create(module);
            visibilityListenerProvider = VisibilityListenerFactory.create(module);
            configHandlerProvider = ConfigHandlerFactory.create(module);
            visibilityFlagProvider = VisibilityFlagFactory.create(module);
            trackingFlagProvider = TrackingFlagFactory.create(module);
            // Built from the app-wide view pool plus two module flags; the visibility tracker and
            // gesture binder below use it.
            viewStateBinderProvider = DoubleCheck.provider(ViewStateBinderFactory.create(appComponent.viewPoolProvider, visibilityFlagProvider, trackingFlagProvider));
            visibilityActionTrackerProvider = DoubleCheck.provider(VisibilityActionTrackerFactory.create(actionLoggerProvider, visibilityListenerProvider, configHandlerProvider, viewStateBinderProvider));
            // The timer provider from VisibilityTimerFactory.create() is passed inline, so no
            // field keeps it.
            visibilityDispatcherProvider = DoubleCheck.provider(VisibilityDispatcherFactory.create(VisibilityTimerFactory.create(), visibilityActionTrackerProvider));
            actionExecutorProvider = DoubleCheck.provider(DivActionExecutorFactory.create(actionHandlerProvider));
            tooltipCallbackProvider = TooltipCallbackFactory.create(module);
            tooltipRestrictorProvider = TooltipRestrictorFactory.create(module);
            extensionHandlersProvider = ExtensionHandlersFactory.create(module);
            extensionControllerProvider = DoubleCheck.provider(ExtensionControllerFactory.create(extensionHandlersProvider));
            // Memoized tooltip controller built from the action executor, tooltip callback,
            // restrictor and extension controller. Child tooltip presenters reuse the last three
            // providers.
            tooltipControllerProvider = DoubleCheck.provider(TooltipControllerFactory.create(actionExecutorProvider, tooltipCallbackProvider, tooltipRestrictorProvider, extensionControllerProvider));
            errorCollectorsProvider = DoubleCheck.provider(ErrorCollectorsFactory.create());
            // Receives viewAssemblerProvider while it is still an empty placeholder. This works
            // only as long as nothing calls get() on it before its delegate is set at the end of
            // this method.
            actionTriggerProvider = DoubleCheck.provider(ActionTriggerFactory.create(viewAssemblerProvider, loggerProvider, visibilityDispatcherProvider, tooltipControllerProvider, errorCollectorsProvider));
            hapticFlagProvider = HapticFlagFactory.create(module);
            tapFlagProvider = TapFlagFactory.create(module);
            accessibilityFlagProvider = AccessibilityFlagFactory.create(module);
            gestureBinderProvider = DoubleCheck.provider(GestureBinderFactory.create(configHandlerProvider, actionLoggerProvider, viewStateBinderProvider, hapticFlagProvider, tapFlagProvider, accessibilityFlagProvider));
            focusBinderProvider = DoubleCheck.provider(FocusBinderFactory.create(gestureBinderProvider));
            accessibilityBinderProvider = DoubleCheck.provider(AccessibilityBinderFactory.create(accessibilityFlagProvider));
            // Every element binder below depends on this base binder. Through actionTrigger it
            // depends on viewAssembler, which depends on elementBinder, which depends on those
            // binders; the two placeholders close that cycle.
            baseBinderProvider = DoubleCheck.provider(BaseBinderFactory.create(actionBinderProvider, actionTriggerProvider, focusBinderProvider, accessibilityBinderProvider));
            customHandlersProvider = CustomHandlersFactory.create(module);
            defaultCustomHandlerProvider = DefaultCustomHandlerFactory.create(module);
            customResolverProvider = DoubleCheck.provider(CustomResolverFactory.create(customHandlersProvider, defaultCustomHandlerProvider));
            containerFlagProvider = ContainerFlagFactory.create(module);
            textBinderProvider = DoubleCheck.provider(TextBinderFactory.create(baseBinderProvider, customResolverProvider, actionHandlerProvider, containerFlagProvider));
            patchCacheProvider = DoubleCheck.provider(PatchCacheFactory.create());
            // Also receives the still-empty view assembler placeholder, along with the memoized
            // patch cache shared by the container, grid, gallery, pager, tabs and state binders.
            patchManagerProvider = DoubleCheck.provider(PatchManagerFactory.create(patchCacheProvider, viewAssemblerProvider));
            // bound at the end, once all element binders exist
            elementBinderProvider = new DelegateFactory<>();
            // The container binder receives the element binder placeholder, because it depends on
            // the binder that depends on it.
            containerBinderProvider = DoubleCheck.provider(ContainerBinderFactory.create(baseBinderProvider, viewCreatorProvider, patchManagerProvider, patchCacheProvider, elementBinderProvider, errorCollectorsProvider));
            separatorBinderProvider = DoubleCheck.provider(SeparatorBinderFactory.create(baseBinderProvider));
            imageConfigProvider = ImageConfigFactory.create(module);
            imageDecoderProvider = DoubleCheck.provider(ImageDecoderFactory.create(imageConfigProvider, appComponent.executorServiceProvider));
            imageBinderProvider = DoubleCheck.provider(ImageBinderFactory.create(baseBinderProvider, actionHandlerProvider, imageDecoderProvider, errorCollectorsProvider));
            gifBinderProvider = DoubleCheck.provider(GifBinderFactory.create(baseBinderProvider, actionHandlerProvider, imageDecoderProvider, errorCollectorsProvider));
            // The grid binder likewise takes the element binder placeholder and the shared patch
            // providers.
            gridBinderProvider = DoubleCheck.provider(GridBinderFactory.create(baseBinderProvider, patchManagerProvider, patchCacheProvider, elementBinderProvider));
            scrollAngleProvider = ScrollAngleFactory.create(module);
            galleryBinderProvider = DoubleCheck.provider(GalleryBinderFactory.create(baseBinderProvider, viewCreatorProvider, elementBinderProvider, patchCacheProvider, scrollAngleProvider));
            indicatorConnectorProvider = DoubleCheck.provider(IndicatorConnectorFactory.create());
            // The pager binder shares the memoized IndicatorConnector with the indicator binder
            // and the element binder, and it also uses the gesture binder.
            pagerBinderProvider = DoubleCheck.provider(PagerBinderFactory.create(baseBinderProvider, viewCreatorProvider, elementBinderProvider, patchCacheProvider, gestureBinderProvider, indicatorConnectorProvider));
            textStyleResolverProvider = DoubleCheck.provider(TextStyleResolverFactory.create(defaultCustomHandlerProvider));
            tabsBinderProvider = DoubleCheck.provider(TabsBinderFactory.create(baseBinderProvider, viewCreatorProvider, imageStoreProvider, textStyleResolverProvider, gestureBinderProvider, actionLoggerProvider, visibilityDispatcherProvider, patchCacheProvider, contextProvider));
            stateCacheProvider = StateCacheFactory.create(module);
            temporaryStateCacheProvider = DoubleCheck.provider(TemporaryDivStateCacheFactory.create());
            // The two bindings given to the builder are wrapped as instance providers so that
            // ExpressionRuntimes can receive them as dependencies.
            divBindingProvider = InstanceFactory.create(divBinding);
            histogramBindingProvider = InstanceFactory.create(histogramBinding);
            // Per-view variable store built on the app-level memoized binding context, so views
            // built from one app component share that context object.
            variableStoreProvider = DoubleCheck.provider(VariableStoreFactory.create(appComponent.bindingContextProvider));
            // Memoized expression runtimes. The string and integer variable binders below both
            // read them.
            expressionRuntimesProvider = DoubleCheck.provider(ExpressionRuntimesFactory.create(divBindingProvider, histogramBindingProvider, configHandlerProvider, errorCollectorsProvider, actionLoggerProvider, variableStoreProvider));
            stringVariableBinderProvider = DoubleCheck.provider(StringVariableBinderFactory.create(errorCollectorsProvider, expressionRuntimesProvider));
            // The state binder uses both state caches, the patch providers and the element binder
            // placeholder. It must come after the string variable binder it receives.
            stateBinderProvider = DoubleCheck.provider(StateBinderFactory.create(baseBinderProvider, viewCreatorProvider, elementBinderProvider, stateCacheProvider, temporaryStateCacheProvider, gestureBinderProvider, viewStateBinderProvider, patchManagerProvider, patchCacheProvider, actionLoggerProvider, visibilityDispatcherProvider, errorCollectorsProvider, stringVariableBinderProvider));
            customViewAdapterProvider = CustomViewAdapterFactory.create(module);
            // Not wrapped in DoubleCheck, unlike most binders here; the same applies to the
            // indicator and input binder providers below.
            customBinderProvider = CustomBinderFactory.create(baseBinderProvider, customViewAdapterProvider, tooltipCallbackProvider, tooltipRestrictorProvider, extensionControllerProvider);
            indicatorBinderProvider = IndicatorBinderFactory.create(baseBinderProvider, indicatorConnectorProvider);
            integerVariableBinderProvider = DoubleCheck.provider(IntegerVariableBinderFactory.create(errorCollectorsProvider, expressionRuntimesProvider));
            inputFlagProvider = InputFlagFactory.create(module);
            // The input binder needs the integer variable binder assigned two lines above.
            inputBinderProvider = InputBinderFactory.create(baseBinderProvider, actionLoggerProvider, defaultCustomHandlerProvider, integerVariableBinderProvider, errorCollectorsProvider, inputFlagProvider);
            selectBinderProvider = DoubleCheck.provider(SelectBinderFactory.create(baseBinderProvider, customResolverProvider, stringVariableBinderProvider, errorCollectorsProvider));
            sliderBinderProvider = DoubleCheck.provider(SliderBinderFactory.create(baseBinderProvider, customResolverProvider, stringVariableBinderProvider, errorCollectorsProvider));
            videoViewMapperProvider = DoubleCheck.provider(VideoViewMapperFactory.create());
            videoBinderProvider = DoubleCheck.provider(VideoBinderFactory.create(baseBinderProvider, integerVariableBinderProvider, configHandlerProvider, videoViewMapperProvider));
            // Fills the first placeholder with a memoized element binder built from every per-type
            // binder. setDelegate throws IllegalStateException if the same placeholder is filled
            // twice.
            DelegateFactory.setDelegate(elementBinderProvider, DoubleCheck.provider(DivElementBinderFactory.create(viewPreparerProvider, textBinderProvider, containerBinderProvider, separatorBinderProvider, imageBinderProvider, gifBinderProvider, gridBinderProvider, galleryBinderProvider, pagerBinderProvider, tabsBinderProvider, stateBinderProvider, customBinderProvider, indicatorBinderProvider, inputBinderProvider, selectBinderProvider, sliderBinderProvider, videoBinderProvider, extensionControllerProvider, indicatorConnectorProvider)));
            // Fills the second placeholder. The assembler receives the element binder provider,
            // which now has its delegate.
            DelegateFactory.setDelegate(viewAssemblerProvider, DoubleCheck.provider(ViewAssemblerFactory.create(viewCreatorProvider, elementBinderProvider)));
            inputFocusTrackerProvider = DoubleCheck.provider(InputFocusTrackerFactory.create(configHandlerProvider, errorCollectorsProvider));
            videoControllerProvider = DoubleCheck.provider(VideoControllerFactory.create(videoViewMapperProvider));
            stateManagerProvider = DoubleCheck.provider(DivStateManagerFactory.create(stateCacheProvider, temporaryStateCacheProvider));
            histogramReporterProvider = DoubleCheck.provider(HistogramReporterFactory.create(appComponent.histogramRecorderProvider));
            // RenderScript is built from the themed wrapper and memoized, so renderScript()
            // returns one instance per view.
            renderScriptProvider = DoubleCheck.provider(RenderScriptFactory.create(wrapperProvider));
            releaseManagerProvider = DoubleCheck.provider(DivReleaseManagerFactory.create());
            // Sized for four single providers and zero collection providers. get() gathers the
            // four app-level plugins into a set, so each view sees the same plugin instances.
            pluginsProvider = SetFactory.<Plugin>builder(4, 0)
                    .addProvider(appComponent.basePluginProvider)
                    .addProvider(appComponent.layoutPluginProvider)
                    .addProvider(appComponent.fontPluginProvider)
                    .addProvider(appComponent.drawablePluginProvider)
                    .build();
            pluginRegistryProvider = DoubleCheck.provider(PluginRegistryFactory.create(pluginsProvider));
            // Assigned last, but each Child's lifecycle observer reads it after this method has
            // finished.
            lifecycleFlagProvider = LifecycleFlagFactory.create(module);
        }

        @Override
        public VideoController videoController() {
            return videoControllerProvider.get();
        }

        @Override
        public VisibilityActionTracker visibilityActionTracker() {
            return visibilityActionTrackerProvider.get();
        }

        /**
         * Stored field, not a provider; initialize receives theme but does not pass it on.
         */
        @Override
        public DivPageSetter theme() {
            return theme;
        }

        @Override
        public DivStateChangeListener stateChangeListener() {
            // Resolved from the module on every call, not memoized.
            return StateChangeListenerFactory.provide(module);
        }

        @Override
        public ActionLogger actionLogger() {
            // Asks the module directly on each call, separately from actionLoggerProvider, which
            // the binders use.
            return ActionLoggerFactory.provide(module);
        }

        @Override
        public PatchListener patchListener() {
            return PatchListenerFactory.provide(module);
        }

        @Override
        public ViewRenderState renderState() {
            // Returns a new ViewRenderState on every call, so each caller gets its own instance.
            return new ViewRenderState();
        }

        @Override
        public DivHistogramBinding histogramBinding() {
            return histogramBinding;
        }

        @Override
        public VariableStore variableStore() {
            return variableStoreProvider.get();
        }

        @Override
        public RenderScript renderScript() {
            return renderScriptProvider.get();
        }

        @Override
        public TooltipController tooltipController() {
            return tooltipControllerProvider.get();
        }

        @Override
        public HistogramReporter histogramReporter() {
            return histogramReporterProvider.get();
        }

        @Override
        public PluginRegistry pluginRegistry() {
            return pluginRegistryProvider.get();
        }

        @Override
        public GestureBinder gestureBinder() {
            return gestureBinderProvider.get();
        }

        @Override
        public ImageLoader imageLoader() {
            return imageLoaderProvider.get();
        }

        @Override
        public ExpressionRuntimes expressionRuntimes() {
            return expressionRuntimesProvider.get();
        }

        @Override
        public DivChild.Builder childBuilder() {
            // Every call creates a fresh child builder bound to this view. Children built from it
            // share this view's memoized providers.
            return new ChildBuilder(appComponent, component);
        }

        @Override
        public ImageProcessor imageProcessor() {
            return imageProcessorProvider.get();
        }

        @Override
        public ActionTrigger actionTrigger() {
            return actionTriggerProvider.get();
        }

        @Override
        public boolean isFeatureEnabled() {
            // Reads the module on every call; no provider caches this answer.
            return module.isFeatureEnabled();
        }

        @Override
        public ViewAssembler viewAssembler() {
            return viewAssemblerProvider.get();
        }

        @Override
        public InputFocusTracker inputFocusTracker() {
            return inputFocusTrackerProvider.get();
        }

        @Override
        public DivBinding divBinding() {
            return divBinding;
        }

        @Override
        public DivReleaseManager releaseManager() {
            return releaseManagerProvider.get();
        }

        @Override
        public DivStateManager stateManager() {
            return stateManagerProvider.get();
        }

        @Override
        public PreloadConfig preloadConfig() {
            // Read from the module on each call, not memoized.
            return PreloadConfigFactory.provide(module);
        }

        /**
         * Fields are assigned before initialize so that methods such as theme(), divBinding() and
         * videoPlayerCreator() rely only on state set in this constructor.
         */
        public ViewComponent(DivAppComponent appComponent, DivCallbackHolder module, ContextThemeWrapper wrapper,
                Integer idleAnimation, DivPageSetter theme, DivHistogramBinding histogramBinding, DivBinding divBinding) {
            this.appComponent = appComponent;
            this.module = module;
            this.histogramBinding = histogramBinding;
            this.divBinding = divBinding;
            this.theme = theme;
            initialize(module, wrapper, idleAnimation, theme, histogramBinding, divBinding);
        }
    }

    /**
     * DivChild
     */
    public static final class Child implements DivChild {
        /**
         * Per-child registry; child view creators from other children never receive it.
         */
        public Provider<ViewStateRegistry> viewStateRegistryProvider;
        public Provider<ChildViewCreator> childViewCreatorProvider;
        /**
         * Wraps the DivInputHolder given to the builder. The tooltip presenter and the attach,
         * detach and layout listeners all read it.
         */
        public Provider<DivInputHolder> childInputProvider;
        public Provider<TooltipPresenter> tooltipPresenterProvider;
        public Provider<AttachListener> attachListenerProvider;
        public Provider<DetachListener> detachListenerProvider;
        public Provider<LifecycleObserver> lifecycleObserverProvider;
        public Provider<LayoutListener> layoutListenerProvider;
        public Provider<ViewCleaner> viewCleanerProvider;
        public Provider<ErrorVisualMonitor> errorVisualMonitorProvider;
        public final Child component = this;
        public final DivAppComponent appComponent;
        /**
         * Source of the view-level providers reused here, so per-child objects share the view's
         * error collectors, tooltip providers, extension controller and element binder.
         */
        public final ViewComponent viewComponent;

        @Override
        public ChildViewCreator childViewCreator() {
            return childViewCreatorProvider.get();
        }

        @Override
        public LayoutListener layoutListener() {
            return layoutListenerProvider.get();
        }

        @Override
        public ErrorVisualMonitor errorVisualMonitor() {
            return errorVisualMonitorProvider.get();
        }

        @Override
        public LifecycleObserver lifecycleObserver() {
            return lifecycleObserverProvider.get();
        }

        @Override
        public ErrorCollectors errorCollectors() {
            // Returns the view-level memoized collectors, so all children of one view report to
            // the same ErrorCollectors.
            return viewComponent.errorCollectorsProvider.get();
        }

        @Override
        public ViewStateRegistry viewStateRegistry() {
            return viewStateRegistryProvider.get();
        }

        @Override
        public TooltipPresenter tooltipPresenter() {
            return tooltipPresenterProvider.get();
        }

        @Override
        public ViewCleaner viewCleaner() {
            return viewCleanerProvider.get();
        }

        /**
         * Each per-child object is memoized, so a Child yields one instance of each, and a new
         * Child built from the same view gets new ones. childInputProvider must be assigned before
         * the four providers that take it.
         */
        public final void initialize(DivInputHolder childInput) {
            viewStateRegistryProvider = DoubleCheck.provider(ViewStateRegistryFactory.create());
            // Combines the view's themed wrapper with this child's own state registry.
            childViewCreatorProvider = DoubleCheck.provider(ChildViewCreatorFactory.create(viewComponent.wrapperProvider, viewStateRegistryProvider));
            childInputProvider = InstanceFactory.create(childInput);
            tooltipPresenterProvider = DoubleCheck.provider(TooltipPresenterFactory.create(childInputProvider, viewComponent.tooltipCallbackProvider, viewComponent.tooltipRestrictorProvider, viewComponent.extensionControllerProvider));
            // The attach and detach listeners take the view's element binder, which the view's
            // initialize has already filled in.
            attachListenerProvider = DoubleCheck.provider(AttachListenerFactory.create(childInputProvider, viewComponent.elementBinderProvider));
            detachListenerProvider = DoubleCheck.provider(DetachListenerFactory.create(childInputProvider, viewComponent.elementBinderProvider));
            // Combines the view-level lifecycle flag with the two listeners assigned just above.
            lifecycleObserverProvider = DoubleCheck.provider(LifecycleObserverFactory.create(viewComponent.lifecycleFlagProvider, attachListenerProvider, detachListenerProvider));
            layoutListenerProvider = DoubleCheck.provider(LayoutListenerFactory.create(childInputProvider));
            viewCleanerProvider = DoubleCheck.provider(ViewCleanerFactory.create());
            // Must follow the view cleaner line, since it takes this child's memoized cleaner
            // together with the view's error collectors and input flag.
            errorVisualMonitorProvider = DoubleCheck.provider(ErrorVisualMonitorFactory.create(viewComponent.errorCollectorsProvider, viewComponent.inputFlagProvider, viewCleanerProvider));
        }

        /**
         * initialize runs after both parent references are stored, because it reads
         * viewComponent's providers.
         */
        public Child(DivAppComponent appComponent, ViewComponent viewComponent, DivInputHolder childInput) {
            this.appComponent = appComponent;
            this.viewComponent = viewComponent;
            initialize(childInput);
        }
    }

    /**
     * Builder for DivChild
     */
    public static final class ChildBuilder implements DivChild.Builder {
        /**
         * The only per-child input; build rejects it while it is still null.
         */
        public DivInputHolder childInput;
        public final DivAppComponent appComponent;
        public final ViewComponent viewComponent;

        @Override
        public ChildBuilder setChildInput(DivInputHolder childInput) {
            // Fails at call time with NullPointerException on null; returns this for chaining.
            this.childInput = Preconditions.checkNotNull(childInput);
            return this;
        }

        @Override
        public DivChild build() {
            // build throws IllegalStateException if setChildInput was never called.
            Preconditions.checkBuilderRequirement(childInput, DivInputHolder.class);
            return new Child(appComponent, viewComponent, childInput);
        }

        /**
         * Both parents come from ViewComponent.childBuilder, which passes its own app component
         * and itself.
         */
        public ChildBuilder(DivAppComponent appComponent, ViewComponent viewComponent) {
            this.appComponent = appComponent;
            this.viewComponent = viewComponent;
        }
    }
}
