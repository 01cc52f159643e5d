// Stand-in for android-pdf-viewer 3.x (com.github.mhiew:android-pdf-viewer, whose page renderer is the native
// pdfium library, which can't run on the JVM): the view opens the file given to fromFile, checks it is a PDF
// (%PDF header), counts its pages by their /Type /Page objects and keeps the count; it draws no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Pages of the loaded document (0 before a load, or when the file is not a PDF). */
    public int getPageCount() {
        return pageCount;
    }

    private void open(File file) {
        pageCount = 0;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) {
                Log.e("PDFView", "not a PDF: " + file);
                return;
            }
            Matcher m = PAGE.matcher(text);
            while (m.find()) pageCount++;
        } catch (IOException e) {
            Log.e("PDFView", "cannot open " + file, e);
        }
        invalidate();
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object handle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            open(file);
        }
    }
}
