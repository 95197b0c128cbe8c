/*
 * Hosts two tabs above one content area, one for the radio list and one for the anchor list.
 * onCreate sets up the top bar and tab titles, creates both fragments once and shows the radio
 * list first. Tab changes swap the matching fragment into the container id returned by
 * getFragmentContentId.
 */
package com.dravilio.yueya.ui.radio;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.fragment.AnchorListFragment;
import com.dravilio.yueya.ui.fragment.RadioListFragment;

import dravilio.baselib.base.BaseFragmentActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.TopbarTabView;

public class RadioandAnchorActivity extends BaseFragmentActivity implements TopbarTabView.onTabChangeListener {

    AnchorListFragment mAnchorListFragment;
    RadioListFragment mRadioListFragment;
    BaseLibTopbarView mTopbar;
    TopbarTabView mTopbarTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_and_anchor);
        mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
        mTopbar.setTitle("").setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back,
                        UIHelper.finish(_activity));

        mTopbarTabView = (TopbarTabView) findViewById(R.id.topbarTab);
        mTopbarTabView.initTab(new String[]{"电台", "主播"});
        mTopbarTabView.setOnTabChangeListener(this);
        initFragment();
    }

    private void initFragment() {
        mRadioListFragment = new RadioListFragment();
        mAnchorListFragment = new AnchorListFragment();
        switchFragment(mRadioListFragment);
    }

    @Override
    public int getFragmentContentId() {
        return R.id.fl_content;
    }

    @Override
    public void onTabChange(int index) {
        // Indexes follow the order of the titles passed to initTab: 0 is the radio list and 1 the
        // anchor list; other indexes are ignored.
        switch (index) {
            case 0:
                switchFragment(mRadioListFragment);
                break;
            case 1:
                switchFragment(mAnchorListFragment);
                break;

            default:
                break;
        }
    }
}
