/*
 * Binds the detail screen's views into its activity and releases them again. bind looks up each of
 * 25 layout ids in the source through the finder and casts the view into the matching field of the
 * target, and unbind sets the same 25 fields back to null. bind must run after the layout is set,
 * because every lookup is required. unbind only clears references; it touches no views or
 * listeners.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.widget.CircleImageView;

/**
 * The type parameter accepts the activity or any subclass, so the fields it assigns must be
 * visible in this package rather than private.
 */
public class YaoQingDetailActivity$$ViewBinder<T extends com.example.admin.dongdaoz_business.activitys.YaoQingDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Fills every view field of the target from the source in one pass; the activity calls it
     * through ButterKnife.bind(this) right after setContentView.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source, so a layout missing any of these ids stops binding at that point.
        view = finder.findRequiredView(source, R.id.ibBack, "field 'ibBack'");
        // castView converts the found view to the field's declared type, here ImageButton; a view
        // of another type in the layout makes the cast fail, naming the same field.
        target.ibBack = finder.castView(view, R.id.ibBack, "field 'ibBack'");
        view = finder.findRequiredView(source, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
        target.tvTitleHomepage = finder.castView(view, R.id.tv_title_homepage, "field 'tvTitleHomepage'");
        view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
        target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
        view = finder.findRequiredView(source, R.id.imgShare, "field 'imgShare'");
        target.imgShare = finder.castView(view, R.id.imgShare, "field 'imgShare'");
        view = finder.findRequiredView(source, R.id.vInclude, "field 'vInclude'");
        target.vInclude = finder.castView(view, R.id.vInclude, "field 'vInclude'");
        view = finder.findRequiredView(source, R.id.imageview_top, "field 'imageview_top'");
        target.imageview_top = finder.castView(view, R.id.imageview_top, "field 'imageview_top'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        // The rating field is a RatingBar, so the view with this id must be a RatingBar or a
        // subclass.
        view = finder.findRequiredView(source, R.id.rating1, "field 'rating1'");
        target.rating1 = finder.castView(view, R.id.rating1, "field 'rating1'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
        target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
        view = finder.findRequiredView(source, R.id.tv_xueli, "field 'tv_xueli'");
        target.tv_xueli = finder.castView(view, R.id.tv_xueli, "field 'tv_xueli'");
        view = finder.findRequiredView(source, R.id.tv_gongzuojinyan, "field 'tv_gongzuojinyan'");
        target.tv_gongzuojinyan = finder.castView(view, R.id.tv_gongzuojinyan, "field 'tv_gongzuojinyan'");
        view = finder.findRequiredView(source, R.id.tv_zhuangtai, "field 'tv_zhuangtai'");
        target.tv_zhuangtai = finder.castView(view, R.id.tv_zhuangtai, "field 'tv_zhuangtai'");
        // The description text uses the field name, not the id, which is why it reads llGerenxinxi
        // while the id is ll_gerenxinxi.
        view = finder.findRequiredView(source, R.id.ll_gerenxinxi, "field 'llGerenxinxi'");
        target.llGerenxinxi = finder.castView(view, R.id.ll_gerenxinxi, "field 'llGerenxinxi'");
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
        view = finder.findRequiredView(source, R.id.bt_bottom, "field 'bt_bottom'");
        target.bt_bottom = finder.castView(view, R.id.bt_bottom, "field 'bt_bottom'");
        view = finder.findRequiredView(source, R.id.llayBottom, "field 'llayBottom'");
        target.llayBottom = finder.castView(view, R.id.llayBottom, "field 'llayBottom'");
        // This field is the project's CircleImageView, so the layout must use that widget for this
        // id, not a plain ImageView.
        view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
        target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
        target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
        view = finder.findRequiredView(source, R.id.llb, "field 'llb'");
        target.llb = finder.castView(view, R.id.llb, "field 'llb'");
        // This TextView also gets a click listener later, but only after the detail response
        // arrives, not here.
        view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
        target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    }

    /**
     * Drops the target's references to all views bound above so the target no longer holds the
     * view tree; the views themselves are not changed.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order they were assigned in bind, one line per field,
        // so a field added to bind needs a matching line here.
        target.ibBack = null;
        target.tvTitleHomepage = null;
        target.tvSave = null;
        target.imgShare = null;
        target.vInclude = null;
        target.imageview_top = null;
        target.tv_name = null;
        target.rating1 = null;
        target.tv_age = null;
        target.tv_xueli = null;
        target.tv_gongzuojinyan = null;
        target.tv_zhuangtai = null;
        target.llGerenxinxi = null;
        target.tv_zhiwei = null;
        target.tv_yuyueshijian = null;
        target.tv_diqu = null;
        target.tv_xinzi = null;
        target.tv_zhiweiyingxiang = null;
        target.tv_ziwojieshao = null;
        target.bt_bottom = null;
        target.llayBottom = null;
        target.imgLogo = null;
        target.iv_sex = null;
        target.llb = null;
        target.phonenum = null;
    }
}
