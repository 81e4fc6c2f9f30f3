/*
 * Callback that receives the position of a clicked item.
 */
package com.example.admin.dongdaoz_business.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
