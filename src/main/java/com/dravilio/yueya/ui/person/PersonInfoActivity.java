/*
 * Shows and edits the user's profile from a UserDetailBean passed in the start bundle. Each row
 * opens an editor for a result with its own request code (1001 to 1005), and onActivityResult
 * writes the returned value into the matching TextView. The baby birthday row uses a date picker
 * instead and sends the date to the server at once. A new head picture arrives in outputBitmap and
 * is uploaded with a separate callback, while the onApi* overrides drive the top bar progress
 * indicator for calls that pass this activity as callback.
 */
package com.dravilio.yueya.ui.person;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.login.api.LoginApiClient;
import com.dravilio.login.bean.UpdateUserBean;
import com.dravilio.login.bean.UserDetailBean;
import com.dravilio.login.view.ChooseBabyPeopertyActivity;
import com.dravilio.login.view.ChooseSexActivity;
import com.dravilio.login.view.EditPersonInfoActivity;
import com.dravilio.yueya.R;

import java.io.File;
import java.util.Calendar;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.base.BasePicActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.MyLoadViewHelper;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.CircleImageView;

/**
 * 用户详细信息页
 */
public class PersonInfoActivity extends BasePicActivity implements View.OnClickListener {
    public static final String NAME = "name";
    public static final String TYPE = "type";
    protected MyLoadViewHelper loadViewHelper = new MyLoadViewHelper();

    private LinearLayout head_ll;
    private CircleImageView head_iv;
    private TextView name_tv;
    private TextView baby_name;
    private TextView sex_tv;
    private TextView baby_birthday;
    private TextView baby_property;
    private LinearLayout name_ll, baby_name_ll, sex_ll, baby_birthday_ll, baby_property_ll, signature_ll;

