/*
 * Binds VideoResumeTalents entries to item_talentresult rows. getView inflates a row through a
 * LayoutInflater taken from the activity only when no recycled view is passed in. It stores a
 * ViewHolder as that row's tag and calls populateViews, which reads the entry at that position
 * from the adapter's list. populateViews blanks each missing text field, fills five star images
 * from the xingji rating and shortens the intended position through StringUtil.showMaxLength. It
 * picks the avatar from the shared Universal Image Loader, a random stock image chosen by sex, or
 * a default.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.VideoResumeTalents;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class TalentsPoolAdapter extends BaseAdapter {

    /**
     * Built once from the activity in the constructor and reused for every new row.
     */
    private LayoutInflater mInflater;
    private List<VideoResumeTalents.ListEntity> list;
    private Context context;
    private Activity activity;

    public TalentsPoolAdapter(Activity activity,Context context,List<VideoResumeTalents.ListEntity> list){
        mInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // Reads the caller's list directly, so changes to it show up in the count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the layout's root layout params are not resolved
            // against the parent.
            convertView = mInflater.inflate(R.layout.item_talentresult, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Called for new and recycled rows alike; populateViews overwrites each field it handles.
        holder.populateViews(position);
        return convertView;
    }
    /**
     * Non-static inner class, so populateViews reads the enclosing adapter's list; the final view
     * fields are set once per inflated row.
     */
    class ViewHolder{

        /**
         * Stars in display order, indexed by rating in populateViews.
         */
        private ImageView star7[];
        private final ImageView iv_logo;
        private final TextView tv_money;
        private final TextView tv_realname;

        private final TextView tv_education;
        private final TextView tv_years;
        private final TextView tv_position;
        private final ImageView iv_sex;
        private ImageView star11, star12, star13, star14, star15;

        public ViewHolder(View view) {

            iv_logo = (ImageView) view.findViewById(R.id.imgLogo);
            iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_realname = (TextView) view.findViewById(R.id.tv_realname);
            tv_education = (TextView) view.findViewById(R.id.tv_education);
            tv_years = (TextView) view.findViewById(R.id.tv_years);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            star11 = (ImageView) view.findViewById(R.id.star11);
            star12 = (ImageView) view.findViewById(R.id.star12);
            star13 = (ImageView) view.findViewById(R.id.star13);
            star14 = (ImageView) view.findViewById(R.id.star14);
            star15 = (ImageView) view.findViewById(R.id.star15);
            star7 = new ImageView[]{star11, star12, star13, star14, star15};
        }


        /**
         * Writes the entry at position into this row's views. A null or empty name, salary,
         * education or year count empties its view, so a recycled row keeps nothing of the entry
         * it showed before.
         */
        public void populateViews(int position) {
            // position must lie inside the list.
            VideoResumeTalents.ListEntity result = list.get(position);
            //姓名
            String realname = result.getRealname();
            if (null!=realname&&!"".equals(realname)){
                tv_realname.setText(realname);
            }else {
                tv_realname.setText("");
            }
            //星级
            String star = result.getXingji();
            // A null or empty xingji shows two filled stars and three empty ones.
            if (null==star||"".equals(star)){
                for (int i = 0; i < 2; i++) {
                    star7[i].setImageResource(R.drawable.star_selected);
                }
                for (int i = 2; i < 5; i++) {
                    star7[i].setImageResource(R.drawable.star);
                }
            }else {
                // A non-empty xingji must parse as a whole number from 0 to 5; for "5" all five
                // are filled and the second loop runs zero times.
                for (int i = 0; i <Integer.parseInt(star); i++) {
                    star7[i].setImageResource(R.drawable.star_selected);
                }
                for (int i = Integer.parseInt(star); i < 5; i++) {
                    star7[i].setImageResource(R.drawable.star);
                }

            }
            // 求芒月薪
            String money = result.getQiwangyuexin();
            if (null!=money&&!"".equals(money)){
                tv_money.setText(money);
            }else {
                tv_money.setText("");
            }
            //学历
            String education = result.getXuelicn();
            if (null!=education&&!"".equals(education)){
                tv_education.setText(education);
            }else {
                tv_education.setText("");
            }
            //工作年份
            String years = result.getGongzuonianfen();
            if (null!=years&&!"".equals(years)){
                tv_years.setText(years+"年");
            }else {
                tv_years.setText("");
            }
            //意向求芒职位
            String workPosition = result.getZhiweicn();
            if (null!=workPosition&&!"".equals(workPosition)){
                // The position text goes through StringUtil.showMaxLength with 24 as the limit
                // before the label is added.
                tv_position.setText("意向职位："+ StringUtil.showMaxLength(workPosition,24));
            }else {
                // A missing position does not blank the row; it shows 销售 as the intended position.
                tv_position.setText("意向职位：销售");
            }
            //性别
            String sex = result.getSex();
            //设置人才logo
            int[] logo_girls = {R.mipmap.girl1,R.mipmap.girl2,R.mipmap.girl3,R.mipmap.girl4};
            // Both avatar arrays are rebuilt on every bind.
            int[] logo_boys = {R.mipmap.boy1,R.mipmap.boy2,R.mipmap.boy3,R.mipmap.boy4};
            String touxiang = result.getTouxiang();
            // A non-empty touxiang goes to the shared Universal Image Loader instance. The catch
            // lets the rest of the row bind even if that call throws, for example when the loader
            // was never initialised. The sex icon is set with the avatar too; with no sex value
            // the row shows none.
            if (null!=touxiang && !"".equals(touxiang)){
                try {
                    ImageLoader.getInstance().displayImage(touxiang, iv_logo);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (null!=sex && !"".equals(sex)) {
                    // Any non-empty sex other than 女 gets the boy icon.
                    iv_sex.setImageResource(sex.equals("女") ? R.mipmap.girl : R.mipmap.boy);
                }else {
                    iv_sex.setImageDrawable(null);
                }
            }
            else if (null!=sex && !"".equals(sex)) {
                // nextInt(3) gives 0, 1 or 2, which stays inside the four-entry arrays; the pick
                // can differ on each rebind.
                int randomInt = new Random().nextInt(3);
                if (sex.equals("女")){
                    iv_logo.setImageResource(logo_girls[randomInt]);
                    iv_sex.setImageResource(R.mipmap.girl);
                }else {
                    iv_logo.setImageResource(logo_boys[randomInt]);
                    iv_sex.setImageResource(R.mipmap.boy);
                }
            }else {
                // With neither an avatar URL nor a sex value, the row shows the ddz image and no
                // sex icon.
                iv_logo.setImageResource(R.mipmap.ddz);
                iv_sex.setImageDrawable(null);
            }
        }
    }
}
