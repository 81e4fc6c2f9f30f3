/*
 * Shows a list of talent entries as rows of item_talentresult, each row filled in by a ViewHolder
 * kept in the row's tag. getView makes or reuses the row, then populateViews reads the entry at
 * that position and sets name, star rating, salary, education, years, intended position, sex icon
 * and avatar. The image options are built once in the constructor and shared by every avatar load.
 * The list is held by reference, so the caller's later changes to it are what getCount and
 * populateViews read.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.VideoResumeTalents.ListEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;
import java.util.Random;

public class TalentsResultAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private Activity activity;
	private List<ListEntity> list;
	/**
	 * Shared by every avatar load in this adapter; set only in the constructor.
	 */
	DisplayImageOptions options;

	public TalentsResultAdapter(Activity activity, Context context,
								List<ListEntity> list) {
		this.context = context;
		this.mInflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.list = list;
		// All three placeholder states use the same ddz image, so a loading, missing or broken
		// avatar looks the same; RGB_565 decodes at two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.mipmap.ddz)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.mipmap.ddz)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.mipmap.ddz)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
				.considerExifParams(true)
				// 设置图片以如何的编码方式显示
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片在下载前是否重置，复位
				.resetViewBeforeLoading(true)
				.displayer(new SimpleBitmapDisplayer()).build();// 构建完成

	}

	@Override
	public int getCount() {
		// Read on each call, so adding or removing entries in the caller's list changes the row
		// count once the view is refreshed.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a brand-new row inflates and looks up its views; a recycled row reuses the holder
		// stored in its tag, which is why the tag must be set right after creation.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_talentresult,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		holder.populateViews(position);

		return convertView;
	}

	class ViewHolder {
		private final ImageView iv_logo;
		private final ImageView iv_sex;
		private final TextView tv_money;
		private final TextView tv_realname;
		private final TextView tv_education;
		private final TextView tv_years;
		private final TextView tv_position;
		private ImageView star11;
		private ImageView star12;
		private ImageView star13;
		private ImageView star14;
		private ImageView star15;
		/**
		 * Holds the five star views in display order, so index i is the (i+1)th star and a rating
		 * n fills indices 0 to n-1.
		 */
		private ImageView[] star7;

		public ViewHolder(View convertView) {

			iv_logo = (ImageView) convertView.findViewById(R.id.imgLogo);
			iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			tv_realname = (TextView) convertView
					.findViewById(R.id.tv_realname);
			tv_education = (TextView) convertView
					.findViewById(R.id.tv_education);
			tv_years = (TextView) convertView.findViewById(R.id.tv_years);
			tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			star11 = (ImageView) convertView.findViewById(R.id.star11);
			star12 = (ImageView) convertView.findViewById(R.id.star12);
			star13 = (ImageView) convertView.findViewById(R.id.star13);
			star14 = (ImageView) convertView.findViewById(R.id.star14);
			star15 = (ImageView) convertView.findViewById(R.id.star15);
			star7 = new ImageView[] { star11, star12, star13, star14, star15 };

		}

		public void populateViews(int position) {
			// 得到对应的数据
			ListEntity item = list.get(position);
			String realname = item.getRealname();
			// A null or empty name, salary, education or year count empties its view, so a
			// recycled row keeps nothing of the entry it showed before.
			if (realname != null && !"".equals(realname)) {
				tv_realname.setText(realname);
			} else {
				tv_realname.setText("");
			}
			String star = item.getXingji();
			// A null or empty rating shows two of five stars.
			if (star == null || "".equals(star)) {
				for (int i = 0; i < 2; i++) {
					star7[i].setImageResource(R.drawable.star_selected);
				}
				for (int j = 2; j < 5; j++) {
					star7[j].setImageResource(R.drawable.star);
				}
			} else if (star != null && !"".equals(star)) {

				// A rating of "3" marks stars 0, 1 and 2 as selected and resets 3 and 4 to plain,
				// so every star is set on each bind and nothing stays from a recycled row.
				for (int i = 0; i < Integer.parseInt(star); i++) {
					star7[i].setImageResource(R.drawable.star_selected);
				}
				for (int j = Integer.parseInt(star); j < 5; j++) {
					star7[j].setImageResource(R.drawable.star);
				}

			}
			String money = item.getQiwangyuexin();
			if (money != null && !"".equals(money)) {
				tv_money.setText(money);
			} else {
				tv_money.setText("");
			}
			String education = item.getXuelicn();
			if (education != null && !"".equals(education)) {
				tv_education.setText(education);
			} else {
				tv_education.setText("");
			}
			String years = item.getGongzuonianfen();
			if (years != null && !"".equals(years)) {
				// A value of "5" shows as "5年".
				tv_years.setText(years + "年");
			} else {
				tv_years.setText("");
			}
			String workPosition = item.getZhiweicn();// 意向职位
			if (workPosition != null && !"".equals(workPosition)) {
				tv_position.setText("意向职位：" + workPosition);
			} else {
				// A missing intended position shows the default text rather than an empty label.
				tv_position.setText("意向职位：销售");
			}

			String sex = item.getSex();
			// Both placeholder arrays have four entries, so an index drawn from girls.length is
			// also valid for boys.
			int[] girls = new int[]{R.mipmap.girl1,R.mipmap.girl2,R.mipmap.girl3,R.mipmap.girl4};
			int[] boys = new int[]{R.mipmap.boy1,R.mipmap.boy2,R.mipmap.boy3,R.mipmap.boy4};
			String logotop = item.getTouxiang();
			iv_logo.setTag(logotop);
			// With no sex value, no sex icon shows and the avatar (or the ddz placeholder) is
			// loaded. Any value other than "女" takes the boy branch.
			if (sex != null && !"".equals(sex)) {
				// A new random draw is made on each bind, so a row without an avatar URL may show
				// a different placeholder face each time it is rebound.
				Random random = new Random();
				int randomPicture = random.nextInt(girls.length);
				if (sex.equals("女")) {
					iv_sex.setImageResource(R.mipmap.girl);
					if(TextUtils.isEmpty(logotop)){
						iv_logo.setImageResource(girls[randomPicture]);
					}
					else{
						if(logotop.equals(iv_logo.getTag())){
							ImageLoader.getInstance().displayImage(logotop,
									iv_logo, options);
						}
					}
				} else {
					iv_sex.setImageResource(R.mipmap.boy);
					if(TextUtils.isEmpty(logotop)){
						iv_logo.setImageResource(boys[randomPicture]);
					}
					else{
						if(logotop.equals(iv_logo.getTag())){
							ImageLoader.getInstance().displayImage(logotop,
									iv_logo, options);
						}
					}
				}
			} else {
				// Clearing the sex icon keeps a recycled row from showing the previous entry's
				// icon.
				iv_sex.setImageDrawable(null);
				ImageLoader.getInstance().displayImage(logotop, iv_logo, options);
			}
		}
	}

}
