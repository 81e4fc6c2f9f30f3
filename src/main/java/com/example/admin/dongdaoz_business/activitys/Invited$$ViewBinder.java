/*
 * Connects the views declared in Invited's layout to its fields: bind looks up each id in the
 * given source and casts it to the field's type, and unbind sets the same six fields back to null.
 * ButterKnife.bind(this) in Invited.onCreate runs bind, and ButterKnife.unbind in onDestroy runs
 * unbind.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class Invited$$ViewBinder<T extends com.example.admin.dongdaoz_business.activitys.Invited>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error naming the field when the id is missing from the
    // layout, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.mListview, "field 'mListview'");
    target.mListview = (PullToRefreshListView) finder.castView(view, R.id.mListview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.imageView_nodata, "field 'imageViewNodata'");
    target.imageViewNodata = (ImageView) finder.castView(view, R.id.imageView_nodata, "field 'imageViewNodata'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.yaoqing, "field 'yaoqing'");
    target.yaoqing = (ImageView) finder.castView(view, R.id.yaoqing, "field 'yaoqing'");
    view = finder.findRequiredView(source, R.id.tv_title_homepage, "field 'tv_title_homepage'");
    target.tv_title_homepage = (TextView) finder.castView(view, R.id.tv_title_homepage, "field 'tv_title_homepage'");
    view = finder.findRequiredView(source, R.id.ibBack, "field 'ibBack'");
    target.ibBack = (ImageButton) finder.castView(view, R.id.ibBack, "field 'ibBack'");
  }

  @Override public void unbind(T target) {
    // After this, Invited's network callbacks see a null mListview and return without touching any
    // view.
    target.mListview = null;
    target.imageViewNodata = null;
    target.ll = null;
    target.yaoqing = null;
    target.tv_title_homepage = null;
    target.ibBack = null;
  }
}
