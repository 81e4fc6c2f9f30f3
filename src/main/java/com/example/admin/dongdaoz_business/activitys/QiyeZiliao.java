/*
 * Shows and edits a company profile form, fills it from a cached or freshly fetched profile,
 * uploads a cropped logo and saves the form back to the server. getData takes the profile JSON
 * from Const or requests it with the SetCompany call, then setData copies the first list entry
 * into the views and into the id fields diquid, sizeId, hangye and qiyeId. Picker screens,
 * gallery, camera and crop all report back through onActivityResult, which is keyed by the request
 * codes that onClick and startPhotoZoom use. The logo path runs upPic click, showDialog, gallery
 * (4) or camera (5), crop (6), setPicToView and then upImage. Save checks the fields in a fixed
 * order and sends SaveCompany; both a successful save and a successful upload clear the cached
 * profile, so the next getData fetches it again.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.BaseRes;
import com.example.admin.dongdaoz_business.entity.CompanyInfo;
import com.example.admin.dongdaoz_business.entity.UploadBean;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.ImageUtil;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.example.admin.dongdaoz_business.utils.VollayUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiyeZiliao extends Activity implements
		View.OnClickListener {
	private GridView gonhzuohuanj;
	private View vDialog;
	private Dialog dialog;
	private Button btnGallery;
	private Button btnTakingPictures;
	private Button btnCancel;
	private ImageView ibBack;
	private TextView tvSave,shangchuan;
	/**
	 * Company size options; index 0 is the placeholder entry, and setData turns a matched label's
	 * index into sizeId.
	 */
	private ArrayList<String> stringlist;
	private TextView tvCompanyName,dizhi,gonhsihangye;
	private TextView tvCompanyIntroduction;
	private TextView tvCompantSize;
	private TextView tvCompanyAddress;
	private TextView tvCompanyContactName;
	private TextView tvCompanyNum;
	private TextView tvHRNum;
	private LinearLayout upPic, selectQuyu, selectAddress, selectSize, selectType;
	private ImageView ivPic;
	private ApplicationEntry app;
	/**
	 * Set to "companyPic" by the upPic click; upImage picks its request parameters from this
	 * value.
	 */
	private String imgType;
	private String companyInfoResponse;
	/**
	 * Gets the comma-separated environment picture URLs from the profile; setData appends to it
	 * and never clears it.
	 */
	private List<String> picList;
	/**
	 * Area id, taken from the profile or from the area picker (request 1), and sent as DiquId on
	 * save.
	 */
	private String diquid;
	/**
	 * Holds the profile's baiduzuobiao value and is handed to the Dizhi screen as the "address"
	 * extra.
	 */
	private String address;
	/**
	 * Size id sent as Renshu; it comes from the size label match in setData or from the size
	 * picker.
	 */
	private String sizeId;
	/**
	 * Industry id sent as Hangye; it comes from the profile or from the industry picker (result
	 * code 1).
	 */
	private String hangye;
	private String zuobiao;
	/**
	 * Starts as "1" and is replaced by the profile's id in setData; it is sent as Id on save.
	 */
	private String qiyeId="1";
	/**
	 * Fixed log tag; the shangchuan click also passes it on as the "TAG" extra.
	 */
	private String TAG = "QiyeZiliao";
	/**
	 * The caller's "TAG" extra; "RegisterAc" marks the registration flow.
	 */
	private String lastClass;
	private String xiangxidizhi;
	/**
	 * Raw profile JSON, either from the Const cache or from the SetCompany response; setData
	 * parses it.
	 */
	private String companyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiyiziliao);

		// The translucent status flag exists from KitKat on and lets SystemBarTintManager paint
		// the status bar in the given color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(Color.parseColor("#f36140"));
//		调节屏幕
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		companyInfoResponse = getIntent().getStringExtra("companyInfoResponse");

		app = ApplicationEntry.getInstance();
		picList = new ArrayList<String>();
		stringlist = new ArrayList<String>();
		stringlist.add("请选择");
		stringlist.add("10人以下");
		stringlist.add("10-30人");
		stringlist.add("30-100人");
		stringlist.add("100-300人");
		stringlist.add("300-1000人");
		stringlist.add("1000人以上");
