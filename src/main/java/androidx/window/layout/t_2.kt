/*
 * Filters sidecar display features by type: a feature passes when its type is 1 or 2, and fails
 * for every other type.
 */
package androidx.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

// Accepts only fold (1) or hinge (2) features.
internal object t_2 : (SidecarDisplayFeature) -> Boolean {
    fun a(oemFeature: SidecarDisplayFeature): Boolean {
        return oemFeature.type == 1 || oemFeature.type == 2
    }

    override fun invoke(oemFeature: SidecarDisplayFeature): Boolean {
        return a(oemFeature)
    }
}
