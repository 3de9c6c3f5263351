/*
 * Builds error collectors and monitors through Providers; each get() makes a new instance. A
 * monitor therefore shares collectors with others only if the provider passed in caches them.
 */
package errors

import core.ViewCleaner
import javax.inject.Provider

object ErrorCollectorsFactory {
    @JvmStatic fun create(): Provider<ErrorCollectors> = Provider { ErrorCollectors() }
}

object ErrorVisualMonitorFactory {
    @JvmStatic fun create(
        errorCollectors: Provider<ErrorCollectors>, inputFlag: Provider<Boolean>,
        viewCleaner: Provider<ViewCleaner>
    ): Provider<ErrorVisualMonitor> =
        Provider { ErrorVisualMonitor(errorCollectors.get(), inputFlag.get(), viewCleaner.get()) }
}

class ErrorCollectors

class ErrorVisualMonitor(val errorCollectors: ErrorCollectors, val inputFlag: Boolean, val viewCleaner: ViewCleaner)