//		获取传值
		try {
			lastClass = getIntent().getStringExtra("TAG");
		} catch (Exception e) {
		}
		// Must run before the shangchuan visibility check and getData, because both use views that
		// are looked up here.
		initView();
		if ("RegisterAc".equals(lastClass)){
			shangchuan.setVisibility(View.GONE);
		}
		// The profile is loaded only when a member id is stored; otherwise every field stays
		// empty.
		if (Const.getUserInfo() != null&&!"".equals(Const.getUserInfo())) {
			getData();
		}
	}

	private void initView() {
		shangchuan = (TextView) findViewById(R.id.shangchuan);
		shangchuan.setOnClickListener(this);
		upPic = (LinearLayout) findViewById(R.id.upPic);
		upPic.setOnClickListener(this);
		ibBack = (ImageView) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(this);
		tvSave = (TextView) findViewById(R.id.tvSave);
		tvSave.setOnClickListener(this);

		tvCompanyName = (TextView) findViewById(R.id.companyName);
		tvCompanyIntroduction = (TextView) findViewById(R.id.companyIntoduction);
		tvCompantSize = (TextView) findViewById(R.id.companySize);
		tvCompanyAddress = (TextView) findViewById(R.id.companyAddress);
		tvCompanyContactName = (TextView) findViewById(R.id.contactName);
		tvCompanyNum = (TextView) findViewById(R.id.contactNum);
		tvHRNum = (TextView) findViewById(R.id.HRNum);
		ivPic = (ImageView) findViewById(R.id.companyPic);
		dizhi = (TextView) findViewById(R.id.dizhi);
		gonhsihangye = (TextView) findViewById(R.id.gonhsihangye);

		selectQuyu = (LinearLayout) findViewById(R.id.selectQuyu);
		selectQuyu.setOnClickListener(this);
		selectAddress = (LinearLayout) findViewById(R.id.selectAddress);
		selectAddress.setOnClickListener(this);
		selectSize = (LinearLayout) findViewById(R.id.selectSize);
		selectSize.setOnClickListener(this);
		selectType = (LinearLayout) findViewById(R.id.selectType);
		selectType.setOnClickListener(this);
		// In the registration flow the back button is hidden and the save button gets a next-step
		// label.
		try {
			Intent intent=getIntent();
		if( "RegisterAc".equals(intent.getStringExtra("TAG"))){
			ibBack.setVisibility(View.GONE);
			tvSave.setText("下一步");
		}
		}catch (Exception e){
		}

	}

	public void getData() {
		companyInfo = Const.getCompanyinfo();
		// An empty cache string forces a network fetch; any other cached value goes straight to
		// setData without a request.
		if ("".equals(companyInfo)) {
			// The whole query is passed through VollayUtil.encodeUrl and appended to
			// requestCompanyUrl as a GET.
			String parm = "parm=SetCompany&memberguid="
					+ Const.getUserInfo();
			String urlRequest = app.requestCompanyUrl
					+ VollayUtil.encodeUrl(parm);
			StringRequest request = new StringRequest(
					urlRequest, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// Caching the response lets later openings skip the request until an
							// upload or a save resets the cache to "".
							companyInfo = response;
							Const.setCompanyInfo(response);
							setData();
						}

					}, new Response.ErrorListener() {
						// Failures are ignored, so on a network error the form simply stays
						// unfilled.
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			app.requestQueue.add(request);
		} else {
			setData();
		}
	}

	private void getPhoto() {
		Log.d("QiyeZiliao","Const.getUserPhoto()="+Const.getUserPhoto());
		// Falls back to the bundled ddz image when no photo URL is stored.
		if (TextUtils.isEmpty(Const.getUserPhoto())) {
			ivPic.setImageResource(R.mipmap.ddz);
		} else {
			ImageLoader.getInstance().displayImage(
					Const.getUserPhoto(), ivPic);
		}
	}


	private void setData() {
		Gson gs=new Gson();
		CompanyInfo companyInfo;
		try {
			// Malformed JSON is replaced by a default CompanyInfo instead of aborting the screen.
			companyInfo=gs.fromJson(this.companyInfo,CompanyInfo.class);
		}catch (Exception e){
			companyInfo=new CompanyInfo();
		}
		// Only state 1 fills the form, and only the first list entry is read; each field is copied
		// only when it is non-null and non-empty, so otherwise the current view text is kept.
		if (companyInfo.getState() == 1) {
				List<CompanyInfo.ListEntity> list=companyInfo.getList();
				if (list.get(0).getGongsiming()!=null&&!"".equals(list.get(0).getGongsiming())){
					tvCompanyName.setText(list.get(0).getGongsiming());
				}
				if (list.get(0).getBaiduzuobiao()!=null&&!"".equals(list.get(0).getBaiduzuobiao())){
					zuobiao=list.get(0).getBaiduzuobiao();
				}
				if (list.get(0).getDiquid()!=null&&!"".equals(list.get(0).getDiquid())){
					diquid=list.get(0).getDiquid();
				}
				if (list.get(0).getBaiduzuobiao()!=null&&!"".equals(list.get(0).getBaiduzuobiao())){
					// address gets the same baiduzuobiao value as zuobiao and is later handed to
					// the Dizhi screen.
					address=list.get(0).getBaiduzuobiao();
				}
				if (list.get(0).getJieshao()!=null&&!"".equals(list.get(0).getJieshao())){
					tvCompanyIntroduction.setText(list.get(0).getJieshao());
				}
			if (list.get(0).getRenshucn()!=null&&!"".equals(list.get(0).getRenshucn())){
				tvCompantSize.setText(list.get(0).getRenshucn());
				// Example: renshucn "30-100人" matches index 3, so sizeId becomes "3".
				for (int i=0;i<stringlist.size();i++){
					String s=stringlist.get(i);
					if (tvCompantSize.getText().toString().equals(s)){
						if (i==0){
							i=-1;
						}
						sizeId=i+"";
						// Stops at the match: after 请选择 the index is -1 and would come back to it.
						break;
					}
				}
			}
			if (list.get(0).getDiqucn()!=null&&!"".equals(list.get(0).getDiqucn())){
				tvCompanyAddress.setText(list.get(0).getDiqucn());
			}
			if (list.get(0).getHrlianxiren()!=null&&!"".equals(list.get(0).getHrlianxiren())){
				tvCompanyContactName.setText(list.get(0).getHrlianxiren());
			}
			if (list.get(0).getTel()!=null&&!"".equals(list.get(0).getTel())){
				tvCompanyNum.setText(list.get(0).getTel());
			}
			if (list.get(0).getHrtel()!=null&&!"".equals(list.get(0).getHrtel())){
				tvHRNum.setText(list.get(0).getHrtel());
			}
			if (list.get(0).getHangyecn()!=null&&!"".equals(list.get(0).getHangyecn())){
				gonhsihangye.setText(list.get(0).getHangyecn());
			}

				// Storing the logo as the user photo also satisfies the logo check that runs first
				// on save.
				if (list.get(0).getQiyelogo()!=null&&!"".equals(list.get(0).getQiyelogo())){
					Const.setUserPhoto(list.get(0).getQiyelogo());
					ImageLoader.getInstance().displayImage(list.get(0).getQiyelogo(), ivPic);

				}
				if (list.get(0).getId()+""!=null){
					qiyeId=  list.get(0).getId()+"";
				}else{
					qiyeId="1";
				}
				if (list.get(0).getHangye()!=null&&!"".equals(list.get(0).getHangye())){
					hangye=list.get(0).getHangye();
				}
				if (list.get(0).getDizhi()!=null&&!"".equals(list.get(0).getDizhi())){
					dizhi.setText(list.get(0).getDizhi());
				}
					if (list.get(0).getQiyehuanjin()!=null&&!"".equals(list.get(0).getQiyehuanjin())) {
						// Example: "a.jpg,b.jpg" splits into two URLs that are appended to
						// picList.
						String[] str = list.get(0).getQiyehuanjin().split(",");
						List<String> url = new ArrayList<String>();
						for (int i = 0; i < str.length; i++) {
							url.add(str[i]);
						}
						picList.addAll(url);

					}
		}
	}
