/*
 * Shows a PDF fetched over HTTP. The static starter packs the address and title as extras.
 * onCreate sets the title and passes the address through CommonUtil.getImageUrl to openPDF.
 * openPDF downloads the whole file into memory on a background AsyncTask. On the main thread it
 * then hands an in-memory stream to PDFView, and any failure ends in a toast.
 */
package cn.elbefen.framework.pdf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import cn.elbefen.framework.R;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.utils.CommonUtil;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 查看网络上的pdf文件，标题栏显示title
 */
public class PdfActivity extends BaseActivity {

    public static final String INTENT_EXTRA_KEY_URI = "uri";
    public static final String INTENT_EXTRA_KEY_TITLE = "title";

    private PDFView pdfView;

    public static void startActivity(Context context, String uri, String title) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra(INTENT_EXTRA_KEY_URI, uri);
        intent.putExtra(INTENT_EXTRA_KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        String title = getIntent().getStringExtra(INTENT_EXTRA_KEY_TITLE);
        // A missing title shows as empty, not null.
        setTitle(title == null ? "" : title);
        pdfView = (PDFView) findViewById(R.id.pdf_view);
        openPDF(CommonUtil.getImageUrl(getIntent().getStringExtra(INTENT_EXTRA_KEY_URI)));
    }

    /**
     * 后台下载，完成后在主线程显示；下载失败时提示
     */
    private void openPDF(String pdfUrl) {
        new AsyncTask<String, Void, InputStream>() {

            @Override
            protected InputStream doInBackground(String... strings) {
                HttpURLConnection urlConnection = null;
                InputStream in = null;
                try {
                    // strings[0] is the single argument passed to execute.
                    urlConnection = (HttpURLConnection) new URL(strings[0]).openConnection();
                    urlConnection.setRequestMethod("GET");
                    // Ten-second limits on connecting and on each read; a timeout throws
                    // IOException and the result is null.
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.connect();
                    // Any status other than 200 falls through to a null result, which shows the
                    // failure toast.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // 在后台读完，主线程只读内存
                        in = urlConnection.getInputStream();
                        // The whole file is buffered: a 3 MB document takes 3 MB here and again in
                        // the array copy made by toByteArray.
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                        // The stream wraps a byte array, so it stays readable after the connection
                        // is closed in finally.
                        return new ByteArrayInputStream(out.toByteArray());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(InputStream inputStream) {
                // Null stands for any failure in the background step.
                if (inputStream == null) {
                    Toast.makeText(getApplicationContext(), "打开文件失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Vertical swiping, double tap enabled, opening at page 0.
                pdfView.fromStream(inputStream).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0)
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                // Reports a failure raised while the library loads the document.
                                Toast.makeText(getApplicationContext(), "打开文件失败", Toast.LENGTH_SHORT).show();
                            }
                        }).onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                        Toast.makeText(getApplicationContext(), "打开第 " + page + " 页失败", Toast.LENGTH_SHORT).show();
                    }
                }).load();
            }
        }.execute(pdfUrl);
    }
}
