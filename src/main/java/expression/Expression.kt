/*
 * Builds the holder that gives expression code its bindings, config, error collectors, logger and
 * variable store. The factory returns a Provider, and each get() on it makes a new
 * ExpressionRuntimes.
 */
package expression

import config.ActionLogger
import config.DivConfigHandler
import errors.ErrorCollectors
import javax.inject.Provider
import storage.VariableStore
import twoway.DivBinding
import twoway.DivHistogramBinding

object ExpressionRuntimesFactory {
    @JvmStatic fun create(
        divBinding: Provider<DivBinding>, histogramBinding: Provider<DivHistogramBinding>,
        configHandler: Provider<DivConfigHandler>, errorCollectors: Provider<ErrorCollectors>,
        actionLogger: Provider<ActionLogger>, variableStore: Provider<VariableStore>
    ): Provider<ExpressionRuntimes> =
        Provider {
            // All six input providers are resolved here, when get() runs, not when create is
            // called.
            ExpressionRuntimes(
                divBinding.get(), histogramBinding.get(), configHandler.get(), errorCollectors.get(),
                actionLogger.get(), variableStore.get()
            )
        }
}

class ExpressionRuntimes(
    val divBinding: DivBinding, val histogramBinding: DivHistogramBinding, val configHandler: DivConfigHandler,
    val errorCollectors: ErrorCollectors, val actionLogger: ActionLogger, val variableStore: VariableStore
)
