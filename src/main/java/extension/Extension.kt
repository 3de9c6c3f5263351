/*
 * Wraps the injected list of extension handlers in an ExtensionController. The list is fetched
 * again each time the returned provider's get() runs.
 */
package extension

import javax.inject.Provider

object ExtensionControllerFactory {
    @JvmStatic fun create(
        extensionHandlers: Provider<List<@JvmWildcard ExtensionHandler>>
    ): Provider<ExtensionController> =
        Provider { ExtensionController(extensionHandlers.get()) }
}

class ExtensionController(val extensionHandlers: List<ExtensionHandler>)

class ExtensionHandler
