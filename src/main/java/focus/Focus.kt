/*
 * Builds an InputFocusTracker from a config handler and error collectors. Both are resolved inside
 * get(), so each call makes a new tracker.
 */
package focus

import config.DivConfigHandler
import errors.ErrorCollectors
import javax.inject.Provider

object InputFocusTrackerFactory {
    @JvmStatic fun create(
        configHandler: Provider<DivConfigHandler>, errorCollectors: Provider<ErrorCollectors>
    ): Provider<InputFocusTracker> =
        Provider { InputFocusTracker(configHandler.get(), errorCollectors.get()) }
}

class InputFocusTracker(val configHandler: DivConfigHandler, val errorCollectors: ErrorCollectors)
