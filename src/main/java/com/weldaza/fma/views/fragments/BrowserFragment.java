/*
 * Shows a web page in a WebView with a progress bar and a translucent overlay while each page
 * loads. newInstance stores the URL in the fragment arguments, and onCreateView configures the
 * WebView and then loads that URL. The view client posts overlay show and hide calls to the
 * handler when a page starts and finishes. The chrome client feeds load progress to the bar, and
 * every link is loaded in the same WebView. The lifecycle callbacks pause, resume and destroy the
 * WebView together with the fragment's view.
 */
package com.weldaza.fma.views.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.weldaza.fma.support.ColorUtils;
import com.weldaza.yogaroom.R;

public class BrowserFragment extends BaseFragment {

  /**
   * Created without a looper argument, so it binds to the looper of the thread that constructs the
   * fragment, and the view client's posted updates run there.
   */
  protected Handler handler = new Handler();
  private ProgressBar progressBar;
  private WebView webView;
  private View modalView;

  public static BaseFragment newInstance(String initialUrl) {
    BrowserFragment fragment = new BrowserFragment();

    Bundle args = new Bundle();
    String url = initialUrl.startsWith("http://") || initialUrl.startsWith("https://") ? initialUrl
        : "http://" + initialUrl;
    args.putString("BrowserActivity.EXTRA_URL", url);

    fragment.setArguments(args);

    return fragment;
  }

  protected WebChromeClient createChromeClient() {
    return new BrowserChromeClient();
  }

  protected WebViewClient createWebViewClient() {
    return new BrowserWebViewClient();
  }

  /**
   * Does nothing when there are no arguments or the URL key is absent, which leaves the WebView
   * blank; subclasses may override it to choose what loads first.
   */
  protected void loadInitialUrl(Bundle arguments) {
    if (arguments != null && arguments.containsKey("BrowserActivity.EXTRA_URL")) {
      String url = arguments.getString("BrowserActivity.EXTRA_URL");
      webView.loadUrl(url);
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View root = inflater.inflate(R.layout.fragment_browser, container, false);

    webView = (WebView) root.findViewById(R.id.webview);
    progressBar = (ProgressBar) root.findViewById(R.id.progressbar);
    modalView = root.findViewById(R.id.modal);

    modalView.setBackgroundColor(
        ColorUtils.withAlpha(ContextCompat.getColor(getContext(), R.color.menuBackgroundFrost), 0.8f));

    Bundle arguments = getArguments();

    // Both clients come from overridable factories and are set before loadInitialUrl, so the first
    // page's start, progress and finish events already reach the progress views.
    webView.setWebViewClient(createWebViewClient());
    webView.setWebChromeClient(createChromeClient());
    ViewCompat.setNestedScrollingEnabled(webView, true);

    WebSettings settings = webView.getSettings();
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);

    // Pinch zoom stays available while the on-screen zoom buttons are hidden; wide viewport plus
    // overview mode zooms wide pages out to fit the screen width.
    settings.setDisplayZoomControls(false);
    settings.setUseWideViewPort(true);
    settings.setJavaScriptEnabled(true);
    settings.setLoadWithOverviewMode(true);

    loadInitialUrl(arguments);

    return root;
  }

  @Override
  public void onDestroyView() {
    // Frees the WebView when the view is torn down; the next onCreateView inflates and configures
    // a new one.
    webView.destroy();
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    // pauseTimers pauses JavaScript timers for every WebView in the process, not just this one,
    // which is why onResume always calls resumeTimers.
    webView.pauseTimers();
    webView.onPause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    webView.onResume();
    webView.resumeTimers();
  }

  /**
   * Drives the overlay and progress bar from page events; the visibility changes are queued
   * through the fragment's handler instead of running inside the callback.
   */
  protected class BrowserWebViewClient extends WebViewClient {

    private void hideProgress() {
      progressBar.setVisibility(View.GONE);
      modalView.setVisibility(View.GONE);
    }

    private void showProgress() {
      modalView.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.VISIBLE);
      // Resets to 0 at each page start, so the previous page's progress does not carry over.
      progressBar.setProgress(0);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      handler.post(() -> hideProgress());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      handler.post(() -> showProgress());
    }

    /**
     * Returning true after loading the URL here keeps every followed link inside this WebView
     * instead of handing it to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }
  }

  private class BrowserChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
      return super.onConsoleMessage(message);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // WebView reports progress from 0 to 100, and the bar is set directly without going through
      // the handler.
      progressBar.setProgress(newProgress);
    }
  }
}
