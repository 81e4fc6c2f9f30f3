/*
 * Binds five views of LoadActivity's layout to its fields and clears them again. bind looks each
 * id up in source and casts it to the field's type. unbind sets every bound field back to null.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.admin.dongdaoz_business.R;

public class LoadActivity$$ViewBinder<T extends LoadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is missing from the layout.
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tiaoguo, "field 'tiaoguo'");
    target.tiaoguo = finder.castView(view, R.id.tiaoguo, "field 'tiaoguo'");
    view = finder.findRequiredView(source, R.id.image_net, "field 'image_net'");
    target.image_net = finder.castView(view, R.id.image_net, "field 'image_net'");
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = finder.castView(view, R.id.fl, "field 'fl'");
    view = finder.findRequiredView(source, R.id.rrr, "field 'rrr'");
    target.rrr = finder.castView(view, R.id.rrr, "field 'rrr'");
  }

  /**
   * After this, the listed fields are null; code that still uses them must run only between bind
   * and unbind.
   */
  @Override public void unbind(T target) {
    target.textView = null;
    target.tiaoguo = null;
    target.image_net = null;
    target.fl = null;
    target.rrr = null;
  }
}
