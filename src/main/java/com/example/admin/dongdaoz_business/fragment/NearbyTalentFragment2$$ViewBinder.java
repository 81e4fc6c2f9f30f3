/*
 * Binds five views from NearbyTalentFragment2's layout to its fields by id, and fails with the
 * quoted field name if a view is missing. bind must run before the fragment touches these fields.
 * unbind sets all five back to null, and the fragment's late callbacks test imageSlidePanel and
 * shuaxin for null before using them.
 */
package com.example.admin.dongdaoz_business.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantafen.CardSlidePanel;
import com.example.admin.dongdaoz_business.R;

public class NearbyTalentFragment2$$ViewBinder<T extends com.example.admin.dongdaoz_business.fragment.NearbyTalentFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ditu, "field 'ditu'");
    // castView casts the found view to the field's declared type, here ImageView.
    target.ditu = finder.castView(view, R.id.ditu, "field 'ditu'");
    view = finder.findRequiredView(source, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
    target.tvTitleHomepage = finder.castView(view, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
    view = finder.findRequiredView(source, R.id.shuaxin, "field 'shuaxin'");
    target.shuaxin = finder.castView(view, R.id.shuaxin, "field 'shuaxin'");
    view = finder.findRequiredView(source, R.id.image_slide_panel, "field 'imageSlidePanel'");
    target.imageSlidePanel = finder.castView(view, R.id.image_slide_panel, "field 'imageSlidePanel'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
  }

  /**
   * Dropping the references lets the destroyed view hierarchy be released while the fragment lives
   * on.
   */
  @Override public void unbind(T target) {
    target.ditu = null;
    target.tvTitleHomepage = null;
    target.shuaxin = null;
    target.imageSlidePanel = null;
    target.nodata = null;
  }
}
