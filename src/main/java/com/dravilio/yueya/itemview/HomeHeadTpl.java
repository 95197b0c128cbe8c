/*
 * Builds the home-screen header: a banner carousel, shortcut entries that open other list screens,
 * up to four recommended-book slots and up to six radio slots. initView collects the book and
 * radio slot views by resource name and wires the banner and entry clicks. setBean fills those
 * slots from a HomeItemBean, but only when its item view type is 0. onClick dispatches by view id
 * to UIHelper.jump, and the growth-record entry first requires login.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.HomeIndexBean;
import com.dravilio.yueya.bean.HomeItemBean;
import com.dravilio.yueya.ui.books.BookListActivity;
import com.dravilio.yueya.ui.chair.VideoChairListActivity;
import com.dravilio.yueya.ui.main.ReadInfomationActivity;
import com.dravilio.yueya.ui.movement.ReadMovementListActivity1;
import com.dravilio.yueya.ui.person.MyGrowUpRecordActivity;
import com.dravilio.yueya.ui.radio.HomeRadioActivity;
import com.dravilio.yueya.widget.BookView;
import com.dravilio.yueya.widget.FMPicView;
import com.dravilio.yueya.widget.NinePicListView;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.common.WebViewActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.BannerView;

public class HomeHeadTpl extends BaseTpl<HomeItemBean> implements View.OnClickListener {

    private BannerView mBannerView;
    private List<BookView> mBooks;
    private List<FMPicView> mFMlist;
    private NinePicListView pics;
    String voiceUrl;

    public HomeHeadTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeadTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mBannerView = (BannerView) findView(R.id.banner);
        findView(R.id.movement).setOnClickListener(this);
        findView(R.id.chair).setOnClickListener(this);
        findView(R.id.radio).setOnClickListener(this);
        findView(R.id.book).setOnClickListener(this);
        findView(R.id.book_more).setOnClickListener(this);
        findView(R.id.fm_more).setOnClickListener(this);
        findView(R.id.record).setOnClickListener(this);

        pics = (NinePicListView) findView(R.id.pics);
        mBooks = new ArrayList<>();
        mFMlist = new ArrayList<>();
        // Looks up the ids book1 to book4 by name and skips any that do not resolve to a positive
        // id, so mBooks holds only the slots present in the layout, in number order.
        for (int i = 1; i < 5; i++) {
            int id = ac.resourceUtil.getResId("book" + i, "id");
            if (id > 0) {
                mBooks.add((BookView) findView(id));
            }
        }

        // Same lookup for fm1 to fm6, giving at most six radio slots.
        for (int i = 1; i < 7; i++) {
            int id = ac.resourceUtil.getResId("fm" + i, "id");
            if (id > 0) {
                mFMlist.add((FMPicView) findView(id));
            }
        }


        mBannerView.setBannerListner(new BannerView.BannerListner() {
            @Override
            public void onClickItem(String url, int postion) {
                // A banner item with an empty url shows a toast; otherwise its url opens in
                // WebViewActivity with the title 详情.
                if (TextUtils.isEmpty(url)) {
                    UIHelper.t(_activity, "未获取url");
                } else {

                    WebViewActivity.gotoActivity(_activity, "详情", url);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.head_home;
    }

    @Override
    public void setBean(HomeItemBean bean, int position) {
        // Only item view type 0 is bound; any other type leaves the header's views as they were.
        if (bean.getItemViewType() == 0) {
            List<HomeIndexBean.Banner> bannerList = bean.banner;
            // A null banner list leaves the current banner pictures in place rather than clearing
            // them.
            if (bannerList != null) {
                List<BannerView.Item> pics = new ArrayList<>();
                for (HomeIndexBean.Banner banner : bannerList) {
                    pics.add(new BannerView.Item(banner.getPic_name(), banner.getUrl()));
                }
                mBannerView.setPics(pics);
            }

            List<HomeIndexBean.RecommendBooks> recommendBookses = bean.recommendBooks;
            if (recommendBookses != null) {
                // The loop walks the slots, not the data. With 6 books and 4 slots only the first
                // 4 are shown. With 2 books, slots 3 and 4 keep whatever they showed before.
                for (int i = 0; i < mBooks.size(); i++) {
                    BookView mBookView = mBooks.get(i);
                    if (i < recommendBookses.size()) {
                        mBookView.setName(recommendBookses.get(i).getTitle());
                        mBookView.setBookId(recommendBookses.get(i).getBook_id());
                        ac.setImage(mBookView.getBookRoundRectImageView(), recommendBookses.get(i).getPic_name());
                    }
                }
            }

            List<HomeIndexBean.RecommendRadios> recommendRadios = bean.recommendRadios;
            if (recommendRadios != null) {
                // Radio slots follow the same rule: extra programs are dropped, and slots beyond
                // the data are left unchanged.
                for (int i = 0; i < mFMlist.size(); i++) {
                    FMPicView mFMPicView = mFMlist.get(i);
                    if (i < recommendRadios.size()) {
                        mFMPicView.setName(recommendRadios.get(i).getTitle());
                        mFMPicView.setRadioId(recommendRadios.get(i).getRadio_id());
                        ac.setImage(mFMPicView.getRadioPicView(), recommendRadios.get(i).getPic_name());
                    }
                }
            }

        }
    }

    private String getReadState(String state) {
        String s = "已读完";
        if ("1".equals(state)) {
            s = "想要读";
        } else if ("2".equals(state)) {
            s = "正在读";
        }
        return s;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.movement:
                UIHelper.jump(_activity, ReadMovementListActivity1.class);
                break;
            case R.id.book:
                UIHelper.jump(_activity, BookListActivity.class);
                break;
            case R.id.chair:
                UIHelper.jump(_activity, VideoChairListActivity.class);
                break;
            case R.id.radio:
                UIHelper.jump(_activity, HomeRadioActivity.class);
                break;
            case R.id.record:
                // The growth-record screen opens only when isRequireLogin returns true.
                if (ac.isRequireLogin(_activity))
                    UIHelper.jump(_activity, MyGrowUpRecordActivity.class);
                break;
            case R.id.fm_more:

                UIHelper.jump(_activity, HomeRadioActivity.class);
                break;
            case R.id.book_more:
                UIHelper.jump(_activity, BookListActivity.class);
                break;
            case R.id.read_more:
                UIHelper.jump(_activity, ReadInfomationActivity.class);
                break;
            case R.id.post_ll:
                UIHelper.t(_activity, "theme  detail");
                break;
        }

    }


}
