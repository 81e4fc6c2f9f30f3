/*
 * Lets a company see its environment pictures in a grid and add more, one photo at a time.
 * onCreate reads the registration flag, builds the grid and fetches the stored picture URLs.
 * Tapping the trailing "+" cell opens a bottom sheet; the gallery or camera image comes back
 * through onActivityResult, is downscaled by decode and is posted by upImage. picList is the
 * shared state: getData and the upload answer write it, the adapter and the grid's click listener
 * read it, and each change is followed by notifyDataSetChanged. done decides where 完成 leads.
 */
package com.example.admin.dongdaoz_business.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.dongdaoz_business.MainActivity;
import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.application.ApplicationEntry;
import com.example.admin.dongdaoz_business.entity.CompanyInfo;
import com.example.admin.dongdaoz_business.entity.UploadBean;
import com.example.admin.dongdaoz_business.provider.Const;
import com.example.admin.dongdaoz_business.utils.ImageLoaderUtil;
import com.example.admin.dongdaoz_business.utils.ImageUtil;
import com.example.admin.dongdaoz_business.utils.MobileStateUtil;
import com.example.admin.dongdaoz_business.utils.MyWaitingDialog;
import com.example.admin.dongdaoz_business.utils.StringUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业环境照片. Shows the company's environment pictures (SetCompany, qiyehuanjin) and uploads new
 * ones (settouxiang / Qiyehuanjing on uploadUrl). Started by QiyeZiliao after the registration's
 * save (no extras) and from its 上传 row (extra "TAG"). At the end of registration (Const flag
 * "我是从注册页面过来的", set by RegisterActivity) 完成 goes on to MainActivity; otherwise it just closes.
 */
