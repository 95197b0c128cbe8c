/*
 * Collects the organization name, contact person and phone number for organization sign-up and
 * checks them when the next button is tapped. On success it opens LecturerTwoAcitivity with the
 * values in a Bundle and closes itself. The Bundle keys are "orgNmae", "name", "phone" and "type",
 * and "type" is fixed to "2" here.
 */
package com.dravilio.yueya.ui.person.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravilio.yueya.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ValidateUtil;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 组织入驻
 */
public class OrganizationOneActivity extends BaseActivity {

    private BaseLibTopbarView topbar;
    private EditText organization_et;
    private EditText linkman_et;
    private EditText phone_et;
    private Button next_bt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        initView();
    }

    private void initView(){
        topbar=(BaseLibTopbarView) findViewById(R.id.topbar);
        topbar.setTitle("组织认证")
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
                .setLeftText(R.string.back, null);
        organization_et=(EditText)findView(R.id.organization_et);
        linkman_et=(EditText)findView(R.id.linkman_et);
        phone_et=(EditText)findView(R.id.phone_et);
        next_bt=(Button)findViewById(R.id.next_btn);
        // The activity itself is the click listener, so taps on the next button arrive in onClick
        // below.
        next_bt.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        String orgNmae=organization_et.getText().toString().trim();
        String name=linkman_et.getText().toString().trim();
        String phone=phone_et.getText().toString().trim();


        // Checks run in order and stop at the first failure, showing a single toast: empty
        // organization, then empty contact, then empty phone, then phone format. For example, a
        // blank contact with a badly formed phone only reports the blank contact.
        if(TextUtils.isEmpty(orgNmae)){
            UIHelper.t(_activity,"组织名称不能为空");
        }else if(TextUtils.isEmpty(name)){
            UIHelper.t(_activity,"联系人不能为空");
        }else if(TextUtils.isEmpty(phone)){
            UIHelper.t(_activity,"电话号码不能为空");
        }else if(!ValidateUtil.isPhoneNumber(phone)){
            UIHelper.t(_activity,"电话号码格式不对");
        }else{
            String type="2";
            Bundle b=new Bundle();
            b.putString("orgNmae",orgNmae);
            b.putString("name", name);
            b.putString("phone", phone);
            b.putString("type", type);

            UIHelper.jump(_activity, LecturerTwoAcitivity.class, b);
            // Finishing after the jump removes this step from the back stack.
            finish();
        }
    }

}
