/*
 * Binds the fields of YaoqingDetial that carry ButterKnife annotations to views found by their
 * resource ids, and clears those fields again. bind and unbind cover the same seventeen fields, so
 * a field added to one method needs the same change in the other.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;

public class YaoqingDetial$$ViewBinder<T extends com.example.admin.dongdaoz_business.activitys.YaoqingDetial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local variable view is reused for every lookup; each pair of lines handles one field.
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
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.rating1, "field 'rating1'");
    target.rating1 = finder.castView(view, R.id.rating1, "field 'rating1'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_xueli, "field 'tv_xueli'");
    target.tv_xueli = finder.castView(view, R.id.tv_xueli, "field 'tv_xueli'");
    view = finder.findRequiredView(source, R.id.tv_gongzuojinyan, "field 'tvGongzuojinyan'");
    target.tvGongzuojinyan = finder.castView(view, R.id.tv_gongzuojinyan, "field 'tvGongzuojinyan'");
    view = finder.findRequiredView(source, R.id.tv_zhuangtai, "field 'tvZhuangtai'");
    target.tvZhuangtai = finder.castView(view, R.id.tv_zhuangtai, "field 'tvZhuangtai'");
    view = finder.findRequiredView(source, R.id.ll_gerenxinxi, "field 'llGerenxinxi'");
    target.llGerenxinxi = finder.castView(view, R.id.ll_gerenxinxi, "field 'llGerenxinxi'");
    view = finder.findRequiredView(source, R.id.tv_zhiwei, "field 'tv_zhiwei'");
    target.tv_zhiwei = finder.castView(view, R.id.tv_zhiwei, "field 'tv_zhiwei'");
    view = finder.findRequiredView(source, R.id.tv_yuyueshijian, "field 'tv_yuyueshijian'");
    target.tv_yuyueshijian = finder.castView(view, R.id.tv_yuyueshijian, "field 'tv_yuyueshijian'");
    view = finder.findRequiredView(source, R.id.tv_diqu, "field 'tvDiqu'");
    target.tvDiqu = finder.castView(view, R.id.tv_diqu, "field 'tvDiqu'");
    view = finder.findRequiredView(source, R.id.tv_xinzi, "field 'tvXinzi'");
    target.tvXinzi = finder.castView(view, R.id.tv_xinzi, "field 'tvXinzi'");
    // quxiao is the cancel-invitation button, and it must be bound before YaoqingDetial sets its
    // click listener.
    view = finder.findRequiredView(source, R.id.quxiao, "field 'quxiao'");
    target.quxiao = finder.castView(view, R.id.quxiao, "field 'quxiao'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.tvTitleHomepage = null;
    target.tvSave = null;
    target.imgShare = null;
    target.vInclude = null;
    target.tv_name = null;
    target.rating1 = null;
    target.tv_age = null;
    target.tv_xueli = null;
    target.tvGongzuojinyan = null;
    target.tvZhuangtai = null;
    target.llGerenxinxi = null;
    target.tv_zhiwei = null;
    target.tv_yuyueshijian = null;
    target.tvDiqu = null;
    target.tvXinzi = null;
    target.quxiao = null;
  }
}
