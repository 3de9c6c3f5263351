/*
 * Four factories each make a Plugin with a fixed name, and the registry wraps the injected set.
 * Plugin does not override equals, so two plugins with the same name stay distinct entries in that
 * set.
 */
package plugin

import javax.inject.Provider

object BasePluginFactory {
    @JvmStatic fun create(): Provider<Plugin> = Provider { Plugin("base") }
}

object LayoutPluginFactory {
    @JvmStatic fun create(): Provider<Plugin> = Provider { Plugin("layout") }
}

object FontPluginFactory {
    @JvmStatic fun create(): Provider<Plugin> = Provider { Plugin("font") }
}

object DrawablePluginFactory {
    @JvmStatic fun create(): Provider<Plugin> = Provider { Plugin("drawable") }
}

object PluginRegistryFactory {
    @JvmStatic fun create(plugins: Provider<Set<Plugin>>): Provider<PluginRegistry> =
        Provider { PluginRegistry(plugins.get()) }
}

class Plugin(val name: String)

class PluginRegistry(val plugins: Set<Plugin>)
