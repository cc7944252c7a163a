/*
 * A Butter Knife ViewBinder for UnlockAllFragment. bind finds each required view by id in source
 * and casts it into the matching field, then attaches a click handler to the unlock button that
 * calls unlockAll. unbind clears the three view fields.
 */
package com.jaltavan.audiojoy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaltavan.audiojoy.R;

public class UnlockAllFragment$$ViewBinder<T extends UnlockAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.unlock_all_text, "field 'unlockAllTextView'");
    target.unlockAllTextView = finder.castView(view, R.id.unlock_all_text, "field 'unlockAllTextView'");
    view = finder.findRequiredView(source, R.id.unlock_all_bullets_container, "field 'bulletsContainer'");
    target.bulletsContainer = finder.castView(view, R.id.unlock_all_bullets_container, "field 'bulletsContainer'");
    view = finder.findRequiredView(source, R.id.unlock_all_price, "field 'unlockAllPriceTextView'");
    target.unlockAllPriceTextView = finder.castView(view, R.id.unlock_all_price, "field 'unlockAllPriceTextView'");
    view = finder.findRequiredView(source, R.id.unlock_all_button, "method 'unlockAll'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap starts one
    // purchase rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlockAll();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the button's listener stays on the view.
    target.unlockAllTextView = null;
    target.bulletsContainer = null;
    target.unlockAllPriceTextView = null;
  }
}
