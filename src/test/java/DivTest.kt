/*
 * Checks the scopes and wiring of the Div component graph under Robolectric. Each test instance
 * builds one app component; view components come from its builder with a fixed wrapper, a module
 * and an idle animation of 7, and child components come from a view's childBuilder. assertSame and
 * assertNotSame pin which objects the app, one view or one child shares, and which are made new on
 * every request.
 */
import android.content.Context
import android.view.ContextThemeWrapper
import app.div.view.DivAppComponent
import app.div.view.DivViewComponent
import config.DivCallbackHolder
import config.DivPageSetter
import core.DivInputHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import twoway.DivBinding
import twoway.DivHistogramBinding

@RunWith(RobolectricTestRunner::class)
class DivTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val component = DivAppComponent.builder().context(app).componentContext(DivModule.componentContext()).build()
    /**
     * Theme 0 means the wrapper carries no theme; its identity is later compared with the view
     * creator's base context.
     */
    private val wrapper = ContextThemeWrapper(app, 0)

    private fun viewBuilder(module: DivCallbackHolder = DivModule.module()) = component.viewComponentBuilder()
        .setWrapper(wrapper).setModule(module).setIdleAnimation(7)
        .setTheme(DivPageSetter()).setHistogramBinding(DivHistogramBinding()).setDivBinding(DivBinding())

    private fun view(module: DivCallbackHolder = DivModule.module()): DivViewComponent = viewBuilder(module).build()

    @Test
    fun appViewAndChildScopes() {
        val (first, second) = view() to view()
        // The view pool is app-scoped: two views share one.
        assertSame(first.gestureBinder().viewStateBinder.viewPool, second.gestureBinder().viewStateBinder.viewPool)
        assertEquals(first.pluginRegistry().plugins, second.pluginRegistry().plugins)
        // The element binder is view-scoped: the same instance within one view, a different one in
        // another, and likewise for the base binder it holds.
        assertSame(first.elementBinder(), first.elementBinder())
        assertNotSame(first.elementBinder(), second.elementBinder())
        assertSame(first.elementBinder().textBinder.baseBinder, first.elementBinder().stateBinder.baseBinder)
        assertNotSame(first.elementBinder().textBinder.baseBinder, second.elementBinder().textBinder.baseBinder)
        // renderState is unscoped and made new on each call.
        assertNotSame(first.renderState(), first.renderState())

        val (one, two) = List(2) { first.childBuilder().setChildInput(DivInputHolder()).build() }
        // The view state registry is child-scoped, while error collectors are shared by all
        // children and by the parent view's action trigger.
        assertSame(one.viewStateRegistry(), one.viewStateRegistry())
        assertNotSame(one.viewStateRegistry(), two.viewStateRegistry())
        assertSame(one.errorCollectors(), two.errorCollectors())
        assertSame(first.actionTrigger().errorCollectors, one.errorVisualMonitor().errorCollectors)
        // A child's attach listener resolves to the parent view's element binder through its
        // provider.
        assertSame(first.elementBinder(), one.lifecycleObserver().attachListener.elementBinder.get())
    }

    @Test
    fun delegatesCloseTheElementBinderAndAssemblerCycles() {
        val view = view()
        val elementBinder = view.elementBinder()
        // Each of these binders holds the element binder as a provider, and get() must return the
        // very binder that holds them, so each cycle closes on one instance.
        for (held in listOf(elementBinder.containerBinder.elementBinder, elementBinder.gridBinder.elementBinder,
            elementBinder.galleryBinder.elementBinder, elementBinder.pagerBinder.elementBinder, elementBinder.stateBinder.elementBinder)) {
            assertSame(elementBinder, held.get())
        }
        assertSame(view.viewAssembler(), view.actionTrigger().viewAssembler.get())
        assertSame(view.viewAssembler(), elementBinder.stateBinder.patchManager.viewAssembler.get())
        assertSame(elementBinder, view.viewAssembler().elementBinder.get())
    }

    @Test
    fun moduleValuesAndTheViewContextFlag() {
        val module = DivModule.module(contextFlag = true, featureEnabled = true)
        val view = view(module)
        assertTrue(view.isFeatureEnabled())
        assertSame(module.actionLogger, view.actionLogger())
        // With contextFlag true, the view creator gets a new ContextThemeWrapper over the wrapper,
        // themed with the value 7 given to setIdleAnimation; with the default module it gets the
        // wrapper itself.
        val themed = view.viewAssembler().viewCreator.context as ContextThemeWrapper
        assertSame(wrapper, themed.baseContext)
        assertEquals(7, themed.themeResId)
        assertSame(wrapper, view().viewAssembler().viewCreator.context)
    }

    @Test
    fun buildersRequireEveryValue() {
        assertThrows(IllegalStateException::class.java) { DivAppComponent.builder().componentContext(DivModule.componentContext()).build() }
        assertThrows(IllegalStateException::class.java) { DivAppComponent.builder().context(app).build() }
        // Each pass leaves out one of the six view builder setters, e.g. missing 2 skips
        // setIdleAnimation, and build must then throw.
        for (missing in 0 until 6) {
            // A new builder is made on each pass, so settings from earlier passes do not carry
            // over.
            val builder = DivAppComponent.ViewBuilder(component as DivAppComponent)
            if (missing != 0) builder.setWrapper(wrapper)
            if (missing != 1) builder.setModule(DivModule.module())
            if (missing != 2) builder.setIdleAnimation(0)
            if (missing != 3) builder.setTheme(DivPageSetter())
            if (missing != 4) builder.setHistogramBinding(DivHistogramBinding())
            if (missing != 5) builder.setDivBinding(DivBinding())
            assertThrows(IllegalStateException::class.java) { builder.build() }
        }
        // A child builder also refuses to build without setChildInput.
        assertThrows(IllegalStateException::class.java) { view().childBuilder().build() }
    }
}
