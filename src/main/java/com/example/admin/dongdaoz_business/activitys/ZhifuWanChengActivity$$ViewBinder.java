/*
 * Connects ZhifuWanChengActivity's view fields to the views in its layout and disconnects them
 * again. bind looks up each id in source through the finder and stores the view, cast to the
 * field's type, in the matching field of target. unbind sets the same twelve fields back to null.
 * Both methods must list the same fields, and bind must run after the layout exists, because every
 * lookup is required.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;

public class ZhifuWanChengActivity$$ViewBinder<T extends ZhifuWanChengActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is missing, so a
    // layout lacking any of these twelve ids cannot be bound.
    view = finder.findRequiredView(source, R.id.ibBack, "field 'ibBack'");
    // castView casts to the target field's type, inferred from the assignment, and names the field
    // if the view is of another type.
    target.ibBack = finder.castView(view, R.id.ibBack, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
    target.tvTitleHomepage = finder.castView(view, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.imgShare, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.imgShare, "field 'imgShare'");
    view = finder.findRequiredView(source, R.id.vInclude, "field 'vInclude'");
    target.vInclude = finder.castView(view, R.id.vInclude, "field 'vInclude'");
    view = finder.findRequiredView(source, R.id.miaoshu, "field 'miaoshu'");
    target.miaoshu = finder.castView(view, R.id.miaoshu, "field 'miaoshu'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.suoyaofapiao, "field 'suoyaofapiao'");
    target.suoyaofapiao = finder.castView(view, R.id.suoyaofapiao, "field 'suoyaofapiao'");
    view = finder.findRequiredView(source, R.id.tv_orderno, "field 'tv_orderno'");
    target.tv_orderno = finder.castView(view, R.id.tv_orderno, "field 'tv_orderno'");
    view = finder.findRequiredView(source, R.id.tv_packname, "field 'tv_packname'");
    target.tv_packname = finder.castView(view, R.id.tv_packname, "field 'tv_packname'");
    view = finder.findRequiredView(source, R.id.tv_packprice, "field 'tv_packprice'");
    target.tv_packprice = finder.castView(view, R.id.tv_packprice, "field 'tv_packprice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * Clears every field that bind filled, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitleHomepage = null;
    target.tvSave = null;
    target.imgShare = null;
    target.vInclude = null;
    target.miaoshu = null;
    target.money = null;
    target.suoyaofapiao = null;
    target.tv_orderno = null;
    target.tv_packname = null;
    target.tv_packprice = null;
    target.tv_time = null;
  }
}
