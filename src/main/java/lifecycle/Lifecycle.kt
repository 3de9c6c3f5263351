/*
 * Supplies attach, detach and layout listeners, each built around the DivInputHolder that is
 * resolved when get() runs. The attach and detach listeners keep the element binder as a Provider,
 * not an instance, so they can be made before that binder is needed; DivTest checks that a child's
 * attach listener reaches its view's element binder through it. LifecycleObserver groups a flag
 * with one attach and one detach listener.
 */
package lifecycle

import core.DivElementBinder
import core.DivInputHolder
import javax.inject.Provider

object AttachListenerFactory {
    @JvmStatic fun create(
        childInput: Provider<DivInputHolder>, elementBinder: Provider<DivElementBinder>
    ): Provider<AttachListener> =
        Provider { AttachListener(childInput.get(), elementBinder) }
}

object DetachListenerFactory {
    @JvmStatic fun create(
        childInput: Provider<DivInputHolder>, elementBinder: Provider<DivElementBinder>
    ): Provider<DetachListener> =
        Provider { DetachListener(childInput.get(), elementBinder) }
}

object LayoutListenerFactory {
    @JvmStatic fun create(childInput: Provider<DivInputHolder>): Provider<LayoutListener> =
        Provider { LayoutListener(childInput.get()) }
}

class AttachListener(val childInput: DivInputHolder, val elementBinder: Provider<DivElementBinder>)

class DetachListener(val childInput: DivInputHolder, val elementBinder: Provider<DivElementBinder>)

class LayoutListener(val childInput: DivInputHolder)

class LifecycleObserver(
    val lifecycleFlag: Boolean, val attachListener: AttachListener, val detachListener: DetachListener
)
