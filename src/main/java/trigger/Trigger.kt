/*
 * Builds an ActionTrigger from the view assembler, logger, visibility dispatcher, tooltip
 * controller and error collectors. Only the assembler stays a Provider, which closes the cycle
 * DivTest checks: the trigger's viewAssembler.get() returns the view's own assembler.
 */
package trigger

import config.DivLogger
import config.TooltipController
import core.ViewAssembler
import core.VisibilityDispatcher
import errors.ErrorCollectors
import javax.inject.Provider

object ActionTriggerFactory {
    @JvmStatic fun create(
        viewAssembler: Provider<ViewAssembler>, logger: Provider<DivLogger>,
        visibilityDispatcher: Provider<VisibilityDispatcher>, tooltipController: Provider<TooltipController>,
        errorCollectors: Provider<ErrorCollectors>
    ): Provider<ActionTrigger> =
        Provider {
            // viewAssembler is passed as it arrives, without get(); the other four are resolved
            // here.
            ActionTrigger(
                viewAssembler, logger.get(), visibilityDispatcher.get(), tooltipController.get(),
                errorCollectors.get()
            )
        }
}

class ActionTrigger(
    val viewAssembler: Provider<ViewAssembler>, val logger: DivLogger,
    val visibilityDispatcher: VisibilityDispatcher, val tooltipController: TooltipController,
    val errorCollectors: ErrorCollectors
)
