/*
 * Hosts three bottom tabs (home, communication circle, personal centre) as fragments and rebuilds
 * the shared top bar for whichever tab is chosen. onCreate starts push, wires the footer, creates
 * the fragments, requests system configuration and checks for an update. The configuration reply
 * comes back through onApiSuccess under the tag "getSysConfList". onTabChange records the tab in
 * curindex, which onResume reads to restore the home top bar. Each resume also takes one location
 * fix, which is saved and then stopped, and Back must be pressed twice within two seconds to stop
 * location and kill the process.
 */
package com.dravilio.yueya.ui.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.dravilio.maplib.LocationUtil;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.AppBean;
import com.dravilio.yueya.bean.SysConfListBean;
import com.dravilio.yueya.ui.appointment.AppointmentApplyActivity;
import com.dravilio.yueya.ui.communication_circle.SearchActivity;
import com.dravilio.yueya.ui.fragment.CommunicationCircleFragment;
import com.dravilio.yueya.utils.AppUtil;
import com.umeng.analytics.MobclickAgent;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.app.AppManager;
import dravilio.baselib.base.BaseFragmentActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.version.VersionUpdateUtil;
import dravilio.baselib.widget.BaseLibMainFooterView;
import dravilio.baselib.widget.BaseLibTopbarView;

public class MainActivity extends BaseFragmentActivity implements BaseLibMainFooterView.onTabChangeListener {

