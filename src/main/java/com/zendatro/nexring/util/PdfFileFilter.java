/*
 * FilenameFilter that passes each directory and name pair straight to PdfFileGenerator.isPdfFile
 * for the accept decision.
 */
package com.zendatro.nexring.util;

import java.io.File;
import java.io.FilenameFilter;

public final class PdfFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File file, String str) {
        return PdfFileGenerator.isPdfFile(file, str);
    }
}
