/*
 * Binds the two views ContentFragment uses, looking each up by layout id in the source view and
 * casting it to the field's type, after the superclass binder has handled its own fields; unbind
 * reverses this by setting them back to null.
 */
package com.jaltavan.audiojoy.ui.front;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer$$ViewBinder;

public class ContentFragment$$ViewBinder<T extends com.jaltavan.audiojoy.ui.front.ContentFragment> extends BaseFragmentWithSmallPlayer$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.content_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.content_recycler_view, "field 'contentGroupsList'");
    target.contentGroupsList = finder.castView(view, R.id.content_recycler_view, "field 'contentGroupsList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling here is what lets ContentFragment's delayed callbacks spot a torn-down view through
    // their swipeRefreshLayout null checks.
    target.swipeRefreshLayout = null;
    target.contentGroupsList = null;
  }
}
