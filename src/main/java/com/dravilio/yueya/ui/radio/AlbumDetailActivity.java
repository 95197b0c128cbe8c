/*
 * Shows one album's detail screen: a header with cover, title, host, play count and collect and
 * like controls, plus a two-page pager holding a detail fragment and a programme list fragment.
 * onCreate reads the album id, builds the views and pager, then starts two requests. Each
 * request's reply arrives in onApiSuccess and is dispatched by its tag string. That handler fills
 * the header, hands the detail content to the detail fragment and builds the share link object.
 * Taps on the collect and like rows send toggle requests, and the visible state only changes once
 * the matching success reply arrives.
 */
package com.dravilio.yueya.ui.radio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.AlbumDetailBean;
import com.dravilio.yueya.bean.AlbumRadiosBean;
import com.dravilio.yueya.ui.fragment.AlbumDetailFragment;
import com.dravilio.yueya.ui.fragment.AlbumShowListFragment;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.widget.UmShareDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import dravilio.baselib.adapter.PagerTabAdapter;
import dravilio.baselib.base.BaseFragmentActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.FDDataUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class AlbumDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String album_id;
    private BaseLibTopbarView topbar;
    public ViewPager pager;
    private TextView tab1, tab2;
    private String radio_id;
    private AlbumDetailFragment detailFragment;
    private AlbumShowListFragment showListFragment;
    private TextView album_title_tv, host_tv, aothor_tv, collect_tv, dz_tv;
    private ImageView collect_iv, dz_iv;
    private boolean likeTarget;
    private View collect_ll, dz_ll;
    private ImageView album_bg;
    private UMWeb umWeb;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The album id must be read before initView, because initView passes it to the programme
        // list fragment.
        album_id = getIntent().getStringExtra("album_id");
        setContentView(R.layout.activity_album_detail);
        radio_id = getIntent().getStringExtra("radio_id");
        topbar = findView(R.id.topbar);
        // The topbar's right button reports to this activity's onClick, which opens the share
        // dialog.
        topbar.setTitle("专辑详情").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back,
                UIHelper.finish(_activity)).setRightImageButton(R.drawable.icon_share,this);
        initView();
        loadData();
    }

    private void initView() {
        album_bg = findView(R.id.album_bg);
        collect_iv = findView(R.id.connect_iv);
        dz_iv = findView(R.id.dz_iv);
        album_title_tv = findView(R.id.album_title_tv);
        host_tv = findView(R.id.host_tv);
        aothor_tv = findView(R.id.aothor_tv);
        collect_tv = findView(R.id.connect_tv);
        dz_tv = findView(R.id.dz_tv);
        pager = findView(R.id.pager);
        tab1 = findView(R.id.tab1);
        tab2 = findView(R.id.tab2);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        collect_ll = findView(R.id.connect_ll);
        dz_ll = findView(R.id.dz_ll);
        collect_ll.setOnClickListener(this);
        dz_ll.setOnClickListener(this);
        // Titles and fragments are added in matching order, so page 0 is the detail page and page
        // 1 is the programme list. onPageSelected and the tab clicks in onClick rely on these
        // indices.
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        detailFragment = new AlbumDetailFragment();
        fragments.add(detailFragment);
        showListFragment =new AlbumShowListFragment();
        showListFragment.setAlbum_id(album_id);
        fragments.add(showListFragment);
        titles.add("详情");
        titles.add("节目");
        pager.setAdapter(new PagerTabAdapter(fm, titles, fragments));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        setTabStyle(tab1);
                        break;
                    case 1:
                        setTabStyle(tab2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Setting page 0 on a pager that is already at page 0 does not report a page change, so
        // the first tab is styled directly here.
        pager.setCurrentItem(0);
        setTabStyle(tab1);
    }

    private void loadData() {
        // Both requests report back through this activity's API callbacks, and onApiSuccess tells
        // them apart by tag.
        AppUtil.getYueyaApiClient(ac).getAlbumDetail(this, album_id);
        try {
            // The programme list is asked for page "1" with page size "100". The tab count set
            // later is the size of this single reply, not a total across pages. An exception from
            // this call is only printed, and the detail request above still goes ahead.
            AppUtil.getYueyaApiClient(ac).getAlbumRadios(album_id, "1", "100", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        // Runs for every request this activity starts. Each successful reply hides the dialog
        // again in onApiSuccess.
        showLoadingDlg();
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        hideLoadingDlg();
        // Any reply that is not OK goes to the shared error-code handler, whatever its tag.
        if (res.isOK()) {
            if ("getAlbumRadios".equals(tag)) {
                AlbumRadiosBean bean =(AlbumRadiosBean)res;
                // For example, a reply with 12 programmes labels the second tab with the programme
                // title followed by "(12)".
                tab2.setText("节目" +"(" + bean.getContent().size() +")");
            } else if ("getAlbumDetail".equals(tag)) {
                AlbumDetailBean bean=(AlbumDetailBean)res;
                // An empty cover name falls back to a local drawable for the header background.
                // The share thumbnail below makes the same check but uses a different drawable.
                if (TextUtils.isEmpty(bean.getContent().getCover_pic_name())){
                    album_bg.setBackgroundResource(R.drawable.icon_default);
                } else {
                    ac.setImage(album_bg,bean.getContent().getCover_pic_name());
                }
                //友盟分享信息设置
                umWeb = new UMWeb("http://share.example/YueyaApp/" + bean.getContent().getShare_url());
                umWeb.setTitle(bean.getContent().getName());
                umWeb.setDescription(bean.getContent().getContent());
                if (TextUtils.isEmpty(bean.getContent().getCover_pic_name())){
                    umWeb.setThumb(new UMImage(_activity, R.drawable.ic_share));
                } else {
                    umWeb.setThumb(new UMImage(_activity, bean.getContent().getCover_pic_name()));
                }
                album_title_tv.setText(bean.getContent().getName());
                host_tv.setText("主播：" + bean.getContent().getPlayer_name());
                aothor_tv.setText("播放数：" + bean.getContent().getPlay_count());
                // Only the exact string "1" counts as collected, so null or any other value shows
                // the uncollected state.
                if ("1".equals(bean.getContent().getIs_collected())){
                    collect_iv.setSelected(true);
                    collect_tv.setText("已收藏");
                } else {
                    collect_iv.setSelected(false);
                    collect_tv.setText("收藏");
                }
                // Both branches show the server's like count; only the icon's selected state
                // differs.
                if ("1".equals(bean.getContent().getIs_like())){
                    dz_iv.setSelected(true);
                    dz_tv.setText(bean.getContent().getLike_count());
                } else {
                    dz_iv.setSelected(false);
                    dz_tv.setText(bean.getContent().getLike_count());
                }
                detailFragment.updateUi(bean.getContent());
            }else if ("cancelCollect".equals(tag)) {
                // The collect state is set from which request succeeded, not from any field in the
                // reply.
                collect_iv.setSelected(false);
                collect_tv.setText("收藏");
                UIHelper.t(_activity, "取消收藏");
            } else if ("collect".equals(tag)) {
                collect_iv.setSelected(true);
                collect_tv.setText("已收藏");
                UIHelper.t(_activity, "收藏成功");
            } else if ("opRadioLike".equals(tag)) {
                // The like state is set to the one the tap asked for, and a repeated reply changes
                // nothing. The count is derived from the displayed text, so "5" becomes "6" on
                // liking, and unliking at "0" stays at 0 rather than showing -1.
                if (dz_iv.isSelected() == likeTarget) {
                    return;
                }
                dz_iv.setSelected(likeTarget);
                int i = FDDataUtils.getInteger(dz_tv.getText().toString());
                if (dz_iv.isSelected()) {
                    i++;
                    UIHelper.t(_activity, "点赞");
                } else {
                    i--;
                    i = Math.max(0, i);
                    UIHelper.t(_activity, "取消点赞");
                }
                dz_tv.setText(i + "");
            }
        } else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    private void setTabStyle(TextView selectedTab) {
        // Both tabs are reset to the normal colour first, so exactly one tab ends up highlighted.
        tab1.setTextColor(getResources().getColor(R.color.text_bg90));
        tab2.setTextColor(getResources().getColor(R.color.text_bg90));
        selectedTab.setTextColor(getResources().getColor(R.color.colorBlue));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_ll:
                // A request is sent only when the login check passes.
                if (ac.isRequireLogin(_activity)) {
                    // The icon's selected state decides whether this tap cancels or adds the
                    // collection. The state flips only when the cancelCollect or collect reply
                    // succeeds, so a second tap before then sends the same request again.
                    if (collect_iv.isSelected()){
                        AppUtil.getYueyaApiClient(ac).cancelCollect(album_id, "5", "", this);
                    } else {
                        AppUtil.getYueyaApiClient(ac).collect(album_id, "5", "", this);
                    }
                }
                break;
            case R.id.dz_ll:
                if (ac.isRequireLogin(_activity)) {
                    // The second argument is picked from the current selected state, and the
                    // opRadioLike handler sets the state asked for once the call succeeds.
                    likeTarget = !dz_iv.isSelected();
                    if (dz_iv.isSelected()){
                        AppUtil.getYueyaApiClient(ac).opRadioLike(album_id,"2",this);
                    } else {
                        AppUtil.getYueyaApiClient(ac).opRadioLike(album_id,"1",this);
                    }
                }
                break;
            case R.id.tab1:
                // Moving the pager triggers onPageSelected, which restyles the tabs, so the tab
                // clicks need no styling of their own.
                pager.setCurrentItem(0);
                break;
            case R.id.tab2:
                pager.setCurrentItem(1);
                break;
            case R.id.right_ib:
                // Opens the share dialog with the link built in the album detail reply.
                new UmShareDialog(_activity).show(_activity, umWeb);
                break;
        }
    }
}
