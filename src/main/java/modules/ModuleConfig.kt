package modules

import handlers.DefaultHandler
import providers.ContextProvider

/**
 * Process-wide settings that the application fills in at start: where shared code gets the
 * application context and its main-thread handler.
 */
class ModuleConfig {
    var contextProvider: ContextProvider? = null
    var handler: DefaultHandler? = null

    companion object {
        @JvmField
        val shared = ModuleConfig()
    }
}
