/*
 * Binds FavoritesFragment's recycler view and empty-state text view by layout id from the source
 * view, after the superclass binder has run, and clears both on unbind. findRequiredView fails
 * when an id is absent, naming the quoted field; castView converts the found view to the field's
 * type.
 */
package com.jaltavan.audiojoy.ui.front;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer$$ViewBinder;

public class FavoritesFragment$$ViewBinder<T extends com.jaltavan.audiojoy.ui.front.FavoritesFragment> extends BaseFragmentWithSmallPlayer$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.favorites_recycler_view, "field 'contentGroupsList'");
    target.contentGroupsList = finder.castView(view, R.id.favorites_recycler_view, "field 'contentGroupsList'");
    view = finder.findRequiredView(source, R.id.no_favorites_text_view, "field 'noFavoritesTextView'");
    target.noFavoritesTextView = finder.castView(view, R.id.no_favorites_text_view, "field 'noFavoritesTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.contentGroupsList = null;
    target.noFavoritesTextView = null;
  }
}