//处理上传的图片
	public void startPhotoZoom(Uri uri) {
		// Asks the system cropper for a 1:1 crop scaled to 150×150 pixels; return-data puts the
		// bitmap in the "data" extra, and the result comes back as request 6.
		Intent i = new Intent("com.android.camera.action.CROP");
		i.setDataAndType(uri, "image/*");
		i.putExtra("crop", "true");
		i.putExtra("aspectX", 1);
		i.putExtra("aspectY", 1);
		i.putExtra("outputX", 150);
		i.putExtra("outputY", 150);
		i.putExtra("return-data", true);
		startActivityForResult(i, 6);
	}
//上传图片
	public void upImage(byte[] bytes) {
		// With no network only a toast is shown and nothing is sent.
		if (!MobileStateUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The raw image bytes are encoded by StringUtil.encodeBytes and sent as a form field.
			String photo = StringUtil.encodeBytes(bytes);
			final Map<String, String> map = new HashMap<String, String>();
			// The two branches send different parm values and image field names; if imgType
			// matches neither, the map stays empty.
			if ("companyPic".equals(imgType)) {
				map.put("parm", "SetQiyeLogo");
				map.put("memberguid", Const.getUserInfo());
				map.put("Logo", photo);
			}
			if ("companyEnvironment".equals(imgType)) {
				map.put("parm", "settouxiang");
				map.put("memberguid", Const.getUserInfo());
				map.put("Qiyehuanjing", photo);
			}
			// A POST to uploadUrl; the getParams override supplies the map as the form body.
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST, app.uploadUrl,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.d("QiyeZiliao",response);
							Gson g = new Gson();
							UploadBean uploadBean;
							try {
								// Malformed JSON becomes a default UploadBean, which then goes
								// through the same state check.
								uploadBean = g.fromJson(response, UploadBean.class);
							} catch (JsonSyntaxException e) {
								uploadBean = new UploadBean();
							}
							if (uploadBean == null)
								return;
							// On success the returned URL becomes the stored photo, which both
							// refreshes ivPic and satisfies the logo check on Save; the cached
							// profile is dropped so that the form reopened shows the new logo.
							if (uploadBean.getState() == 1) {
								Const.setCompanyInfo("");
								Const.setUserPhoto(uploadBean.getTouxiangUrl());
								getPhoto();
							}
						}
					}, new Response.ErrorListener() {
						// Upload failures are ignored; the logo view keeps its previous image.
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					return map;
				}
			};
			app.requestQueue.add(stringRequest);
		}
	}


	private void setPicToView(Intent picdata) {
		// Without extras nothing is uploaded; otherwise the cropped bitmap is converted by
		// ImageUtil.Bitmap2Bytes and passed to upImage.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			upImage(ImageUtil.Bitmap2Bytes(photo));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 area picker, 2 size or industry picker, 3 detail address, 4 gallery, 5
		// camera, 6 crop.
		switch (requestCode) {
		case 1:
			// Result code 5 carries the area's display text in "diqicn" and its id in "diquid".
			if (resultCode == 5) {
				tvCompanyAddress.setText(data.getStringExtra("diqicn"));
				diquid=data.getStringExtra("diquid");
			}
			break;
		case 2:
			// Size and industry share request code 2, so the result code tells them apart: 2 means
			// size, 1 means industry.
			if (resultCode==2){
				tvCompantSize.setText(data.getStringExtra("key"));
				sizeId=data.getStringExtra("id");
			}
			if (resultCode==1){
				gonhsihangye.setText(data.getStringExtra("key"));
				hangye=data.getStringExtra("id");
			}
			break;
			case 3:
				// Only the detail address text changes; address and zuobiao keep their values.
				if (resultCode==5){
					dizhi.setText(data.getStringExtra("dizi"));
				}
				break;
		case 4:
			// The picked image URI goes to the cropper, whose result comes back as request 6.
			if (data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			break;
		case 5:
			// Reads the same external storage file that the capture intent was told to write
			// through EXTRA_OUTPUT in onClick.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/ddz.jpg");
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case 6:
			if (data != null){
				// Any exception while reading or uploading the cropped image is swallowed.
				try {
					setPicToView(data);
				}catch (Exception e){}
			}
			break;
		default:
			break;
		}
	}

//上传图片弹窗
	private void showDialog() {
		// Builds a full-width photo source dialog whose three buttons are handled in onClick.
		dialog = new Dialog(QiyeZiliao.this,
				R.style.transparentFrameWindowStyle);
		vDialog = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.photo_choose_dialog, null);
		btnGallery = (Button) vDialog.findViewById(R.id.btnGallery);
		btnTakingPictures = (Button) vDialog
				.findViewById(R.id.btnTakingPictures);
		btnCancel = (Button) vDialog.findViewById(R.id.btnCancel);
		btnGallery.setOnClickListener(this);
		btnTakingPictures.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		dialog.setContentView(vDialog, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height pushes the dialog window to the bottom edge.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Applies the changed position and size to the dialog window before it is shown.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// One shared Intent that the picker branches fill with their target screen and extras.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.ibBack:
			finish();
			break;
		case R.id.tvSave://提交信息
			if (TAG==null&& "RegisterAc".equals(TAG)){
				qiyeId="1";
			}
			// The checks run in order (network, logo, name, area, detail address, size, industry,
			// phone, HR phone, introduction, contact), and the first failure shows a toast and
			// stops the save.
			if (!MobileStateUtil.isNetworkAvailable(QiyeZiliao.this)) {
				Log.i("disen", "isNetworkAvailable = false");
				Toast.makeText(QiyeZiliao.this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.isEmpty(Const.getUserPhoto())) {
					Toast.makeText(QiyeZiliao.this, "请上传企业LOGO", Toast.LENGTH_SHORT).show();
				} else if (tvCompanyName.getText().toString() == null
						|| "".equals(tvCompanyName.getText().toString())) {

					Toast.makeText(QiyeZiliao.this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
				} else if (tvCompanyAddress.getText().toString() == null
						|| "".equals(tvCompanyAddress.getText().toString())) {

					Toast.makeText(QiyeZiliao.this, "企业所在区域不能为空", Toast.LENGTH_SHORT).show();
				} else if (dizhi.getText().toString() == null
						|| "".equals(dizhi.getText().toString())) {
					Toast.makeText(QiyeZiliao.this, "企业详细地址不能为空", Toast.LENGTH_SHORT).show();
				} else if (tvCompantSize.getText().toString() == null
						|| "".equals(tvCompantSize.getText().toString())) {

					Toast.makeText(QiyeZiliao.this, "企业规模不能为空", Toast.LENGTH_SHORT).show();
				} else if (gonhsihangye.getText().toString()==null||"".equals(gonhsihangye.getText().toString())){
					Toast.makeText(QiyeZiliao.this, "企业所属行业不能为空", Toast.LENGTH_SHORT).show();
				} else if (tvCompanyNum.getText().toString() == null
						|| "".equals(tvCompanyNum.getText().toString())) {

					Toast.makeText(QiyeZiliao.this, "企业电话不能为空", Toast.LENGTH_SHORT).show();
				} else if (tvHRNum.getText().toString() == null
						|| "".equals(tvHRNum.getText().toString())) {

					Toast.makeText(QiyeZiliao.this, "企业HR电话不能为空", Toast.LENGTH_SHORT).show();
				} else if (tvCompanyIntroduction.getText().toString().trim()==null
						||"".equals(tvCompanyIntroduction.getText().toString().trim())){
					Toast.makeText(QiyeZiliao.this, "企业介绍不能为空", Toast.LENGTH_SHORT).show();
				} else if (tvCompanyContactName.getText().toString() == null
						|| "".equals(tvCompanyContactName.getText().toString())) {

					Toast.makeText(QiyeZiliao.this, "企业联系人不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// Values are concatenated raw and the whole string is then encoded;
					// FazhanJieduan is always 1, and an id that was never set (hangye, diquid,
					// sizeId) is written by Java concatenation as "null".
					String parm = "parm=SaveCompany&" + "Id=" + qiyeId+
							"&MemberGuid=" + Const.getUserInfo() +
							"&Gongsiming=" + tvCompanyName.getText() +
							"&FazhanJieduan=1" +
							"&Hangye="+hangye+
							"&DiquId=" + diquid +
							"&Dizhi=" + dizhi.getText() +
							"&Jieshao=" + tvCompanyIntroduction.getText() +
							"&Renshu=" + sizeId +
							"&Tel=" + tvCompanyNum.getText() +
							"&HrLianxiren=" + tvCompanyContactName.getText() +
							"&HrTel=" + tvHRNum.getText();
					Log.d("QiyeZiliao","保存企业信息："+parm);
					String url = app.requestCompanyUrl
							+ VollayUtil.encodeUrl(parm);
					Log.d("QiyeZiliao",url);
					StringRequest request = new StringRequest(
							url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.d("QiyeZiliao",response);
							Gson gson=new Gson();
							BaseRes m;
							try {
								m = gson.fromJson(response, BaseRes.class);
							} catch (JsonSyntaxException e) {
								m = new BaseRes();
							}
							if (m == null)
								return;
							// On success the cache is cleared so the next getData fetches again;
							// in the registration flow the logo and environment screen
							// UpCompamyPic opens before this screen finishes.
							if (m.getState()==1){
								Toast.makeText(QiyeZiliao.this,m.getInfo(),Toast.LENGTH_SHORT).show();
								Const.setCompanyInfo("");
								if ("RegisterAc".equals(getIntent().getStringExtra("TAG"))){
									Intent intent=new Intent(QiyeZiliao.this,UpCompamyPic.class);
									startActivity(intent);
								}
								finish();
							}else{
								Toast.makeText(QiyeZiliao.this,m.getInfo(),Toast.LENGTH_SHORT).show();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
					app.requestQueue.add(request);
				}
			}
			break;
		case R.id.btnGallery:
			dialog.dismiss();
			// The gallery pick returns as request 4, whose URI is then cropped.
			Intent iGallery = new Intent(Intent.ACTION_PICK, null);
			iGallery.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(iGallery, 4);
			break;
		case R.id.btnTakingPictures:
			dialog.dismiss();
			// The camera writes to ddz.jpg in external storage, and request 5 reads that same path
			// back.
			Intent iTakingPictures = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			iTakingPictures.putExtra(MediaStore.EXTRA_OUTPUT, Uri
					.fromFile(new File(Environment
							.getExternalStorageDirectory(), "ddz.jpg")));
			startActivityForResult(iTakingPictures, 5);
			break;
		case R.id.btnCancel:
			dialog.dismiss();
			break;
			case R.id.upPic://点击上传照片
				// imgType must be set before the dialog opens, because upImage chooses its
				// parameters from it after the crop.
				imgType = "companyPic";
				showDialog();
				break;
		case R.id.selectQuyu://点击选择区域
			// The area picker returns as request 1 with result code 5.
			intent.setClass(this, SelectQuyu3.class);
			startActivityForResult(intent, 1);
			break;
			case R.id.selectAddress://编辑详细地址
				intent.setClass(this,Dizhi.class);
				// Passes the current detail address text and the stored coordinate string to the
				// editor; its result is request 3.
				intent.putExtra("tvCompanyAddress",dizhi.getText());
				intent.putExtra("address",address);
				startActivityForResult(intent,3);
				break;
		case R.id.selectSize://点击选择规模
			intent.setClass(QiyeZiliao.this,SelectActivity.class);
			// The size picker gets stringlist; its selection comes back as request 2 with result
			// code 2.
			intent.putStringArrayListExtra("list", stringlist);
			intent.putExtra("title","公司规模");
			startActivityForResult(intent,2);
			break;
			case R.id.selectType://点击选择行业
				// Uses the same request code 2 as the size picker; the industry result is told
				// apart by result code 1.
				intent.setClass(QiyeZiliao.this,SelectActivity.class);
				ArrayList<String> list1=new ArrayList<String>();
				intent.putExtra("title","公司行业");
				list1.add("互联网");
				list1.add("金融");
				list1.add("制造业");
				list1.add("生活消费");
				list1.add("生活服务");
				list1.add("房产汽车");
				list1.add("其他行业");
				intent.putStringArrayListExtra("list", list1);
				startActivityForResult(intent,2);
				break;
			case R.id.shangchuan://点击上传照片
				intent.setClass(QiyeZiliao.this,UpCompamyPic.class);
				// Passes this activity's fixed TAG field, not the caller's tag held in lastClass.
				intent.putExtra("TAG",TAG);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

}