    /**
     * May be null, in which case render leaves the layout's default contents.
     */
    private UserDetailBean bean;
    private BaseLibTopbarView topbar;
    /**
     * Local file of the last picked head image, set in outputBitmap.
     */
    private File mhead = null;
    private TextView sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // mBundle is the inherited start bundle; the cast expects a UserDetailBean under
        // "userBean".
        bean = (UserDetailBean) mBundle.getSerializable("userBean");
        initView();
    }

    private void initView() {
        topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
        topbar.setTitle("个人资料")
                .setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back, null)
                .setLeftText("返回", UIHelper.finish(_activity));
        head_iv = (CircleImageView) findViewById(R.id.head1_iv);
        name_tv = (TextView) findViewById(R.id.user_name);
        baby_name = (TextView) findViewById(R.id.baby_name);
        sex_tv = (TextView) findViewById(R.id.sex);
        baby_birthday = (TextView) findView(R.id.baby_birthday);
        sign = (TextView) findView(R.id.sign);
        baby_property = (TextView) findViewById(R.id.baby_property);
        head_ll = (LinearLayout) findViewById(R.id.head_ll);
        name_ll = (LinearLayout) findViewById(R.id.name_ll);
        baby_name_ll = (LinearLayout) findViewById(R.id.baby_name_ll);
        sex_ll = (LinearLayout) findViewById(R.id.sex_ll);
        baby_birthday_ll = (LinearLayout) findView(R.id.baby_birthday_ll);
        baby_property_ll = (LinearLayout) findViewById(R.id.baby_property_ll);
        signature_ll = (LinearLayout) findViewById(R.id.signature_ll);
        head_ll.setOnClickListener(this);
        name_ll.setOnClickListener(this);
        baby_name_ll.setOnClickListener(this);
        sex_ll.setOnClickListener(this);
        baby_birthday_ll.setOnClickListener(this);
        baby_property_ll.setOnClickListener(this);
        signature_ll.setOnClickListener(this);
        render();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills every row from the bean's content in one pass, and does nothing if the bean or its
     * content is null. Codes other than "1" and "2" for sex and baby sex leave those fields
     * untouched, and an empty signature shows a placeholder text.
     */
    private void render() {
        if (bean != null && bean.getContent() != null) {
            // An empty head_pic falls back to the bundled head1 drawable; otherwise the file name
            // is appended to the server file path and loaded through ac.setImage.
            if (TextUtils.isEmpty(bean.getContent().getHead_pic())) {
                head_iv.setBackgroundResource(R.drawable.head1);
            } else  {
                ac.setImage(head_iv, "http://app.example/YueyaApp/file/" + bean.getContent().getHead_pic());
            }
            name_tv.setText(bean.getContent().getNickname()); // 昵称
            if ("1".equals(bean.getContent().getSex())) { // 性别
                sex_tv.setText("男");
            } else if ("2".equals(bean.getContent().getSex())) {
                sex_tv.setText("女");
            }
            baby_name.setText(bean.getContent().getBaby_name()); // 宝宝姓名
            baby_birthday.setText(bean.getContent().getBaby_birthday()); // 宝宝生日
            // "1" shows 青蛙王子 and "2" shows 白雪公主, the same mapping applied when request 1004
            // returns.
            if ("1".equals(bean.getContent().getBaby_sex())) { // 宝宝性别
                baby_property.setText("青蛙王子");
            } else if ("2".equals(bean.getContent().getBaby_sex())) {
                baby_property.setText("白雪公主");
            }
            if(TextUtils.isEmpty(bean.getContent().getSign())){
                sign.setText("暂无签名...");
            }else{
                sign.setText(bean.getContent().getSign()); // 个人签名
            }

        }
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle for each click carries the title and the current text to the editor; it
        // shadows the inherited mBundle.
        Bundle mBundle = new Bundle();
        super.onClick(v);
        switch (v.getId()) {
            // takePhoto comes from BasePicActivity; this class handles the picked image in
            // outputBitmap.
            case R.id.head_ll: // 头像
                takePhoto();
                break;
            case R.id.name_ll: // 昵称
                mBundle.putString("title", "昵称");
                mBundle.putString("content", name_tv.getText().toString().trim());
                // The request codes 1001 to 1005 must match the cases in onActivityResult, and the
                // editor returns the new text under "content".
                UIHelper.jumpForResult(_activity, EditPersonInfoActivity.class, mBundle, 1001);
                break;
            case R.id.sex_ll: // 性别
                mBundle.putString("title", "性别");
                mBundle.putString("content", sex_tv.getText().toString().trim());
                UIHelper.jumpForResult(_activity, ChooseSexActivity.class, mBundle, 1002);
                break;
            case R.id.baby_name_ll: // 宝宝姓名
                mBundle.putString("title", "宝宝姓名");
                mBundle.putString("content", baby_name.getText().toString().trim());
                UIHelper.jumpForResult(_activity, EditPersonInfoActivity.class, mBundle, 1003);
                break;
            case R.id.baby_birthday_ll: // 宝宝生日
                // Today's year, month and day are captured once, when the dialog opens, and the
                // picked date is compared against them.
                final Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                final int  nowYear = c.get(Calendar.YEAR);
                final int nowMonth=c.get(Calendar.MONTH);
                final int nowday=c.get(Calendar.DAY_OF_MONTH);
                Dialog dialog = new DatePickerDialog(_activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        // 所选日期不晚于今天
                        if(year<nowYear||(year==nowYear&&(month<nowMonth||(month==nowMonth&&dayOfMonth<=nowday)))){
                            // Calendar months are zero-based, so 1 is added for display: month
                            // index 5, day 3 becomes "year-6-3". A later date, such as day 11 when
                            // today is day 10 of the same month, shows the not-yet-born text and
                            // sends nothing.
                            baby_birthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            // Only the birthday argument is non-null, so the update carries just
                            // that field. This activity is the callback, so the onApi* overrides
                            // below show and hide the progress bar.
                            ac.api.getApiClient(LoginApiClient.class).updateUser(null, null, null, null, baby_birthday.getText().toString(), null, null, PersonInfoActivity.this);
                        }else{
                            baby_birthday.setText("宝宝还未出生哟");
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The picker opens on today's date and can't be dismissed by touching outside it.
                dialog.setCanceledOnTouchOutside(false);
            dialog.show();
                break;
            case R.id.baby_property_ll: // 宝宝属性
                // The baby property chooser receives only a title, not the current value.
                mBundle.putString("title", "性别");
                UIHelper.jumpForResult(_activity, ChooseBabyPeopertyActivity.class, mBundle, 1004);
                break;
            case R.id.signature_ll:
                mBundle.putString("title", "个人签名");
                mBundle.putString("content", sign.getText().toString().trim());
                UIHelper.jumpForResult(_activity, EditPersonInfoActivity.class, mBundle, 1005);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as a cancelled editor, leaves the fields unchanged.
        // Only the displayed text changes in this method; nothing here sends the value to the
        // server.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // data and its extras are used without a null check, so a RESULT_OK reply has
                    // to carry extras.
                    name_tv.setText(data.getExtras().getString("content"));
                    break;
                case 1002:
                    // The sex chooser returns a code under "sex"; any value other than "1" or "2"
                    // keeps the old text.
                    String sexText = data.getExtras().getString("sex");
                    if ("1".equals(sexText)) {
                        sex_tv.setText("男");
                    } else if ("2".equals(sexText)) {
                        sex_tv.setText("女");
                    }
                    break;
                case 1003:
                    baby_name.setText(data.getExtras().getString("content"));
                    break;
                case 1004:
                    String babySex = data.getExtras().getString("sex");
                    if ("1".equals(babySex)) {
                        baby_property.setText("青蛙王子");
                    } else if ("2".equals(babySex)) {
                        baby_property.setText("白雪公主");
                    }
                    break;
                case 1005:
                    sign.setText(data.getExtras().getString("content"));
                    break;
            }
        }

    }

    @Override
    public void outputBitmap(Bitmap bitmap, String path) {
        super.outputBitmap(bitmap, path);
        // The bitmap is shown at once, before the upload finishes, and the file at path is sent as
        // the first updateUser argument.
        head_iv.setImageBitmap(bitmap);
        mhead = new File(path);
        // The upload uses its own anonymous callback, so the activity's onApi* overrides and the
        // top bar progress bar take no part in it.
        ac.api.getApiClient(LoginApiClient.class).updateUser(mhead, null, null, null, null, null, null, new ApiCallback() {
            @Override
            public void onParseError(String tag) {

            }

            @Override
            public void onApiSuccess(NetResult res, String tag) {
                if (res.isOK()) {
                    UpdateUserBean userBean=(UpdateUserBean)res;
                    String head_pic=userBean.getContent().getHead_pic();
                    // Only a non-empty head_pic in the reply updates the stored head_pic and
                    // head_suffix properties; otherwise the stored values stay as they were.
                    if(!TextUtils.isEmpty(head_pic)){
                        ac.setProperty("head_pic",userBean.getContent().getHead_pic());
                        ac.setProperty("head_suffix",userBean.getContent().getHead_pic_suffix());
                    }

                } else {
                    ac.handleErrorCode(_activity, res.error_code);
                }
            }

            @Override
            public void onApiStart(String tag) {

            }

            @Override
            public void onApiLoading(long count, long current, String tag) {

            }

            @Override
            public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                // The failure toast appears only when the tag is "updateUser"; tag must be
                // non-null, since equals is called on it.
                if (tag.equals("updateUser")) {
                    UIHelper.t(_activity, "头像上传失败");
                }
            }
        });
    }

    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        topbar.showProgressBar();
        // Every call that has this activity as callback shows the top bar spinner; only
        // "getUserDetail" also shows the load view helper.
        if (tag.equals("getUserDetail")) {
            loadViewHelper.showLoading();
        }
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        // Success, failure and parse error all end the same way: the spinner is hidden and the
        // loading dialog dismissed.
        topbar.hideProgressBar();
        hideLoadingDlg();
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        topbar.hideProgressBar();
        hideLoadingDlg();
    }

    @Override
    public void onParseError(String tag) {
        super.onParseError(tag);
        topbar.hideProgressBar();
        hideLoadingDlg();
    }
}
