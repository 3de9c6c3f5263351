/*
 * Builds one app component, two view components from it and one child of the first view. It then
 * prints identity checks (===) that show which objects the two views share, which belong to a
 * single view and which are made anew at each call. A last build without a context shows how the
 * builder fails.
 */
import android.view.ContextThemeWrapper
import app.div.view.DivAppComponent
import app.div.view.DivViewComponent
import config.DivPageSetter
import core.DivInputHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import twoway.DivBinding
import twoway.DivHistogramBinding

/**
 * The Div graph's start: builds the app component, two view components and a child, and prints
 * what they share and what each has of its own.
 */
@RunWith(RobolectricTestRunner::class)
class DivExample {

    @Test
    fun buildTheGraph() {
        val app = RuntimeEnvironment.getApplication()
        val component = DivAppComponent.builder().context(app).componentContext(DivModule.componentContext()).build()
        // Each call builds a new view component with its own theme, bindings and a theme-0
        // ContextThemeWrapper, so first and second differ only in what they do not share.
        fun view(): DivViewComponent = component.viewComponentBuilder()
            .setWrapper(ContextThemeWrapper(app, 0)).setModule(DivModule.module()).setIdleAnimation(0)
            .setTheme(DivPageSetter()).setHistogramBinding(DivHistogramBinding()).setDivBinding(DivBinding()).build()
        val first = view()
        val second = view()
        // The child comes from the first view only, so its shared parts can be told apart from the
        // second view's.
        val child = first.childBuilder().setChildInput(DivInputHolder()).build()

        println("one ViewPool for both views: " +
            (first.gestureBinder().viewStateBinder.viewPool === second.gestureBinder().viewStateBinder.viewPool))
        println("one element binder per view: " +
            (first.elementBinder() === first.elementBinder() && first.elementBinder() !== second.elementBinder()))
        println("its text binder holds that view's base binder: " +
            (first.elementBinder().textBinder.baseBinder === first.elementBinder().containerBinder.baseBinder &&
                first.elementBinder().textBinder.baseBinder !== second.elementBinder().textBinder.baseBinder))
        println("the view assembler reached through its delegate: " +
            (first.actionTrigger().viewAssembler.get() === first.viewAssembler()))
        // ContainerBinder keeps its element binder as a Provider, and get() here returns the very
        // binder that holds that container binder.
        println("the element binder reached through its delegate: " +
            (first.elementBinder().containerBinder.elementBinder.get() === first.elementBinder()))
        println("the child's error collectors are its view's: " +
            (child.errorCollectors() === first.actionTrigger().errorCollectors &&
                child.errorCollectors() !== second.actionTrigger().errorCollectors))
        // Two calls are compared with !==: the render state is not kept, so each call gives a
        // fresh one.
        println("a new render state at each call: " + (first.renderState() !== first.renderState()))
        // Plugins are compared by equality, not identity, unlike the checks above.
        println("plugins shared by both views: " + first.pluginRegistry().plugins.map { it.name } + " " +
            (first.pluginRegistry().plugins == second.pluginRegistry().plugins))
        // Only IllegalStateException is caught. If build() succeeds nothing is printed, and any
        // other exception type fails the test.
        try {
            DivAppComponent.builder().componentContext(DivModule.componentContext()).build()
        } catch (e: IllegalStateException) {
            println("build() without a context throws: ${e.message}")
        }
    }
}
