package androidx.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

// Accepts features that start at the left or top edge.
internal object w_2 : (SidecarDisplayFeature) -> Boolean {
    fun a(oemFeature: SidecarDisplayFeature): Boolean {
        // A rect at (0, 300) passes; one at (10, 300) fails.
        return oemFeature.rect.left == 0 || oemFeature.rect.top == 0
    }

    override fun invoke(oemFeature: SidecarDisplayFeature): Boolean {
        return a(oemFeature)
    }
}
