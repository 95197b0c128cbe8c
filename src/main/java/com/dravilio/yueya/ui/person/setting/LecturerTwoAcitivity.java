/*
 * Upload step for certification. Type "1" reads name and idCard and asks for an ID-card photo.
 * Type "2" reads orgNmae, name and phone and asks for a business-licence photo. takePhoto from the
 * base class returns its result through outputBitmap, which stores the file. The next button
 * submits type, text fields and file through addIdentification, with this activity as callback. A
 * successful reply closes AccountSafetyActivity and this screen.
 */
package com.dravilio.yueya.ui.person.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.utils.AppUtil;

import java.io.File;
import java.io.FileNotFoundException;

import dravilio.baselib.app.AppManager;
import dravilio.baselib.base.BasePicActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class LecturerTwoAcitivity extends BasePicActivity {

	private BaseLibTopbarView topbar;
	private Button next_btn;
	private TextView tv_1,tv_2;
	private String type,org_nmae, name,idCard,phone;

	private ImageView pic_iv,camera_iv;
	/**
	 * Stays null until a photo arrives, and that blocks submission.
	 */
	private File mhead=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lecturer_two);
		// For any type other than "1" or "2" no text extras are read, but initView still shows the
		// licence texts.
		type = getIntent().getStringExtra("type");
		if("1".equals(type)){
			name = getIntent().getStringExtra("name");
			idCard = getIntent().getStringExtra("idCard");
		}else  if("2".equals(type)){
			org_nmae = getIntent().getStringExtra("orgNmae");
			name=getIntent().getStringExtra("name");
			phone=getIntent().getStringExtra("phone");
		}
		initView();
	}


	private void initView() {
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		topbar.setLeftImageButton(R.drawable.icon_back,
				UIHelper.finish(_activity)).setLeftText(R.string.back, null);
		topbar.setTitle("身份证认证");
		next_btn = (Button) findViewById(R.id.next_btn);  
		next_btn.setOnClickListener(this);
		tv_1 = (TextView) findViewById(R.id.tv_1);  
		tv_2 = (TextView) findViewById(R.id.tv_2);
		pic_iv=(ImageView) findView(R.id.pic);
		camera_iv=(ImageView) findView(R.id.camera);

		camera_iv.setOnClickListener(this);

		
		if("1".equals(type)){
			tv_1.setText("身份证上传");
			tv_2.setText("请上传清晰的身份证原件照片作为审核认证的资料");
		}else{
			tv_1.setText("营业执照上传");
			tv_2.setText("请上传清晰的营业执照原件照片作为审核认证的资料");
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.next_btn:
				// Nothing is sent without a photo, whatever the type.
				if(mhead==null){
					UIHelper.t(_activity, "请选择需要认证的身份证");
				}else{
					if("1".equals(type)){
						AppUtil.getYueyaApiClient(ac).addIdentification(type,name,idCard, mhead, this);
					}  else if ("2".equals(type)) {
						try {
							// Only the type "2" overload needs this catch; on
							// FileNotFoundException nothing is sent and no loading dialog appears.
							AppUtil.getYueyaApiClient(ac).addIdentification(type,org_nmae,name, phone, mhead, this);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case R.id.camera:
				takePhoto();
				break;
		}
	}

	@Override
	public void outputBitmap(Bitmap bitmap, String path) {
		super.outputBitmap(bitmap, path);
		camera_iv.setVisibility(View.GONE);
		pic_iv.setImageBitmap(bitmap);
		// The path given by the base class becomes the file that is uploaded. A second photo
		// replaces the first.
		mhead=new File(path);
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		showLoadingDlg();
	}

	@Override 
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);
		// The dialog is hidden on every reply. On failure the screen stays open with no message,
		// so the user can resubmit.
		hideLoadingDlg();
		if(res.isOK()){
			UIHelper.t(_activity, "提交申请成功，请等待审核");
            // AccountSafetyActivity is closed as well, so leaving this screen returns past the
            // certification menu.
            AppManager.getAppManager().finishActivity(AccountSafetyActivity.class);
			finish();
		}
	}

}
