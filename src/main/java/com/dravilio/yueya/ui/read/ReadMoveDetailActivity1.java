/*
 * Shows one activity's header details above a ViewPager that holds a detail fragment and a comment
 * fragment. The user can switch pages with the tab labels or by swiping. onCreate binds views,
 * builds the pager and requests the detail; onApiSuccess stores the response and render fills the
 * header, the joined-user strip and the share payload, and hands the content and the intent's
 * state to detailFragment.updateUi. The detail is requested again on resume whenever ac.ischange
 * is set, and the flag is then cleared. item and umWeb stay null until the first detail has been
 * rendered.
 */
package com.dravilio.yueya.ui.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravilio.maplib.ActivityAddressActivity;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ActivityDetailBean;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.widget.MovementUserView;
import com.dravilio.yueya.widget.UmShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.adapter.PagerTabAdapter;
import dravilio.baselib.base.BaseFragmentActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * Handles clicks itself, for the tab labels, the phone number, the address and the user strip.
 */
public class ReadMoveDetailActivity1 extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Starts as the intent's "id" extra, and render replaces it with the content id.
     */
    private String activity_id; //活动id
    private String state;


    private TextView read_content_tv;
    private TextView read_sponsor_tv;
    private TextView read_address;
    private TextView read_end_time_tv;
    private TextView merry_tv;
    private TextView read_start_time_tv;
    private TextView phone_tv;
    private String activityId;
    private List<MovementUserView.Pic> pics;
    private MovementUserView mMovementUserView;
    private String share_url;
    private BaseLibTopbarView topbar;
    private String share_title;
    private String share_img;
    private String share_content;
    private ActivityDetailBean item;
    private UMWeb umWeb;

    /**
     * Each tab label is paired with the indicator view below it; tab1 with v_tab1 goes with page 0
     * and tab2 with v_tab2 with page 1.
     */
    private TextView tab1, tab2;
    private View v_tab1, v_tab2;
    private ViewPager pager;
    private ReadDetailFragment detailFragment;
    private ReadCommentFragment commentFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        activity_id = getIntent().getStringExtra("id");
        state = getIntent().getStringExtra("state");
        setContentView(R.layout.activity_read_detail1);

        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the flag is set, then clears it so later resumes do not reload again.
        // The flag can already be set on the first resume, in which case that resume sends a
        // second request after onCreate's.
        if (ac.ischange) {
            loadData();
            ac.ischange = false;
        }
    }

    /**
     * The response comes back through onApiSuccess under the tag "getActivityDetail".
     */
    public void loadData() {
        AppUtil.getYueyaApiClient(ac).getActivityDetail(activity_id, this);
    }

    private void initView() {
        topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
        topbar.recovery().setTitle("活动详情").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        topbar.setRight2ImageButton(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UmShareDialog(_activity).show(_activity, umWeb);
            }
        });
        // item is set only after the detail response, so until that load has finished this
        // listener only shows the no-location toast.
        topbar.setRightImageButton(R.drawable.icon_map_write, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && item.getContent().getLon() != null && !TextUtils.isEmpty(item.getContent().getLon())) {
                    ActivityAddressActivity.gotoMyPostion(_activity, item.getContent().getAddress(), item.getContent().getLon(), item.getContent().getLat());
                } else {
                    // Shown for any missing longitude, including the case where no detail has
                    // loaded yet.
                    UIHelper.t(_activity, "暂无活动地址经纬度");
                }

            }
        });
        mMovementUserView = (MovementUserView) findViewById(R.id.movementUser);
        mMovementUserView.setOnClickListener(this);
        read_content_tv = (TextView) findViewById(R.id.read_content_tv);
        read_sponsor_tv = (TextView) findViewById(R.id.read_sponsor_tv);
        read_address = (TextView) findViewById(R.id.read_address);
        read_end_time_tv = (TextView) findViewById(R.id.read_end_time_tv);
        merry_tv = (TextView) findViewById(R.id.merry_tv);
        read_start_time_tv = (TextView) findViewById(R.id.read_start_time_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);

        tab1 = (TextView) findView(R.id.tab1);
        tab2 = (TextView) findView(R.id.tab2);
        v_tab1 = findView(R.id.v_tab1);
        v_tab2 = findView(R.id.v_tab2);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        phone_tv.setOnClickListener(this);
        read_address.setOnClickListener(this);
        // Must run after the tab views are bound, because it calls setTabStyle on them.
        initFragment();
    }

    private void initFragment() {
        pager = (ViewPager) findView(R.id.pager);

        ArrayList<Fragment> fragments = new ArrayList<>();
        detailFragment = new ReadDetailFragment();
        fragments.add(detailFragment);
        commentFragment = new ReadCommentFragment();
        // The comment fragment is given the id from the intent; the value render later assigns to
        // activity_id is not passed on to it.
        commentFragment.setActivityId(activity_id);
        fragments.add(commentFragment);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("活动详情");
        titles.add("讨论区");

        // The titles list is ordered the same way as the fragments list: page 0 is the detail and
        // page 1 the discussion area.
        PagerTabAdapter pagerTabAdapter = new PagerTabAdapter(fm, titles, fragments);
        pager.setAdapter(pagerTabAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes; setTabStyle hides both indicators
                // anyway, so the line before each call only repeats that.
                switch (position) {
                    case 0:
                        v_tab2.setVisibility(View.GONE);
                        setTabStyle(tab1, v_tab1);
                        break;
                    case 1:
                        v_tab1.setVisibility(View.GONE);
                        setTabStyle(tab2, v_tab2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setCurrentItem(0);
        // The pager listener may not fire for the initial page, so the first tab is styled here
        // directly.
        setTabStyle(tab1, v_tab1);
    }

    /**
     * Resets both labels to the grey color and hides both indicators, then colors the given label
     * blue and shows its indicator. For example, setTabStyle(tab2, v_tab2) leaves only tab2 blue
     * and only v_tab2 visible.
     */
    private void setTabStyle(TextView tv, View v) {
        tab1.setTextColor(getResources().getColor(R.color.text_bg90));
        tab2.setTextColor(getResources().getColor(R.color.text_bg90));
        v_tab1.setVisibility(View.GONE);
        v_tab2.setVisibility(View.GONE);
        tv.setTextColor(getResources().getColor(R.color.colorBlue));
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                // A tap moves the pager and styles the tab directly; onPageSelected may then apply
                // the same style again.
                pager.setCurrentItem(0);
                setTabStyle(tab1, v_tab1);
                break;
            case R.id.tab2:
                pager.setCurrentItem(1);
                setTabStyle(tab2, v_tab2);
                break;
            case R.id.phone_tv:
                if (!TextUtils.isEmpty(phone_tv.getText().toString())) {
                    UIHelper.dailPhone(_activity, phone_tv.getText().toString());
                }
                break;
            case R.id.read_address:
                // Same longitude check as the topbar button, but without the toast when it fails.
                if (item != null && item.getContent().getLon() != null && !TextUtils.isEmpty(item.getContent().getLon())) {
                    ActivityAddressActivity.gotoMyPostion(_activity, item.getContent().getAddress(), item.getContent().getLon(), item.getContent().getLat());
                }
                break;
            case R.id.movementUser:
                Bundle b = new Bundle();
                b.putString("activity_id", activity_id);
                UIHelper.jump(_activity, ApplyPeopleActivity.class, b);
                break;
        }
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        if (res.isOK()) {
            if ("getActivityDetail".equals(tag)) {
                // The field is assigned before render is called, so it is set even if render
                // throws.
                item = (ActivityDetailBean) res;
                render(item);
            }
        } else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    private void render(ActivityDetailBean item) {
        if (item == null)
            return;
        try {
            this.item = item;
            //横向可滚动用户列表
            pics = new ArrayList<>();
            // An exception in this loop, such as a null join_users list, is caught below and skips
            // every later step of render.
            for (ActivityDetailBean.User user : item.getContent().getJoin_users()) {
                pics.add(new MovementUserView.Pic(user.getUser_id(), user.getHead_pic_thumb_name()));
            }
            mMovementUserView.initView(pics, item.getContent().getJoin_count());

            activity_id = item.getContent().getActivity_id(); //活动id
            activityId = item.getContent().getActivity_id();
            share_title = item.getContent().getTitle();
            read_content_tv.setText(share_title);
            read_sponsor_tv.setText(item.getContent().getCreator());
            read_address.setText(item.getContent().getAddress());
            read_start_time_tv.setText(item.getContent().getBegin_time());
            read_end_time_tv.setText(item.getContent().getEnd_time());
            merry_tv.setText(item.getContent().getPrice_info());
            phone_tv.setText(item.getContent().getPhone());
            System.out.println("简介=" + item.getContent().getIntro());
            // The description text and the state-dependent parts are handed over to the detail
            // fragment along with the state extra.
            detailFragment.updateUi(item.getContent(), state);
            share_url = item.getContent().getShare_url();
            // Same share link form as ReadMoveDetailActivity: a fixed web prefix followed by
            // share_url, with the title used as the description.
            umWeb = new UMWeb("http://web.app-host.example/YueyaApp/" + item.getContent().getShare_url());
            umWeb.setTitle(item.getContent().getTitle());
            umWeb.setThumb(new UMImage(_activity, R.drawable.ic_share));
            umWeb.setDescription(item.getContent().getTitle());
            System.out.println("分享地址=http://web.app-host.example/YueyaApp/" + item.getContent().getShare_url());

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    // 分享

    private UMShareListener shareListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on to the Umeng share API so that share flows started from
        // UmShareDialog can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
