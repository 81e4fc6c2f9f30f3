/*
 * Feeds a ViewPager with banner images that loop without end. getCount reports a huge page count,
 * and instantiateItem maps each page back onto the image list with a modulo. Tapping a page opens
 * ActivityPage with the link at the same index in the url list.
 */
package com.example.admin.dongdaoz_business.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.activitys.ActivityPage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VpAdapter extends PagerAdapter {
	private List<String> list;
	private Context context;
	private List<String> url;
	private LinearLayout banner;
	private ImageView banner1;
	private ImageView banner2;
	private ImageView banner3;
	private ImageView[] banners;

	public VpAdapter(List<String> list, List<String> url, Context context,
			LinearLayout banner) {
		this.list = list;
		this.context = context;
		this.url = url;
		this.banner = banner;
		// The three indicator views are looked up once from the layout passed in.
		banner1 = (ImageView) banner.findViewById(R.id.banner1);
		banner2 = (ImageView) banner.findViewById(R.id.banner2);
		banner3 = (ImageView) banner.findViewById(R.id.banner3);
		banners = new ImageView[] { banner1, banner2, banner3 };

	}

	@Override
	public int getCount() {
		// A non-empty list reports Integer.MAX_VALUE pages so the user can keep swiping; an empty
		// list reports 0 pages, so no page is built.
		return list.size() != 0 ? Integer.MAX_VALUE : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (list.size() != 0) {
			// With three images, page 7 maps to 7 % 3 = 1, the second image.
			position = position % list.size();
		}

		View view = View.inflate(context, R.layout.pic, null);
		ImageView iv = (ImageView) view.findViewById(R.id.pic);
		// The link index is fixed at bind time; url is read at that same index, so the two lists
		// must line up entry for entry.
		final int finalPosition = position;
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ActivityPage.class);
				intent.putExtra("url", url.get(finalPosition));
				context.startActivity(intent);
			}
		});
		ImageLoader.getInstance().displayImage(list.get(position), iv);

		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object passed in is the view returned by instantiateItem, which isViewFromObject
		// also relies on.
		container.removeView((View) object);
	}

}
