/*
 * Configures each instance with JavaScript and DOM storage on. It installs a WebViewClient and a
 * WebChromeClient that pass page start, finish, error, SSL, progress and title callbacks unchanged
 * to one static listener shared by every instance.
 */
package com.ralrobex.playfun.gp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The browser's WebView. Its clients hand every page callback to the one listener set through
 * setX5WebViewListener, read at callback time, so it may be set after the view is inflated.
 */
public class X5WebView extends WebView {

    /**
     * Static, so setting a listener replaces it for every X5WebView in the process.
     */
    private static X5WebViewListener listener;

    public static void setX5WebViewListener(X5WebViewListener x5WebViewListener) {
        listener = x5WebViewListener;
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript and DOM storage are enabled before any page loads, so scripts and web storage
        // work from the first page.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                listener.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // super is not called, so whether the load proceeds or is cancelled is left to the
                // listener, through handler.
                listener.onReceivedSslError(view, handler, error);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 as WebChromeClient reports it.
                listener.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * One interface covers the callbacks of both clients, so a single implementation receives all
     * of them.
     */
    public interface X5WebViewListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResp);

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        void onProgressChanged(WebView view, int progress);

        void onReceivedTitle(WebView view, String title);
    }
}