public class UpCompamyPic extends Activity implements View.OnClickListener {
    private static final String TAG = "UpCompamyPic";
    /**
     * Compared with Const.getflag() in onCreate; only an exact match of this text puts the screen
     * in registration mode.
     */
    private static final String FROM_REGISTER = "我是从注册页面过来的";
    /**
     * Request codes passed to startActivityForResult and checked in onActivityResult to tell a
     * gallery pick from a camera shot.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    //上传前把图片缩到长边不超过这个像素
    private static final int MAX_SIDE = 1280;
    //拍照保存的文件
    private static final String CAMERA_FILE = "ddz_huanjing.jpg";

    private ApplicationEntry app;
    private ImageButton ibBack;
    private TextView tvTitle;
    private TextView tvSave;
    private GridView gvCompanyPic;
    private Dialog dialog;
    private View vDialog;
    private Button btnGallery;
    private Button btnTakingPictures;
    private Button btnCancel;
    private MyWaitingDialog waitingDialog;
    private ImageLoaderUtil imageLoaderUtil;
    /**
     * Picture URLs in display order. The grid shows one cell per entry plus the "+" cell, so the
     * list's size is also the position of that cell.
     */
    private List<String> picList = new ArrayList<String>();
    private PicAdapter adapter;
    //是否是注册流程的最后一步
    private boolean fromRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_company_pic);

        // On KitKat and later the status bar is made translucent so that the tint set below shows
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#f36140"));

        app = ApplicationEntry.getInstance();
        app.addActivity(this);
        waitingDialog = new MyWaitingDialog(null, this);
        imageLoaderUtil = new ImageLoaderUtil(this);
        // Read once, and before initView, because initView hides the back button based on it;
        // later changes to the flag do not affect this screen.
        fromRegister = FROM_REGISTER.equals(Const.getflag());
        initView();
        getData();
    }

    private void initView() {
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        tvTitle = (TextView) findViewById(R.id.tv_title_homepage);
        tvTitle.setText("企业环境");
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setText("完成");
        tvSave.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Like QiyeZiliao in the registration flow: no way back, 完成 leads on.
        if (fromRegister) {
            ibBack.setVisibility(View.GONE);
        }
        gvCompanyPic = (GridView) findViewById(R.id.gvCompanyPic);
        adapter = new PicAdapter();
        gvCompanyPic.setAdapter(adapter);
        gvCompanyPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last cell is the "+" cell
                if (position == picList.size()) {
                    showDialog();
                }
            }
        });
    }

    /**
     * Reads the pictures the company already has: SetCompany's list[0].qiyehuanjin, comma-separated.
     */
    private void getData() {
        // Without a stored member id there is nothing to ask for, so the grid keeps only the "+"
        // cell.
        if ("".equals(Const.getUserInfo())) {
            return;
        }
        if (!MobileStateUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        String parm = "parm=SetCompany&memberguid=" + Const.getUserInfo();
        // The parameter string goes through StringUtil.encodeUrl and is appended to
        // requestCompanyUrl, so this request is a plain GET.
        String url = app.requestCompanyUrl + StringUtil.encodeUrl(parm);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CompanyInfo companyInfo;
                try {
                    companyInfo = new Gson().fromJson(response, CompanyInfo.class);
                } catch (Exception e) {
                    Log.e(TAG, "json parse error");
                    return;
                }
                // Any answer other than state 1 with at least one record is ignored, and the grid
                // stays as it is.
                if (companyInfo == null || companyInfo.getState() != 1
                        || companyInfo.getList() == null || companyInfo.getList().isEmpty()) {
                    return;
                }
                String pics = companyInfo.getList().get(0).getQiyehuanjin();
                List<String> urls = new ArrayList<String>();
                if (!TextUtils.isEmpty(pics)) {
                    // Entries are trimmed and empty ones are dropped; for example "a.jpg, b.jpg,,"
                    // gives [a.jpg, b.jpg].
                    for (String s : pics.split(",")) {
                        if (!"".equals(s.trim())) {
                            urls.add(s.trim());
                        }
                    }
                }
                // pictures uploaded before this answer came stay in the list
                for (String s : picList) {
                    // If an upload already added c.jpg, the result is [a.jpg, b.jpg, c.jpg]; a URL
                    // the server already lists is not added twice.
                    if (!urls.contains(s)) {
                        urls.add(s);
                    }
                }
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter and the click listener read this same object.
                picList.clear();
                picList.addAll(urls);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; no toast is shown and the grid keeps its current
                // cells.
                Log.e(TAG, "SetCompany failed", error);
            }
        });
        app.requestQueue.add(request);
    }

    //上传图片
    private void upImage(Bitmap bitmap) {
        if (!MobileStateUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用,请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Final so that the anonymous request below can return it from getParams, which Volley
        // calls to build the POST form body.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("parm", "settouxiang");
        map.put("memberguid", Const.getUserInfo());
        // The whole downscaled bitmap travels as one form field, turned into text by
        // ImageUtil.Bitmap2Bytes and StringUtil.encodeBytes.
        map.put("Qiyehuanjing", StringUtil.encodeBytes(ImageUtil.Bitmap2Bytes(bitmap)));
        // Shown before the request is queued and dismissed first in both listeners, so every
        // outcome closes it.
        waitingDialog.showWaitingDialog();
        StringRequest request = new StringRequest(Request.Method.POST, app.uploadUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        waitingDialog.dismissWaitingDialog();
                        UploadBean uploadBean;
                        try {
                            uploadBean = new Gson().fromJson(response, UploadBean.class);
                        } catch (Exception e) {
                            uploadBean = null;
                        }
                        // A body Gson cannot parse, or an empty one for which it returns null,
                        // ends here with a generic failure message.
                        if (uploadBean == null) {
                            Toast.makeText(UpCompamyPic.this, "上传失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (uploadBean.getState() == 1) {
                            // The returned URL is appended only if it is non-empty and not yet
                            // listed, so the new picture takes the cell just before "+" without
                            // the grid being fetched again.
                            if (!TextUtils.isEmpty(uploadBean.getTouxiangUrl())
                                    && !picList.contains(uploadBean.getTouxiangUrl())) {
                                picList.add(uploadBean.getTouxiangUrl());
                                adapter.notifyDataSetChanged();
                            }
                            // the cached company record no longer lists every picture
                            Const.setCompanyInfo("");
                            Toast.makeText(UpCompamyPic.this, "上传成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // The server's info text is shown when present; otherwise a generic
                            // message is shown.
                            String info = uploadBean.getInfo();
                            Toast.makeText(UpCompamyPic.this,
                                    TextUtils.isEmpty(info) ? "上传失败" : info, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismissWaitingDialog();
                Toast.makeText(UpCompamyPic.this, "上传失败,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        // a picture takes longer than Volley's 2.5 s, and a retry would upload it twice
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        app.requestQueue.add(request);
    }

    //上传图片弹窗(同QiyeZiliao)
    private void showDialog() {
        // A new dialog and view are built on each tap and replace the fields, so the dismiss calls
        // in onClick act on the one shown last. The chooser buttons exist only after this runs.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        vDialog = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.photo_choose_dialog, null);
        btnGallery = (Button) vDialog.findViewById(R.id.btnGallery);
        btnTakingPictures = (Button) vDialog.findViewById(R.id.btnTakingPictures);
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
        // pushed to the bottom edge, full width
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the changed x, y, width and height to the dialog's window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * One fixed file on external storage, used both when launching the camera and when reading its
     * result, so each new photo overwrites the previous one.
     */
    private File cameraFile() {
        return new File(Environment.getExternalStorageDirectory(), CAMERA_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot ends here and nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        if (requestCode == REQUEST_GALLERY && data != null) {
            uri = data.getData();
        } else if (requestCode == REQUEST_CAMERA) {
            // For the camera the image is read from cameraFile rather than from data, because with
            // EXTRA_OUTPUT the photo is written to that file.
            uri = Uri.fromFile(cameraFile());
        }
        if (uri == null) {
            return;
        }
        Bitmap bitmap = decode(uri);
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        upImage(bitmap);
    }

    /**
     * Reads the picture scaled down by a power of two, so that its longer side is at most about
     * MAX_SIDE pixels. null when it cannot be read.
     */
    private Bitmap decode(Uri uri) {
        try {
            // The first pass reads only the image size, without allocating pixels. The stream is
            // then closed and opened again for the real decode, since the first pass has consumed
            // it.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            // Doubles the sample size until the longer side fits. A 4000x3000 picture gives 4000,
            // 2000, then 1000, so sample is 4 and the bitmap is about 1000x750. If the size could
            // not be read, outWidth and outHeight are -1 and sample stays 1.
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    //完成: 注册流程进入主页, 否则关闭
    private void done() {
        if (fromRegister) {
            // The flag is cleared so that a later opening of this screen is not treated as part of
            // registration.
            Const.setflag("");
            Intent intent = new Intent(this, MainActivity.class);
            // the MainActivity that was below the login screen is replaced by a fresh one,
            // so its pages load as the new company
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // finish runs in both cases; in registration the main screen is started first.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.tvSave:
                done();
                break;
            case R.id.btnGallery:
                // Each chooser button closes the sheet first. dialog is set here because these
                // buttons exist only in the view that showDialog built.
                dialog.dismiss();
                // ACTION_PICK on the external images collection lets the user choose one image,
                // and its content URI comes back in data.
                Intent iGallery = new Intent(Intent.ACTION_PICK, null);
                iGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(iGallery, REQUEST_GALLERY);
                break;
            case R.id.btnTakingPictures:
                dialog.dismiss();
                Intent iTakingPictures = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // the camera writes the photo to this file; onActivityResult reads it back
                iTakingPictures.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
                startActivityForResult(iTakingPictures, REQUEST_CAMERA);
                break;
            case R.id.btnCancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed here so that neither outlives the activity's window.
        waitingDialog.dismissWaitingDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    //图片格子: 已有的图片, 最后一格是"+"
    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell more than there are pictures, for the trailing "+" cell; with an empty list
            // the grid shows just that cell.
            return picList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The "+" cell has no item and returns null.
            return position < picList.size() ? picList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(UpCompamyPic.this)
                        .inflate(R.layout.item_company_pic, parent, false);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.ivCompanyPic);
            TextView tvAdd = (TextView) convertView.findViewById(R.id.tvAddPic);
            if (position < picList.size()) {
                // Both visibilities are set in each branch because a cell view can be reused for
                // either kind of cell.
                iv.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
                imageLoaderUtil.displayImg(iv, picList.get(position));
            } else {
                // A recycled cell may still have a picture load pending or an old picture set.
                // Both are dropped so that neither shows up when this view is reused.
                ImageLoader.getInstance().cancelDisplayTask(iv);
                iv.setImageDrawable(null);
                iv.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
