// Stand-in for android-pdf-viewer's PDFView, written from the app's calls: a plain View that
// renders nothing. load() reads the document and counts its pages from its page objects
// ("/Type /Page"), also inside Flate-compressed object streams; what does not start as a PDF, or
// holds no page, goes to onError. Settings that only shape the display (swipe, double tap,
// default page, annotations, password, scroll handle, the page error listener) are accepted as
// they come.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    /** An object's dictionary up to its stream data (group 1: the dictionary). */
    private static final Pattern STREAM = Pattern.compile("\\bobj\\s*<<(.*?)>>\\s*stream\\r?\\n", Pattern.DOTALL);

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
            try {
                byte[] document = read(stream);
                String text = new String(document, StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF-")) {
                    throw new IOException("not a PDF document");
                }
                int count = count(text);
                Matcher streams = STREAM.matcher(text);
                while (streams.find()) {
                    if (streams.group(1).contains("/FlateDecode")) {
                        count += count(inflate(document, streams.end()));
                    }
                }
                if (count == 0) {
                    throw new IOException("the document has no pages");
                }
                pageCount = count;
            } catch (IOException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }

    private static int count(String text) {
        int count = 0;
        Matcher pages = PAGE.matcher(text);
        while (pages.find()) {
            count++;
        }
        return count;
    }

    /** The Flate data starting at the offset, inflated; empty when it is not valid Flate data. */
    private static String inflate(byte[] document, int offset) {
        Inflater inflater = new Inflater();
        inflater.setInput(document, offset, document.length - offset);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished() && !inflater.needsInput() && !inflater.needsDictionary()) {
                out.write(buffer, 0, inflater.inflate(buffer));
            }
        } catch (DataFormatException e) {
            out.reset();
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
