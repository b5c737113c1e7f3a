// Stand-in for android-pdf-viewer's OnPageErrorListener: called for a page that cannot be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
