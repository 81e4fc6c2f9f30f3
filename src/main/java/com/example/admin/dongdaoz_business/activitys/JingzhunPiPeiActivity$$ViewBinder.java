/*
 * Copies eight views from an inflated layout into the matching fields of a JingzhunPiPeiActivity,
 * and later clears them. bind fills the fields and unbind sets the same eight fields back to null.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;

public class JingzhunPiPeiActivity$$ViewBinder<T extends com.example.admin.dongdaoz_business.activitys.JingzhunPiPeiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is first found with findRequiredView and then cast to the field's type with castView.
   * ButterKnife fails if a view is absent, and the quoted field name is used in that error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
    target.tvTitleHomepage = finder.castView(view, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
    view = finder.findRequiredView(source, R.id.shuaxin, "field 'shuaxin'");
    target.shuaxin = finder.castView(view, R.id.shuaxin, "field 'shuaxin'");
    view = finder.findRequiredView(source, R.id.vInclude, "field 'vInclude'");
    target.vInclude = finder.castView(view, R.id.vInclude, "field 'vInclude'");
    view = finder.findRequiredView(source, R.id.image_slide_panel, "field 'imageSlidePanel'");
    target.imageSlidePanel = finder.castView(view, R.id.image_slide_panel, "field 'imageSlidePanel'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.ll_fujinrencai, "field 'llFujinrencai'");
    target.llFujinrencai = finder.castView(view, R.id.ll_fujinrencai, "field 'llFujinrencai'");
  }

  /**
   * Reverses bind field by field. After this the activity holds none of these views and must not
   * touch them until it is bound again.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tvTitleHomepage = null;
    target.shuaxin = null;
    target.vInclude = null;
    target.imageSlidePanel = null;
    target.nodata = null;
    target.cardView = null;
    target.llFujinrencai = null;
  }
}
