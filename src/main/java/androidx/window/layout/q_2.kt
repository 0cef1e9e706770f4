/*
 * Returns the window layout component from the window extensions, or null when the class loader is
 * missing, the check on it fails, or the extensions throw UnsupportedOperationException.
 */
package androidx.window.layout

import androidx.window.extensions.WindowExtensionsProvider
import androidx.window.extensions.layout.WindowLayoutComponent

// Loads the window layout component when the window extensions are available.
internal object q_2 : () -> WindowLayoutComponent? {
    @JvmStatic
    fun b(): WindowLayoutComponent? {
        // A null loader skips the lookup, so the method returns null.
        val loader = r_2::class.java.classLoader
        var component: WindowLayoutComponent? = null
        if (loader != null && r_2.a(loader)) {
            // Any UnsupportedOperationException from the extensions becomes a null result rather
            // than propagating.
            try {
                val extensions = WindowExtensionsProvider.getWindowExtensions()
                component = extensions.windowLayoutComponent
            } catch (throwable: UnsupportedOperationException) {
                component = null
            }
        }
        return component
    }

    override fun invoke(): WindowLayoutComponent? {
        return b()
    }
}
