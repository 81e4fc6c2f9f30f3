/*
 * View holder contract: createView builds a view from a context, and UpdateUI fills it with the
 * data for one position.
 */
package com.example.admin.dongdaoz_business.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<DATA> {
    View createView(Context context);

    void UpdateUI(Context context, final int position, DATA data);
}
