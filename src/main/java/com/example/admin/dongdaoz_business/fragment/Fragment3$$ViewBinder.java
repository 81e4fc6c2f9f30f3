/*
 * Binds and releases Fragment3's three view fields for ButterKnife. bind looks up each id in the
 * given source, requires that it exists and casts it into the field. unbind sets the same fields
 * back to null.
 */
package com.example.admin.dongdaoz_business.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;

public class Fragment3$$ViewBinder<T extends Fragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.mListview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.imageView_nodata, "field 'imageViewNodata'");
    target.imageViewNodata = finder.castView(view, R.id.imageView_nodata, "field 'imageViewNodata'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  /**
   * Reached through ButterKnife.unbind, which Fragment3 calls from onDestroyView, so callbacks
   * that arrive later find these views null.
   */
  @Override public void unbind(T target) {
    target.mListview = null;
    target.imageViewNodata = null;
    target.ll = null;
  }
}
