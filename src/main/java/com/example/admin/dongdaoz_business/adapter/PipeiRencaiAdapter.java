/*
 * Binds Talents entries to item_talentresult rows in a list widget. getView reuses the ViewHolder
 * kept in a recycled row's tag, or inflates and tags a new row. It then writes name, education,
 * salary, position and years, resets and fills five star images from xingji, and sets the avatar
 * and sex icon. The avatar comes from ImageLoaderUtil when touxiang is non-empty. Otherwise it is
 * a random stock image chosen by sex, or a default image when sex is neither 男 nor 女.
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
import com.example.admin.dongdaoz_business.entity.Talents;
import com.example.admin.dongdaoz_business.utils.ImageLoaderUtil;
import com.example.admin.dongdaoz_business.widget.CircleImageView;

import java.util.List;
import java.util.Random;

public class PipeiRencaiAdapter extends BaseAdapter {
    private Context context;
    private List<Talents.ListEntity> list;
    /**
     * Handed to ImageLoaderUtil when a row has an avatar URL; context is what getView inflates
     * rows with.
     */
    private Activity activity;

    public PipeiRencaiAdapter(Activity activity, Context context, List<Talents.ListEntity> list) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions themselves.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // View.inflate is static, so the null view reference is not dereferenced; the row is
            // built with no parent.
            view = view.inflate(context, R.layout.item_talentresult, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_realname.setText(list.get(i).getRealname());
        viewHolder.tv_education.setText(list.get(i).getXuelicn());
        viewHolder.tv_money.setText(list.get(i).getQiwangyuexin());
        viewHolder.tv_position.setText("意向职位："+list.get(i).getZhiweicn());
        //工作年份
        viewHolder.tv_years.setText(list.get(i).getGongzuonianfen()+"年");
        //星级
        String s = list.get(i).getXingji();
        // A recycled row still shows the stars of its previous entry, so all five are cleared first.
        for (int j = 0; j < 5; j++) {
            viewHolder.star[j].setImageResource(R.drawable.star);
        }
        // Only a non-null, non-empty xingji is parsed, and it must be a whole number from 0 to 5
        // because star has five entries; "4" fills stars 0 to 3 over the cleared row.
        if (s!=null &&  !"".equals(s)){
            for (int j = 0; j <Integer.parseInt(s); j++) {
                viewHolder.star[j].setImageResource(R.drawable.star_selected);
            }
        }
        // A missing rating still shows two filled stars, drawn over the reset above.
        if (s==null || "".equals(s)){
            viewHolder.star[0].setImageResource(R.drawable.star_selected);
            viewHolder.star[1].setImageResource(R.drawable.star_selected);
        }
        //头像
        if (!(list.get(i).getTouxiang() == null || "".equals(list.get(i).getTouxiang()))) {
            // A new ImageLoaderUtil is made for every bind of a row with an avatar URL.
            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(activity);
            imageLoaderUtil.displayImg(viewHolder.imgLogo, list.get(i).getTouxiang());
        } else {
            if ("男".equals(list.get(i).getSex())) {
                Random random = new Random();
                // nextInt(4) gives 0 to 3, so any of the four stock avatars can appear, and the
                // pick can change each time the row is rebound.
                int anInt = random.nextInt(4);
                viewHolder.imgLogo.setImageResource(touxBoy[anInt]);
            } else if ("女".equals(list.get(i).getSex())) {
                Random random = new Random();
                int anInt = random.nextInt(4);
                viewHolder.imgLogo.setImageResource(touxGirl[anInt]);
            } else {
                // With no URL and a sex that is neither value, null included, the row shows the
                // ddz image.
                viewHolder.imgLogo.setImageResource(R.mipmap.ddz);
            }
        }
        // The sex icon shows for "女" or "男". Other values show none, so a recycled row keeps no
        // icon of the entry it showed before.
        if ("女".equals(list.get(i).getSex())) {
            viewHolder.iv_sex.setImageResource(R.mipmap.girl);
        } else if ("男".equals(list.get(i).getSex())) {
            viewHolder.iv_sex.setImageResource(R.mipmap.boy);
        } else {
            viewHolder.iv_sex.setImageDrawable(null);
        }
        return view;
    }

    /**
     * Four stock avatars per sex, indexed by nextInt(4) in getView; field initialisers run before
     * the constructor body, so they are ready for the first bind.
     */
    private int[] touxBoy = {R.mipmap.boy1, R.mipmap.boy2, R.mipmap.boy3, R.mipmap.boy4};
    private int[] touxGirl = {R.mipmap.girl1, R.mipmap.girl2, R.mipmap.girl3, R.mipmap.girl4};

    /**
     * Holds one row's child views, looked up once per inflated row. imgLogo is cast to
     * CircleImageView, so the layout's imgLogo must be that type.
     */
    class ViewHolder {
        private ImageView[] star;
        private ImageView star11, star12, star13, star14, star15;
        private CircleImageView imgLogo;
        //人才姓名
        private TextView tv_realname;

        //求芒月薪
        private TextView tv_money;
        //学历
        private TextView tv_education;
        //工作年份
        private TextView tv_years;
        //意向求芒职位
        private TextView tv_position;
        //性别
        private ImageView iv_sex;

        public ViewHolder(View view) {
            imgLogo = (CircleImageView) view.findViewById(R.id.imgLogo);
            tv_realname = (TextView) view.findViewById(R.id.tv_realname);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_education = (TextView) view.findViewById(R.id.tv_education);
            tv_years = (TextView) view.findViewById(R.id.tv_years);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            star11 = (ImageView) view.findViewById(R.id.star11);
            star12 = (ImageView) view.findViewById(R.id.star12);
            star13 = (ImageView) view.findViewById(R.id.star13);
            star14 = (ImageView) view.findViewById(R.id.star14);
            star15 = (ImageView) view.findViewById(R.id.star15);
            iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
            // Stars in display order, so index j is the j-th star from the left of the rating.
            star = new ImageView[]{star11, star12, star13, star14, star15};
        }
    }
}
