/*
 * Runnable whose untyped target is cast according to code. Codes 0, 1 and 2 treat it as a
 * PdfFileGenerator for notifyStarted, createContentViews or removeContentViews, and any other code
 * restarts the app through it as an Application.
 */
package com.zendatro.nexring.util;

import android.app.Application;

public final class PdfGeneratorTask implements Runnable {
    public final int code;
    public final Object target;

    public PdfGeneratorTask(Object target, int codeArg) {
        code = codeArg;
        this.target = target;
    }

    @Override
    public final void run() {
        int _code = code;
        // The cast happens at run time, so a target whose type doesn't match its code fails with
        // ClassCastException only when run, not at construction.
        Object _target = target;
        switch (_code) {
            case 0:
                PdfFileGenerator.notifyStarted((PdfFileGenerator) _target);
                break;
            case 1:
                PdfFileGenerator.createContentViews((PdfFileGenerator) _target);
                break;
            case 2:
                PdfFileGenerator.removeContentViews((PdfFileGenerator) _target);
                break;
            default:
                UtilsKt.restartAppNow((Application) _target);
                break;
        }
    }
}
