package androidx.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

// A fold (type 1) must have zero width or zero height.
internal object v_2 : (SidecarDisplayFeature) -> Boolean {
    fun a(oemFeature: SidecarDisplayFeature): Boolean {
        // Non-fold types always pass; a fold of 0x800 passes, 20x800 fails.
        return oemFeature.type != 1 || oemFeature.rect.width() == 0 || oemFeature.rect.height() == 0
    }

    override fun invoke(oemFeature: SidecarDisplayFeature): Boolean {
        return a(oemFeature)
    }
}
