/*
 * Sends an accessibility event of type 4 for the virtual view held in pendingId through the
 * slider's accessibility helper when run.
 */
package com.google.android.material.slider;

public final class SendEventRunnable implements Runnable {
    public int pendingId = -1;
    public final BaseSlider slider;

    public SendEventRunnable(BaseSlider baseSlider) {
        this.slider = baseSlider;
    }

    @Override
    public final void run() {
        this.slider.accessibilityHelper.sendEventForVirtualView(this.pendingId, 4);
    }
}
