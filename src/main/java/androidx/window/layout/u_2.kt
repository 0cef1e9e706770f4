package androidx.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

// Accepts features whose bounds are not zero in both dimensions.
internal object u_2 : (SidecarDisplayFeature) -> Boolean {
    fun a(oemFeature: SidecarDisplayFeature): Boolean {
        // Only an empty rect fails; a zero-width 0x800 line still passes.
        return oemFeature.rect.width() != 0 || oemFeature.rect.height() != 0
    }

    override fun invoke(oemFeature: SidecarDisplayFeature): Boolean {
        return a(oemFeature)
    }
}
