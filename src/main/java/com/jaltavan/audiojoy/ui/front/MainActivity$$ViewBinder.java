/*
 * Generated-style binder that looks up the navigation view and drawer layout in a MainActivity's
 * views, casts them into its fields, and clears both fields again on unbind.
 */
package com.jaltavan.audiojoy.ui.front;

import android.view.View;

import butterknife.ButterKnife;

import com.jaltavan.audiojoy.R;

public class MainActivity$$ViewBinder<T extends com.jaltavan.audiojoy.ui.front.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is only passed along for the error raised when a required view
    // is absent.
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.nav_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
  }

  /**
   * Drops both view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.navigationView = null;
    target.drawer = null;
  }
}