    private BaseLibMainFooterView mFooterView;
    private BaseLibTopbarView mBaseLibTopbarView;
    HomeFragment mHomeFragment;
    CommunicationCircleFragment mCommunicationCircle;
    PersonFragment personFragment;
    /**
     * One row per footer tab, in the same order as the titles given to initTab; each row holds the
     * two drawables for that tab's icon.
     */
    public int[][] iconsArr = {
            {R.drawable.home_tab_1_n, R.drawable.home_tab_1_p},
            {R.drawable.home_tab_2_n, R.drawable.home_tab_2_p},
            {R.drawable.home_tab_3_n, R.drawable.home_tab_3_p}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Push is started before any view is set up; the following line only logs ac.isClosePush.
        AppUtil.getMAppContext(ac).startPush();
        System.out.println("MainActivity---.startPush()++推送接收状态为：：："+ac.isClosePush);
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
        // When ac.identity is "4" the top bar gets only the title image and no "预约" action; every
        // other identity, including null, gets the action.
        if("4".equals(ac.identity)){
            mBaseLibTopbarView.recovery()
                    .setTitle("")
                    .setTitleImage(R.drawable.icon_title);
        }else{
            mBaseLibTopbarView.recovery()
                    .setTitle("")
                    .setTitleImage(R.drawable.icon_title)
                    .setRightText("预约", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // identity is checked again at click time, so the jump is skipped if
                            // it became "4" after the button was set; isRequireLogin must also
                            // return true.
                            if (ac.isRequireLogin(_activity)&&!"4".equals(ac.identity)) {//判断是否登录，

                                UIHelper.jump(_activity, AppointmentApplyActivity.class);

                            }
                        }
                    });
        }


        mFooterView = (BaseLibMainFooterView) findViewById(R.id.footer);
        mFooterView.setOnTabChangeListener(this);
        // Indexes later passed to onTabChange follow this order: 0, 1 and 2.
        mFooterView.initTab(new String[]{"首页", "交流圈", "个人中心"}, iconsArr);

        initFragment();

        // Passes this activity as the callback, so the reply arrives in onApiSuccess below with
        // the tag it checks.
        AppUtil.getYueyaApiClient(ac).getSysConfList(this);
        new VersionUpdateUtil(_activity).BDCheckUpdate();
    }

    public void initFragment() {
        // All three fragments are created once here and reused on every tab switch; home is shown
        // first, matching curindex starting at 0.
        mHomeFragment = new HomeFragment();
        personFragment=new PersonFragment();
        mCommunicationCircle=new CommunicationCircleFragment();
        switchFragment(mHomeFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a single fix on every resume; oneLocationListener stops location after the
        // first result.
        LocationUtil.getInstance(_activity).startOneLocation(oneLocationListener);
        // Only the home tab's top bar is rebuilt here, the same way homeTitle builds it; the
        // circle and person tabs keep whatever their own title methods set.
        if (curindex == 0) {
            if ("4".equals(ac.identity)) {
                mBaseLibTopbarView.recovery()
                        .setTitle("")
                        .setTitleImage(R.drawable.icon_title);
            } else {
                mBaseLibTopbarView.recovery()
                        .setTitle("")
                        .setTitleImage(R.drawable.icon_title)
                        .setRightText("预约", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ac.isRequireLogin(_activity)&&!"4".equals(ac.identity)) {
                                    UIHelper.jump(_activity, AppointmentApplyActivity.class);
                                }
                            }
                        });
            }
        }
    }

    LocationUtil.OneLocationListener oneLocationListener = new LocationUtil.OneLocationListener() {

        @Override
        public void complete(BDLocation location) {

            // Longitude is saved first, then latitude, each turned into a String by concatenation.
            ac.saveLocation(location.getLongitude() + "", location.getLatitude() + "");

            LocationUtil.getInstance(_activity).stopLocation();
        }
    };

    /**
     * Asks the server for app status; a reply that is an AppBean with status "0" calls
     * AppManager.appExit, and every other outcome, including failures, does nothing.
     */
    private void getApp() {
        AppUtil.getYueyaApiClient(ac).getApp(new ApiCallback() {

            @Override
            public void onApiStart(String tag) {
            }

            @Override
            public void onApiSuccess(NetResult res, String tag) {
                if (res instanceof AppBean) {
                    if ("0".equals(((AppBean) res).getStatus())) {
                        AppManager.getAppManager().appExit(_activity);
                    }
                }
            }

            @Override
            public void onApiLoading(long count, long current, String tag) {
            }

            @Override
            public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            }

            @Override
            public void onParseError(String tag) {
            }

        });

    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        // super runs first so the base class still sees every reply; only an OK result tagged
        // "getSysConfList" is then cast to SysConfListBean and its eight content fields saved in
        // one call.
        super.onApiSuccess(res, tag);

        if (res.isOK() && "getSysConfList".equals(tag)) {
            SysConfListBean item = (SysConfListBean) res;
            ac.saveSysInfo(item.getContent().getPlan_link(), item.getContent().getContact_phone(), item.getContent().getService_term(), item.getContent().getAbout_us(),item.getContent().getLink_help(),item.getContent().getRegister_protocol(),item.getContent().getCooperation_process(),item.getContent().getAbout_score());
        }
    }

    @Override
    public int getFragmentContentId() {
        return R.id.fl_content;
    }

    public void homeTitle(){
        if("4".equals(ac.identity)){
            mBaseLibTopbarView.recovery()
                    .setTitle("")
                    .setTitleImage(R.drawable.icon_title);
        }else{
            mBaseLibTopbarView.recovery()
                    .setTitle("")
                    .setTitleImage(R.drawable.icon_title)
                    .setRightText("预约", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ac.isRequireLogin(_activity)&&!"4".equals(ac.identity)) {
                                UIHelper.jump(_activity, AppointmentApplyActivity.class);
                            }
                        }
                    });
        }
    }
    /**
     * Replaces the home bar with the title "交流圈" and a search button that opens SearchActivity.
     */
    public void circleTitle(){
        mBaseLibTopbarView.recovery().setTitle("交流圈");
        mBaseLibTopbarView.setRightImageButton(R.drawable.icon_search,
               UIHelper.OnClickJump(_activity,
                       SearchActivity.class
               ));
    }
    public void personTitle(){
        // PersonFragment inflates its own top bar, so the activity bar is hidden while that tab is
        // shown.
        mBaseLibTopbarView.setVisibility(View.GONE);
    }
    private long exitTime;
    /**
     * Tab index last chosen; onResume reads it to decide whether to rebuild the home top bar.
     */
    int curindex=0;
    @Override
    public void onTabChange(int index) {

        // The top bar is set before the fragment is switched; indexes other than 0 to 2 change
        // nothing.
        switch (index) {
            case 0:
                curindex=0;
                homeTitle();
                switchFragment(mHomeFragment);

                break;
            case 1:
                curindex=1;
                circleTitle();
                switchFragment(mCommunicationCircle);

                break;

            case 2:
                curindex=2;
                personTitle();
                switchFragment(personFragment);
                break;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown, so exit() alone decides what the press does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        // Two presses within 2000 ms quit. Example: exitTime starts at 0, so the first press
        // always shows the toast and stores its time, say 10000; a press at 11500 (1500 ms later)
        // quits, while one at 12500 (2500 ms later) shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            UIHelper.t(getApplicationContext(), R.string.exit_text);
            exitTime = System.currentTimeMillis();
        } else {
            // Location is stopped and AppManager.appExit and finish run before
            // MobclickAgent.onKillProcess, and only then is this process killed by its own pid.
            LocationUtil.getInstance(_activity).stopLocation();
            AppManager.getAppManager().appExit(this);
            finish();
            MobclickAgent.onKillProcess(_activity);  //上传友盟统计数据，再进行进程的杀死操作
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
    }
}
