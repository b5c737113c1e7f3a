// Stand-in for android-pdf-viewer's PDFView, written from the app's calls: a plain View that
// renders nothing. load() copies the document to a cache file and opens it with
// android.graphics.pdf.PdfRenderer to count its pages, trying each page (onPageError for one
// that fails); a document that cannot be opened goes to onError. Settings that only shape the
// display (swipe, double tap, default page, annotations, password, scroll handle) are accepted
// as they come.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends View {

    private int pageCount;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /**
     * Pages of the last document loaded; 0 before a load and after a failed one.
     */
    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final InputStream stream;
        private OnErrorListener onErrorListener;
        private OnPageErrorListener onPageErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(View scrollHandle) {
            return this;
        }

        public void load() {
            pageCount = 0;
            File file = null;
            try {
                file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                copy(stream, file);
                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                PdfRenderer renderer = new PdfRenderer(descriptor);
                try {
                    int count = renderer.getPageCount();
                    for (int i = 0; i < count; i++) {
                        try {
                            renderer.openPage(i).close();
                        } catch (RuntimeException e) {
                            if (onPageErrorListener != null) {
                                onPageErrorListener.onPageError(i, e);
                            }
                        }
                    }
                    pageCount = count;
                } finally {
                    renderer.close();
                }
            } catch (IOException | RuntimeException | LinkageError e) {
                // LinkageError: the platform's PDF library may be missing (e.g. off a device)
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            } finally {
                if (file != null) {
                    file.delete();
                }
            }
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
