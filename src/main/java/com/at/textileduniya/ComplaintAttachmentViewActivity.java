/*
 * Displays one complaint attachment, passed in the "KEY_ATTACHMENT" extra, in a WebView titled
 * with its file name. The extension of that name picks the URL: listed image types load the file
 * path directly, and any other type loads it inside an embedded online document viewer. A progress
 * dialog shown before loading is closed by the WebView client's onPageFinished. That client also
 * keeps navigation inside the WebView and answers certificate errors with a dialog whose only
 * button cancels the load.
 */
package com.at.textileduniya;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.at.textileduniya.models.MyComplain.LstAttachment;

public class ComplaintAttachmentViewActivity extends AppCompatActivity {

    /**
     * Read from the intent extras; updateToolBar and the loading code both call methods on it.
     */
    private LstAttachment lstAttachment;
    /**
     * Created only when the file name is non-null; closed from onPageFinished.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.fragment_attachment_view);
        if (getIntent().getExtras() != null) {
            lstAttachment = (LstAttachment) getIntent().getExtras().getParcelable("KEY_ATTACHMENT");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.tbHeader);
        setSupportActionBar(toolbar);
        // Runs after lstAttachment is set, because the title is its file name.
        updateToolBar();

        // attach toolbar navigation
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = (WebView) findViewById(R.id.webView);
        String url = lstAttachment.getFileName();

        // The client is installed before any load so its callbacks apply to the first page.
        webView.setWebViewClient(new AppWebViewClients());
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport fits the page to the screen width, zoomed
        // out; built-in zoom lets the user enlarge it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // With no file name, nothing is loaded and no progress dialog appears.
        if (url != null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // images are loaded directly, other documents through the Google Docs viewer
            String extension = url.substring(url.lastIndexOf(".") + 1,
                    url.length());
            if (extension.equals(getString(R.string.extension_jpeg))
                    || extension.equals(getString(R.string.extension_jpg))
                    || extension.equals(getString(R.string.extension_png))
                    || extension.equals(getString(R.string.extension_bmp))
                    || extension.equals(getString(R.string.extension_gif))) {

                webView.loadUrl(lstAttachment.getFilePath());
            } else {
                // The file path is appended as the viewer's url query parameter exactly as it is.
                webView.loadUrl("http://docs.google.com/gview?embedded=true&url="
                        + lstAttachment.getFilePath());

            }
        }
    }

    private class AppWebViewClients extends WebViewClient {

        /**
         * Loads every requested URL in this same WebView and returns true, so no outside browser
         * is opened.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The isShowing check stops a later onPageFinished, such as after a redirect, from
            // dismissing a dialog already closed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * The load stays pending while this dialog shows; its only button, cancel, calls
         * handler.cancel() to stop the load.
         */
        @Override
        public void onReceivedSslError(WebView view,
                                       final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    ComplaintAttachmentViewActivity.this);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setNegativeButton("cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * The title is the file name, not the full path that is loaded.
     */
    private void updateToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(lstAttachment.getFileName());
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }
}
