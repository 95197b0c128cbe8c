/*
 * Builds and submits a new-activity form. Each summary row launches an editor screen for a result.
 * onActivityResult then writes the returned values into fields and labels, and the two submit
 * paths read them back. The next button checks the text fields and opens a preview. The publish
 * action also needs a login, a permitted identity and at least one inserted picture before it
 * calls addActivity with this screen as the callback. Photos from the base picker go into the rich
 * editor and selectPics, and the flow layout's delete callback removes paths from that list.
 */
package com.dravilio.yueya.ui.person;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.maplib.SearchPostionActivity;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.read.ChooseAddressActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.RichEditText;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

import dravilio.baselib.base.BasePicActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ViewUtil;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.FlowLayoutForPulish;

public class LaunchActivity extends BasePicActivity {
    FlowLayoutForPulish mFlowLayoutForPulish;
    LinearLayout activites_time_ll, address_ll, sponsor_ll, phone_ll, cost_ll;
    TextView activites_start_time_tv, activites_end_time_tv, address_ed, phone_tv, cost_tv, time_tv;
    EditText activity_theme_ed, activity_intro_ed;
    ImageView map_bt;
    RichEditText editor;//发布帖子，输入内容
    Button next_btn;
    /**
     * Snapshot of the form read from the views at submit time; address and price are the
     * exceptions worth noting: address is only set by a location result, and price is copied from
     * cost_tv including its unit suffix.
     */
    String theme, intro, start_time, end_time, dLon, dLat, address, price;
    /**
     * Coordinates from the last location result; they stay 0.0 until one arrives.
     */
    double lon, lat;
    /**
     * Date parts returned by the time picker, kept only to build the two time labels.
     */
    String startYear, endYear, startMonth, startDate, startHour, startMoniute, endMonth, endDate, endHour, endMoniute;

    /**
     * signUpUrl is only set by the link editor result, so it stays null when no link was chosen
     * and is passed to addActivity as it is.
     */
    String creator, phone, signUpUrl;//报名
    TextView sponsor_ed, link_tv;
    LinearLayout link_ll;
    String content;//编辑内容
    /**
     * Paths of photos inserted into the editor; publishing is refused while this is empty.
     */
    List<String> selectPics = new ArrayList<>();//图片

