/*
 * Binds a list of NearbyTalents entries to item_talentresult rows in a list widget. getView
 * inflates a row only when no recycled view is passed in. It keeps that row's child views in a
 * ViewHolder stored as the view's tag, then calls setData on every call. setData writes name,
 * salary, education, years and position. It then picks a sex icon, shows either a loaded avatar or
 * a random stock one, and fills five star images from the xingji rating. The list is kept by
 * reference, so the count and the rows follow what the caller holds in it.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.NearbyTalents;
import com.example.admin.dongdaoz_business.utils.ImageLoaderUtil;

import java.util.List;
import java.util.Random;

public class NeartalentAdapter extends BaseAdapter {

    private Context context;
    private List<NearbyTalents.ListEntity> list;
    /**
     * Handed to ImageLoaderUtil for rows with an avatar URL; context is what getView inflates rows
     * with.
     */
    private Activity activity;

    public NeartalentAdapter(Activity activity,Context context, List<NearbyTalents.ListEntity> list) {
        this.context = context;
        this.list = list;
        this.activity = activity;
        // Four stock avatars per sex, indexed by the random pick in setData when an entry has no
        // touxiang.
        boyToux = new int[]{R.mipmap.boy1,R.mipmap.boy2,R.mipmap.boy3,R.mipmap.boy4};
        girlToux = new int[]{R.mipmap.girl1,R.mipmap.girl2,R.mipmap.girl3,R.mipmap.girl4};
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so it must be set before the adapter is attached.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id names a slot, not an entry.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // View.inflate is static, so calling it through the null view reference does not
            // dereference it. The row is built with no parent.
            view = view.inflate(context, R.layout.item_talentresult, null);
            viewHolder = new ViewHolder(view);
            // The holder rides on the view's tag so a recycled row skips the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Runs for new and recycled rows alike, so each bind overwrites what the row showed
        // before.
        setData(viewHolder, i);
        return view;
    }
   private int boyToux[];
    private int girlToux[];
    private void setData(ViewHolder viewHolder, int i) {
        //设置人才姓名
        viewHolder.tv_realname.setText(list.get(i).getRealname());
        //设置求芒月薪
        viewHolder.tv_money.setText(list.get(i).getQiwangyuexin());
        //学历
        viewHolder.tv_education.setText(list.get(i).getXuelicn());
        //工作年份
        viewHolder.tv_years.setText(list.get(i).getGongzuonianfen()+"年");
        //意向职位
        viewHolder.tv_position.setText("意向职位："+list.get(i).getZhiweicn());
        //性别
        String sex = list.get(i).getSex();
        // Only the exact strings 男 and 女 set the sex icon.
        if ("男".equals(sex)) {
            viewHolder.iv_sex.setImageResource(R.mipmap.boy);
        }
        if ("女".equals(sex)) {
            viewHolder.iv_sex.setImageResource(R.mipmap.girl);
        }
        String imgUrl = list.get(i).getTouxiang();
        // Null or empty touxiang falls back to a stock avatar; any sex other than 男, null
        // included, takes the girl set.
        if (imgUrl ==null || "".equals(imgUrl)){
            if ("男".equals(sex)){
                Random random = new Random();
                // nextInt(3) gives 0, 1 or 2, so the index stays inside the four-entry array, and
                // the pick can differ each time the row is rebound.
                int anInt = random.nextInt(3);
                viewHolder.imgLogo.setImageResource(boyToux[anInt]);
            }else {
                Random random = new Random();
                int anInt = random.nextInt(3);
                viewHolder.imgLogo.setImageResource(girlToux[anInt]);
            }
        }else {
            // A new ImageLoaderUtil is made for every bind of a row that has an avatar URL.
            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(activity);
            imageLoaderUtil.displayImg(viewHolder.imgLogo,imgUrl);
        }

        //设置星级
        String s = list.get(i).getXingji();
        // An empty rating shows two filled stars and three empty ones; only the empty string takes
        // this branch.
        if ("".equals(s)){
            for (int j = 0; j < 2; j++) {
                viewHolder.star[j].setImageResource(R.drawable.star_selected);
            }
            for (int j = 2; j < 5; j++) {
                viewHolder.star[j].setImageResource(R.drawable.star);
            }
        }else {
            // Any other value must parse as a whole number from 0 to 5, because star holds five
            // views; for "3", stars 0 to 2 are filled and 3 to 4 are set empty.
            for (int j = 0; j <Integer.parseInt(s); j++) {
                viewHolder.star[j].setImageResource(R.drawable.star_selected);
            }
            for (int j = Integer.parseInt(s); j < 5; j++) {
                viewHolder.star[j].setImageResource(R.drawable.star);
            }
        }


    }

    /**
     * Holds one row's child views, looked up once per inflated row; star lists the five star
     * images in display order so setData can index them by rating.
     */
    class ViewHolder {
        private ImageView[] star;
        private ImageView star11, star12, star13, star14, star15;
        ImageView imgLogo;
        //人才姓名
        TextView tv_realname;
        //求芒月薪
        TextView tv_money;
        //学历
        TextView tv_education;
        //工作年份
        TextView tv_years;
        //意向求芒职位
        TextView tv_position;
        //性别
        ImageView iv_sex;
        public ViewHolder(View view) {
            imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
            tv_realname = (TextView) view.findViewById(R.id.tv_realname);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_education = (TextView) view.findViewById(R.id.tv_education);
            tv_years = (TextView) view.findViewById(R.id.tv_years);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            iv_sex =(ImageView) view.findViewById(R.id.iv_sex);
            star11 = (ImageView) view.findViewById(R.id.star11);
            star12 = (ImageView) view.findViewById(R.id.star12);
            star13 = (ImageView) view.findViewById(R.id.star13);
            star14 = (ImageView) view.findViewById(R.id.star14);
            star15 = (ImageView) view.findViewById(R.id.star15);
            star = new ImageView[]{star11, star12, star13, star14, star15};
        }
    }

}
