/*
 * Builds a TooltipPresenter from a child input holder, a tooltip callback, a restrictor and an
 * extension controller. All four are resolved when the returned provider's get() runs, so each
 * get() makes a presenter from the instances the providers give at that moment.
 */
package tooltip

import config.TooltipCallback
import config.TooltipRestrictor
import core.DivInputHolder
import extension.ExtensionController
import javax.inject.Provider

object TooltipPresenterFactory {
    @JvmStatic fun create(
        childInput: Provider<DivInputHolder>, tooltipCallback: Provider<TooltipCallback>,
        tooltipRestrictor: Provider<TooltipRestrictor>, extensionController: Provider<ExtensionController>
    ): Provider<TooltipPresenter> =
        Provider {
            TooltipPresenter(
                childInput.get(), tooltipCallback.get(), tooltipRestrictor.get(), extensionController.get()
            )
        }
}

class TooltipPresenter(
    val childInput: DivInputHolder, val tooltipCallback: TooltipCallback, val tooltipRestrictor: TooltipRestrictor,
    val extensionController: ExtensionController
)
