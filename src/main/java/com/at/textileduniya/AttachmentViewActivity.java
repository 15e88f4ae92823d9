/*
 * Displays one attachment, received as a parcelable under "KEY_ATTACHMENT", inside a WebView with
 * JavaScript, zoom controls and a wide viewport enabled. The file name sets the toolbar title and
 * picks how to load: image extensions load the file path directly, and anything else goes through
 * an embedded document viewer. A blocking progress dialog shows from the start of loading until
 * the WebView client's onPageFinished dismisses it. SSL errors get a dialog whose only choice
 * cancels the load.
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

import com.at.textileduniya.models.Defaulter.LstAttachment;

/**
 * Shows a single attachment in a web view
 */

public class AttachmentViewActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private LstAttachment lstAttachment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_attachment_view);
        // lstAttachment has to be read before updateToolBar and the WebView setup, since both
        // dereference it.
        if (getIntent().getExtras() != null) {
            lstAttachment = (LstAttachment) getIntent().getExtras().getParcelable("KEY_ATTACHMENT");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.tbHeader);
        setSupportActionBar(toolbar);
        updateToolBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebView myWebView = (WebView) findViewById(R.id.webView);
        final String fileUrl = lstAttachment.getFileName();
        myWebView.setWebViewClient(new AppWebViewClients());
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);

        myWebView.setHorizontalScrollBarEnabled(false);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        if (fileUrl != null) {
            progressDialog = new ProgressDialog(AttachmentViewActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user waits until a page finishes loading.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The extension is the text after the last dot of the file name, so "bill.pdf" gives
            // "pdf", and a name without a dot yields the whole name. The comparison below is
            // case-sensitive.
            String filetype = fileUrl.substring(fileUrl.lastIndexOf(".") + 1, fileUrl.length());
            // Images load directly; other documents go through the Google Docs viewer
            if (filetype.equals(getString(R.string.extension_jpeg)) || filetype.equals(getString(R.string.extension_jpg)) ||
                    filetype.equals(getString(R.string.extension_png)) || filetype.equals(getString(R.string.extension_bmp)) ||
                    filetype.equals(getString(R.string.extension_gif))) {
                myWebView.loadUrl(lstAttachment.getFilePath());
            } else {
                myWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + lstAttachment.getFilePath());
            }
        }
    }

    private void updateToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(lstAttachment.getFileName());
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

    private class AppWebViewClients extends WebViewClient {

        /**
         * Loads each followed link in this same WebView and returns true so the page is not handed
         * to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // progressDialog is created only when onCreate loads a URL, which is what starts any
            // page load in this view.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(AttachmentViewActivity.this);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setCancelable(false);
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


}
