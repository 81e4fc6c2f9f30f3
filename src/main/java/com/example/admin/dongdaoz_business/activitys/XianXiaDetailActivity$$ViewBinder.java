/*
 * Copies the activity's views out of a layout into its annotated fields by resource id, and later
 * clears those fields again. ButterKnife.bind(activity) runs bind once after setContentView, so
 * the layout must already be set. Each lookup goes through the Finder, which looks in source and
 * fails if an id is absent. unbind nulls every field that bind filled, so the activity stops
 * holding views from that layout.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;

public class XianXiaDetailActivity$$ViewBinder<T extends XianXiaDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the target's fields in layout order with one findRequiredView and castView pair per
   * field. findRequiredView throws if the id is missing from source, so a layout without any one
   * of these ids makes the whole bind fail instead of leaving a null field. castView converts the
   * found View to the field's declared type, such as ImageButton, RatingBar or RelativeLayout, and
   * fails on a type mismatch. The quoted text names the field for the error message only.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, because each view is stored in its field straight
    // away.
    View view;
    view = finder.findRequiredView(source, R.id.ibBack, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ibBack, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
    target.tvTitleHomepage = finder.castView(view, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_xueli, "field 'tv_xueli'");
    target.tv_xueli = finder.castView(view, R.id.tv_xueli, "field 'tv_xueli'");
    view = finder.findRequiredView(source, R.id.tv_gongzuojinyan, "field 'tv_gongzuojinyan'");
    target.tv_gongzuojinyan = finder.castView(view, R.id.tv_gongzuojinyan, "field 'tv_gongzuojinyan'");
    view = finder.findRequiredView(source, R.id.tv_zhuangtai, "field 'tv_zhuangtai'");
    target.tv_zhuangtai = finder.castView(view, R.id.tv_zhuangtai, "field 'tv_zhuangtai'");
    view = finder.findRequiredView(source, R.id.tv_zhiwei, "field 'tv_zhiwei'");
    target.tv_zhiwei = finder.castView(view, R.id.tv_zhiwei, "field 'tv_zhiwei'");
    view = finder.findRequiredView(source, R.id.tv_yuyueshijian, "field 'tv_yuyueshijian'");
    target.tv_yuyueshijian = finder.castView(view, R.id.tv_yuyueshijian, "field 'tv_yuyueshijian'");
    view = finder.findRequiredView(source, R.id.tv_diqu, "field 'tv_diqu'");
    target.tv_diqu = finder.castView(view, R.id.tv_diqu, "field 'tv_diqu'");
    view = finder.findRequiredView(source, R.id.tv_xinzi, "field 'tv_xinzi'");
    target.tv_xinzi = finder.castView(view, R.id.tv_xinzi, "field 'tv_xinzi'");
    view = finder.findRequiredView(source, R.id.tv_zhiweiyingxiang, "field 'tv_zhiweiyingxiang'");
    target.tv_zhiweiyingxiang = finder.castView(view, R.id.tv_zhiweiyingxiang, "field 'tv_zhiweiyingxiang'");
    view = finder.findRequiredView(source, R.id.tv_ziwojieshao, "field 'tv_ziwojieshao'");
    target.tv_ziwojieshao = finder.castView(view, R.id.tv_ziwojieshao, "field 'tv_ziwojieshao'");
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    // The five star ids are bound separately. The activity later gathers them in this order into
    // the array that setData indexes 0 to 4.
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.star1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = finder.castView(view, R.id.star2, "field 'star2'");
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = finder.castView(view, R.id.star3, "field 'star3'");
    view = finder.findRequiredView(source, R.id.star4, "field 'star4'");
    target.star4 = finder.castView(view, R.id.star4, "field 'star4'");
    view = finder.findRequiredView(source, R.id.star5, "field 'star5'");
    target.star5 = finder.castView(view, R.id.star5, "field 'star5'");
    view = finder.findRequiredView(source, R.id.pingjia, "field 'pingjia'");
    target.pingjia = finder.castView(view, R.id.pingjia, "field 'pingjia'");
    // These three RatingBars show a saved rating on the page. The rating popup has bars with the
    // same ids, but its own lookups find those inside the popup, not these.
    view = finder.findRequiredView(source, R.id.zonghepingjia, "field 'zonghepingjia'");
    target.zonghepingjia = finder.castView(view, R.id.zonghepingjia, "field 'zonghepingjia'");
    view = finder.findRequiredView(source, R.id.mianshitaidu, "field 'mianshitaidu'");
    target.mianshitaidu = finder.castView(view, R.id.mianshitaidu, "field 'mianshitaidu'");
    view = finder.findRequiredView(source, R.id.rencaixingxiang, "field 'rencaixingxiang'");
    target.rencaixingxiang = finder.castView(view, R.id.rencaixingxiang, "field 'rencaixingxiang'");
    view = finder.findRequiredView(source, R.id.rencaipingjia, "field 'rencaipingjia'");
    target.rencaipingjia = finder.castView(view, R.id.rencaipingjia, "field 'rencaipingjia'");
    view = finder.findRequiredView(source, R.id.pingjiarencai, "field 'pingjiarencai'");
    target.pingjiarencai = finder.castView(view, R.id.pingjiarencai, "field 'pingjiarencai'");
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.rencaiweidao, "field 'rencaiweidao'");
    target.rencaiweidao = finder.castView(view, R.id.rencaiweidao, "field 'rencaiweidao'");
    // root is the page's outer container. The rating popup is shown centred on it, so it must
    // exist for that popup to open.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.BottomLayout, "field 'BottomLayout'");
    target.BottomLayout = finder.castView(view, R.id.BottomLayout, "field 'BottomLayout'");
    view = finder.findRequiredView(source, R.id.renzheng, "field 'renzheng'");
    target.renzheng = finder.castView(view, R.id.renzheng, "field 'renzheng'");
  }

  /**
   * Sets to null each field that bind assigned, one line per field and in the same order. A field
   * added to bind needs a matching line here, or the activity keeps a reference to that view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.tvTitleHomepage = null;
    target.tv_name = null;
    target.tv_age = null;
    target.tv_xueli = null;
    target.tv_gongzuojinyan = null;
    target.tv_zhuangtai = null;
    target.tv_zhiwei = null;
    target.tv_yuyueshijian = null;
    target.tv_diqu = null;
    target.tv_xinzi = null;
    target.tv_zhiweiyingxiang = null;
    target.tv_ziwojieshao = null;
    target.imgLogo = null;
    target.iv_sex = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.pingjia = null;
    target.zonghepingjia = null;
    target.mianshitaidu = null;
    target.rencaixingxiang = null;
    target.rencaipingjia = null;
    target.pingjiarencai = null;
    target.phonenum = null;
    target.rencaiweidao = null;
    target.root = null;
    target.BottomLayout = null;
    target.renzheng = null;
  }
}
