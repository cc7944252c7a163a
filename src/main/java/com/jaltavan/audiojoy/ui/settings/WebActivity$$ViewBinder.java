/*
 * Looks up the web view and progress bar by id in the given source and stores them in the
 * activity's fields. unbind sets both fields back to null.
 */
package com.jaltavan.audiojoy.ui.settings;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jaltavan.audiojoy.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails when the id is missing from the source, and the description string
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.web_progress_bar, "field 'progress'");
    target.progress = finder.castView(view, R.id.web_progress_bar, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.progress = null;
  }
}
