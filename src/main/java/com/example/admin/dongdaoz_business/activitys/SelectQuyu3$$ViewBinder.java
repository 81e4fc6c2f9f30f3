/*
 * Binds the back button and two list views of SelectQuyu3's layout to its fields, and clears them
 * in unbind.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;

public class SelectQuyu3$$ViewBinder<T extends SelectQuyu3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: a missing id fails here and names the field, and the view is then cast to
    // the field's type.
    view = finder.findRequiredView(source, R.id.ibBack, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ibBack, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.leftLv, "field 'leftLv'");
    target.leftLv = finder.castView(view, R.id.leftLv, "field 'leftLv'");
    view = finder.findRequiredView(source, R.id.rightLv, "field 'rightLv'");
    target.rightLv = finder.castView(view, R.id.rightLv, "field 'rightLv'");
  }

  /**
   * Nulls the three fields, so they cannot be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.leftLv = null;
    target.rightLv = null;
  }
}
