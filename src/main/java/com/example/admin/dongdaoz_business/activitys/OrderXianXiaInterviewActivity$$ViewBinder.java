/*
 * Connects the activity's view fields to views in its layout and lets them go again. bind looks up
 * each id in the source with findRequiredView, casts the view to the field's type and stores it on
 * the target, and unbind clears the same seven fields.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;

public class OrderXianXiaInterviewActivity$$ViewBinder<T extends com.example.admin.dongdaoz_business.activitys.OrderXianXiaInterviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name is used only in the error ButterKnife raises when a required view is
   * missing or has the wrong type, so each id here must exist in the bound layout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibBack, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ibBack, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
    target.tvTitleHomepage = finder.castView(view, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.imgShare, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.imgShare, "field 'imgShare'");
    view = finder.findRequiredView(source, R.id.vInclude, "field 'vInclude'");
    target.vInclude = finder.castView(view, R.id.vInclude, "field 'vInclude'");
    view = finder.findRequiredView(source, R.id.mPageVp, "field 'mPageVp'");
    target.mPageVp = finder.castView(view, R.id.mPageVp, "field 'mPageVp'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
  }

  /**
   * Every field that bind sets is reset to null, so the target stops referring to those views.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitleHomepage = null;
    target.tvSave = null;
    target.imgShare = null;
    target.vInclude = null;
    target.mPageVp = null;
    target.tablayout = null;
  }
}
