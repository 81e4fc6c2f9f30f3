/*
 * Shows one person's card. The view inflates card_item into itself and keeps references to its
 * text and image children. fillData then copies one NearbyTalents.ListEntity into them, computing
 * age from the current year and picking a random default avatar when there is no image path.
 */
package com.lantafen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.NearbyTalents;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Random;

/**
 * 每一个卡片的界面
 * 
 */
@SuppressLint("NewApi")
public class CardItemView extends LinearLayout {

	private TextView realName;// 人名
	private TextView sex;// 性别
	private TextView age;// 年龄
	private TextView position;// 期望职位
	private TextView address;// 期望工作地
	private TextView distance;// 距离
	private ImageView img;// 头像
	// 4张男性默认头像
	private int[] boyToux = new int[] { R.mipmap.boy1, R.mipmap.boy2,
			R.mipmap.boy3, R.mipmap.boy4 };
	// 4张女性默认头像
	private int[] girlToux = new int[]{R.mipmap.girl1, R.mipmap.girl2,
			R.mipmap.girl3, R.mipmap.girl4};

	public CardItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attaches the layout to this view; the findViewById lookups below only succeed after it.
		inflate(context, R.layout.card_item, this);
		realName = (TextView) this.findViewById(R.id.realName);
		sex = (TextView) this.findViewById(R.id.sex);
		age = (TextView) this.findViewById(R.id.age);
		position = (TextView) this.findViewById(R.id.position);
		address = (TextView) this.findViewById(R.id.address);
		distance = (TextView) this.findViewById(R.id.distance);
		img = (ImageView) this.findViewById(R.id.img);
	}

	/**
	 * Every constructor chains to the three-argument one, so inflation and lookups run once per
	 * instance.
	 */
	public CardItemView(Context context) {
		this(context, null);
	}

	public CardItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void fillData(NearbyTalents.ListEntity itemData) {
		// A null item leaves every child unchanged, so a reused card keeps the previous person's
		// data.
		if (itemData != null) {
			realName.setText(itemData.getRealname());// 名字
			sex.setText(itemData.getSex());
			// Age is the current year minus getChushengnianfen; a value 25 below the current year
			// shows 25岁.
			age.setText((Calendar.getInstance().get(Calendar.YEAR) - itemData
					.getChushengnianfen()) + "岁");
			position.setText(itemData.getZhiweicn());
			address.setText(itemData.getDiqucn());
			// 头像
			if (itemData.getTouxiang() != null
					&& !"".equals(itemData.getTouxiang())) {
				ImageLoader.getInstance().displayImage(itemData.getTouxiang(),
						img);
			} else {
				// nextInt(4) yields 0 to 3, matching the four entries of each array; any other sex
				// value leaves the previous image in place.
				if ("女".equals(itemData.getSex())) {
					img.setImageResource(girlToux[new Random().nextInt(4)]);
				}else if ("男".equals(itemData.getSex())) {
					img.setImageResource(boyToux[new Random().nextInt(4)]);
				}
			}
			// Appends Km to whatever getDistinct returns, without rounding or unit conversion.
			distance.setText(itemData.getDistinct()+"Km");
		}
	}
}