    BaseLibTopbarView topbar;//标题栏
    View select_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        initView();

    }

    /**
     * 初始化所有控件和标题栏布局
     */
    private void initView() {


        topbar = (BaseLibTopbarView) findView(R.id.topbar);
        // The right text registers this activity as its click listener, so publishing is handled
        // in onClick.
        topbar.setLeftText("取消", UIHelper.finish(_activity)).setTitle("发起活动").setRightText("发起",
                LaunchActivity.this);

        //活动信息
        activites_time_ll = (LinearLayout) findViewById(R.id.activites_time_ll);
        activites_start_time_tv = (TextView) findViewById(R.id.activites_start_time_tv);
        activites_end_time_tv = (TextView) findViewById(R.id.activites_end_time_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        activity_theme_ed = (EditText) findViewById(R.id.activity_theme_ed);
        //报名信息
        address_ll = (LinearLayout) findViewById(R.id.address_ll);
        sponsor_ll = (LinearLayout) findViewById(R.id.sponsor_ll);
        sponsor_ed = (TextView) findViewById(R.id.sponsor_ed);
        phone_ll = (LinearLayout) findViewById(R.id.phone_ll);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        cost_ll = (LinearLayout) findViewById(R.id.cost_ll);
        cost_tv = (TextView) findViewById(R.id.cost_tv);


        //图片 地点

        mFlowLayoutForPulish = (FlowLayoutForPulish) findView(R.id.pics);
        address_ed = (TextView) findView(R.id.address_ed);
        map_bt = (ImageView) findView(R.id.map_bt);
        link_ll = (LinearLayout) findView(R.id.link_ll);
        link_tv = (TextView) findView(R.id.link_tv);
        next_btn = (Button) findView(R.id.next_btn);
        select_img = findView(R.id.select_img);
        editor = (RichEditText) findView(R.id.editor);


        // All rows share onClick, which tells them apart by view id.
        activites_time_ll.setOnClickListener(this);//开始结束时间
        address_ed.setOnClickListener(this);//活动地点
        sponsor_ll.setOnClickListener(this);//主办
        phone_ll.setOnClickListener(this);//电话
        cost_ll.setOnClickListener(this);//费用
        cost_tv.setOnClickListener(this);

        map_bt.setOnClickListener(this);//地图

        next_btn.setOnClickListener(this);//下一步
        select_img.setOnClickListener(this);//选择图片
        //第三方链接
        link_ll.setOnClickListener(this);
        link_tv.setOnClickListener(this);
        mFlowLayoutForPulish.setonFlowLayoutForPulishListener(new FlowLayoutForPulish.OnFlowLayoutForPulishListener() {
            @Override
            public void add() {
                takePhoto(false);
            }

            @Override
            public void delete(FlowLayoutForPulish.Item item) {
                // Only picture items are tracked in selectPics, so video items are never removed
                // from it.
                if (!item.isVideo) {
                    selectPics.remove(item.path);
                }
            }

            @Override
            public void onClick(FlowLayoutForPulish.Item item) {
                if (!item.isVideo) {
                    List<String> list = new ArrayList<>();
                    // The item path is turned into a URL by getFileUrl before being handed to the
                    // pager as a single-item list opened at index 0.
                    list.add(ac.getFileUrl(item.path));
                    PhotoPagerActivity.gotoActivity(_activity, list, 0);
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        // A fresh bundle per click carries the target screen's title; each case adds a single
        // "title" entry.
        Bundle mBundle = new Bundle();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_img:
                takePhoto(false);

                break;
            case R.id.activites_time_ll://活动时间
                mBundle.putString("title", "活动时间");
                UIHelper.jumpForResult(_activity, ActivityTimeActivity.class, mBundle,
                        10010);
                ViewUtil.hideInputMethod(activity_theme_ed);
                break;
            case R.id.address_ed://列表定位
                mBundle.putString("title", "活动地点");
                ViewUtil.hideInputMethod(activity_theme_ed);
                // This jump takes no bundle, so the title put above is not passed to the list
                // picker; its result comes back with code 10009.
                UIHelper.jumpForResult(_activity, ChooseAddressActivity.class,
                        10009);
                UIHelper.t(_activity, "列表选择");
                break;
            case R.id.map_bt://地图定位
                mBundle.putString("title", "活动地点");
                ViewUtil.hideInputMethod(activity_theme_ed);
                UIHelper.jumpForResult(_activity, SearchPostionActivity.class,
                        mBundle, 10011);
                break;
            case R.id.sponsor_ll://主办方
                mBundle.putString("title", "主办方");
                ViewUtil.hideInputMethod(activity_theme_ed);
                // Sponsor, phone, cost and link all reuse EditAdrIponeActivity, told apart only by
                // title and request codes 10012 to 10015.
                UIHelper.jumpForResult(_activity, EditAdrIponeActivity.class, mBundle,
                        10012);
                break;
            case R.id.phone_ll://联系电话
                mBundle.putString("title", "联系电话");
                ViewUtil.hideInputMethod(activity_theme_ed);
                UIHelper.jumpForResult(_activity, EditAdrIponeActivity.class, mBundle,
                        10013);
                break;
            case R.id.cost_ll:
            case R.id.cost_tv://费用
                mBundle.putString("title", "费用");
                ViewUtil.hideInputMethod(activity_theme_ed);
                UIHelper.jumpForResult(_activity, EditAdrIponeActivity.class, mBundle,
                        10014);
                break;
            case R.id.link_tv://第三方报名
            case R.id.link_ll:
                mBundle.putString("title", "第三方报名链接");
                ViewUtil.hideInputMethod(activity_theme_ed);
                UIHelper.jumpForResult(_activity, EditAdrIponeActivity.class, mBundle,
                        10015);
                break;

            case R.id.next_btn://下一步跳转预览页面

                // This check covers the publish fields plus the rich-text body, read from the views
                // as for publishing. The same values go to PreviewActivity under the bundle keys below.
                theme = activity_theme_ed.getText().toString().trim();
                start_time = activites_start_time_tv.getText().toString().trim();
                end_time = activites_end_time_tv.getText().toString().trim();
                creator = sponsor_ed.getText().toString().trim();
                phone = phone_tv.getText().toString().trim();
                price = cost_tv.getText().toString().trim();
                // Preview needs the theme, the rich body, both times, a chosen address, sponsor,
                // phone and price, but no login, identity check or picture.
                if (TextUtils.isEmpty(theme) || TextUtils.isEmpty(editor.getRichText()) || TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time) || TextUtils.isEmpty(address) || TextUtils
                        .isEmpty(creator) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(price)) {
                    UIHelper.t(_activity, "请填写完整的活动发布信息");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("theme", theme);
                    // The rich-text body goes to PreviewActivity under the key "editList".
                    bundle.putString("editList", editor.getRichText());
                    bundle.putString("start_time", start_time);
                    bundle.putString("end_time", end_time);
                    bundle.putString("address", address);
                    bundle.putString("creator", creator);
                    bundle.putString("phone", phone);
                    bundle.putString("price", price);
                    Log.d("=================", "onClick: 获取内容==" + editor.getRichText().toString());
                    UIHelper.jump(_activity, PreviewActivity.class, bundle);
                }
                break;
            case R.id.right_tv://发起活动
                // Publishing only proceeds when ac.isRequireLogin returns true for this screen.
                if (ac.isRequireLogin(_activity)) {
                    // Identity "2" is turned away with a message that only organizers and
                    // volunteer lecturers may publish.
                    if ("2".equals(ac.identity)) {
                        UIHelper.t(_activity, "组织者和公益讲师才能发布活动");
                        return;
                    }
                    theme = activity_theme_ed.getText().toString().trim();
                    intro = editor.getRichText();
                    start_time = activites_start_time_tv.getText().toString().trim();
                    end_time = activites_end_time_tv.getText().toString().trim();
                    creator = sponsor_ed.getText().toString().trim();
                    phone = phone_tv.getText().toString().trim();
                    price = cost_tv.getText().toString().trim();
                    // The double becomes text such as "0.0", which is never empty, so the address
                    // check is what makes a location pick required.
                    dLon = lon + "";
                    dLat = lat + "";
                    if (TextUtils.isEmpty(theme)
                            || TextUtils.isEmpty(intro)
                            || TextUtils.isEmpty(start_time)
                            || TextUtils.isEmpty(end_time)
                            || TextUtils.isEmpty(dLon)
                            || TextUtils.isEmpty(dLat)
                            || TextUtils.isEmpty(address)
                            || TextUtils.isEmpty(creator)
                            || TextUtils.isEmpty(phone)
                            || TextUtils.isEmpty(price)
                            ) {
                        UIHelper.t(_activity, "请填写完整的活动发布信息");
                    } else {
                        // Pictures are checked only after all text fields pass, so an incomplete
                        // form shows the fill-in message first.
                        if (selectPics == null || selectPics.size() == 0) {

                            UIHelper.t(_activity, "请上传活动相关图片");

                            return;
                        }

                        // The response arrives in onApiStart and onApiSuccess below because this
                        // activity is passed as the callback.
                        AppUtil.getYueyaApiClient(ac).addActivity(theme, intro, start_time,
                                end_time, dLon, dLat, address, creator, phone, price, signUpUrl,
                                this);
                    }


                }
                break;
            default:
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data and its extras are only read when the editor
        // returned RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 10010:
                    startMonth = data.getExtras().getString("startMonth");
                    startDate = data.getExtras().getString("startDate");
                    startHour = data.getExtras().getString("startHour");
                    startMoniute = data.getExtras().getString("startMoniute");

                    endDate = data.getExtras().getString("endDate");
                    endMonth = data.getExtras().getString("endMonth");
                    endHour = data.getExtras().getString("endHour");
                    endMoniute = data.getExtras().getString("endMoniute");

                    startYear = data.getExtras().getString("startYear");
                    endYear = data.getExtras().getString("endYear");
                    // Labels take the form year-month-day hour:minute from the returned strings;
                    // no zero padding is added here, so single digits stay as returned.
                    activites_start_time_tv.setText(startYear + "-" + startMonth + "-" + startDate + " " + startHour + ":" + startMoniute);
                    time_tv.setVisibility(View.VISIBLE);
                    activites_end_time_tv.setText(endYear + "-" + endMonth + "-" + endDate + " " + endHour + ":" + endMoniute);


                    break;
                // List and map pickers return the same keys, so both share one branch that stores
                // address, lon and lat.
                case 10009:
                case 10011:
                    address = data.getExtras().getString("address");
                    lon = data.getExtras().getDouble("lon");
                    lat = data.getExtras().getDouble("lat");
                    address_ed.setText(address);
                    break;
                case 10012:
                    content = data.getExtras().getString("content");
                    sponsor_ed.setText(content);
                    break;
                case 10013:
                    content = data.getExtras().getString("content");
                    phone_tv.setText(content);
                    break;
                case 10014:
                    content = data.getExtras().getString("content");
                    // The unit is appended to the label, so a result of "20" shows "20元/人" and is
                    // later read back as the price "20元/人".
                    cost_tv.setText(content + "元/人");
                    break;
                case 10015:
                    content = data.getExtras().getString("content");
                    // The same "content" extra feeds both the label and signUpUrl.
                    signUpUrl = data.getExtras().getString("content");
                    link_tv.setText(content);
                    break;
            }
        }


    }

    /**
     * Resolves a Uri to a file path: null for a null Uri, the path for no scheme or a file scheme,
     * the first row's DATA column for a content scheme, and null otherwise.
     */
    public String getRealFilePath(Uri uri) {
        if (null == uri)
            return null;
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider lacks the column, leaving data
                    // null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed inside the null check so a returned cursor is always released, even with
                // no rows.
                cursor.close();
            }
        }
        return data;
    }


    @Override
    public void outputBitmap(Bitmap bitmap, String file) {

        // Each photo delivered by the base picker is placed in the editor body and its file
        // recorded for the publish check.
        super.outputBitmap(bitmap, file);
        editor.addImage(bitmap, file);
        selectPics.add(file);
    }

    // 发起活动回调
    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        showLoadingDlg();
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        hideLoadingDlg();
        // On success the screen closes; otherwise the error code is passed to handleErrorCode.
        if (res.isOK()) {
            UIHelper.t(_activity, "发布成功");
            finish();

        } else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }
}
