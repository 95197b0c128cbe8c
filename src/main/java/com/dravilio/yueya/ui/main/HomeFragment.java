/*
 * Builds the home screen as a list fragment whose header holds a banner, recommended radios,
 * recommended books, up to three posts and shortcut buttons to other screens. onCreateView
 * inflates the header, wires its adapters and click listeners, and adds it to the base list. It
 * then calls init before loadData, since render later uses the banner view and notifies the
 * adapters. loadData requests the home index with this fragment as callback, and onApiSuccess
 * routes the "getHomeIndex" reply to render. render replaces the shared lists that the three inner
 * adapters and the click listeners read by position, and onResume repeats the request when the
 * shared refresh flag is set.
 */
package com.dravilio.yueya.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.HomeIndexBean;
import com.dravilio.yueya.datasource.HomeInfomationDatasource;
import com.dravilio.yueya.itemview.HomeInformationTpl;
import com.dravilio.yueya.ui.books.BookDetailActivity;
import com.dravilio.yueya.ui.books.BookListActivity;
import com.dravilio.yueya.ui.chair.VideoChairListActivity;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;
import com.dravilio.yueya.ui.movement.ReadMovementListActivity1;
import com.dravilio.yueya.ui.person.MyGrowUpRecordActivity;
import com.dravilio.yueya.ui.radio.HomeRadioActivity;
import com.dravilio.yueya.ui.radio.RadioPlayActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.widget.BookView;
import com.dravilio.yueya.widget.FMPicView;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.common.WebViewActivity;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BannerView1;
import dravilio.baselib.widget.CircleImageView;
import dravilio.baselib.widget.HorizontalListView;
import dravilio.baselib.widget.ListViewForScrollView;
import dravilio.baselib.widget.RoundRectImageView;

public class HomeFragment extends BaseListFragment<NetResult> implements View
        .OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The base class builds the list view; the header is added to it below, so it scrolls
        // together with the rows from HomeInfomationDatasource.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View head = inflater.inflate(R.layout.head_home, null);
        head.findViewById(R.id.movement).setOnClickListener(this);
        head.findViewById(R.id.chair).setOnClickListener(this);
        head.findViewById(R.id.radio).setOnClickListener(this);
        head.findViewById(R.id.book).setOnClickListener(this);
        head.findViewById(R.id.book_more).setOnClickListener(this);
        head.findViewById(R.id.fm_more).setOnClickListener(this);
        head.findViewById(R.id.record).setOnClickListener(this);
        head.findViewById(R.id.read_more).setOnClickListener(this);
        // post_list sits inside the header and its adapter reads postsList, which starts empty, so
        // getCount returns 0 until render runs.
        post_list = (ListViewForScrollView) head.findViewById(R.id.post_list);
        myadapter=new Myadapter();
        post_list.setAdapter(myadapter);
        h_list = (HorizontalListView) head.findViewById(R.id.h_list);
        radioAdapter=new RadioAdapter();
        h_list.setAdapter(radioAdapter);
        h_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b=new Bundle();
                // position indexes recommendRadios as last set by render; the adapter shows at
                // most six entries, all taken from the front of that list.
                b.putString("radio_id",recommendRadios.get(position).getRadio_id());
                UIHelper.jump(_activity,RadioPlayActivity.class, b);
            }
        });
        book_list = (HorizontalListView) head.findViewById(R.id.book_list);
        bookAdapter=new BookAdapter();
        book_list.setAdapter(bookAdapter);
        book_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A book without an id shows a toast instead of opening the detail screen, since
                // the id is the only extra passed to BookDetailActivity.
                if (TextUtils.isEmpty(recommendBookses.get(position).getBook_id())){
                    UIHelper.t(_activity,"未获取图书信息");
                }else {
                    Bundle b=new Bundle();
                    b.putString("book_id",recommendBookses.get(position).getBook_id());
                    UIHelper.jump(_activity,BookDetailActivity.class, b);
                }

            }
        });
        // The header is added before any data arrives; its contents change in place when render
        // notifies the adapters.
        listView.addHeaderView(head);
        // An exception from init or loadData is only printed, so the view is still returned and
        // the fragment still shows.
        try {
            init(head);
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void loadData() {
                // The reply comes back to this fragment's onApiSuccess, which picks it out by the
                // tag "getHomeIndex".
                AppUtil.getYueyaApiClient(ac).getHomeIndex(this);
    }

    private void init(View head) {
        mBannerView = (BannerView1) head.findViewById(R.id.banner);
        mBooks = new ArrayList<>();
        // Looks up views named book1 to book4 by resource name, with i running from 1 to 4; a name
        // with no matching id (0 or less) is skipped, so mBooks can hold fewer than four views.
        for (int i = 1; i < 5; i++) {
            int id = ac.resourceUtil.getResId("book" + i, "id");
            if (id > 0)
                mBooks.add((BookView) head.findViewById(id));
        }
        mBannerView.setOnItemClickListener(new BannerView1.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes bannerList from the latest render; an entry with an empty url
                // shows a toast instead of opening the web page.
                if (TextUtils.isEmpty(bannerList.get(position).getUrl())){
                    UIHelper.t(_activity,"未获取url");
                }else{
                    WebViewActivity.gotoActivity(_activity, "详情", bannerList.get(position).getUrl
                            ());
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isRefresh is a flag on the shared application object; clearing it after the request
        // stops later resumes from reloading until it is set again.
        if (ac.isRefresh) {
            loadData();
            ac.isRefresh = false;
        }
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        // Non-OK results go to the shared error handler whatever their tag; OK results with other
        // tags are left to the base class.
        if (res.isOK()) {
            if ("getHomeIndex".equals(tag)) {
                // The cast relies on the "getHomeIndex" reply being a HomeIndexBean.
                HomeIndexBean item = (HomeIndexBean) res;
                render(item);
            }
        }else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    /**
     * Holds the last response passed to render.
     */
    private HomeIndexBean item;
    private BannerView1 mBannerView;
    private List<BookView> mBooks;
    private HorizontalListView h_list,book_list;
    /**
     * Set by render and read by the banner click listener, so a click maps to the same entry its
     * picture was built from.
     */
    List<HomeIndexBean.Banner> bannerList;
    private ListViewForScrollView post_list;
    //帖子集合
    private List<HomeIndexBean.Posts> postsList = new ArrayList<HomeIndexBean.Posts>();
    /**
     * These lists start empty so the adapters' getCount works before the first reply; render swaps
     * in the lists from each response.
     */
    private List<HomeIndexBean.RecommendRadios> recommendRadios=new ArrayList<HomeIndexBean.RecommendRadios>();
    private List<HomeIndexBean.RecommendBooks> recommendBookses=new ArrayList<HomeIndexBean.RecommendBooks>();
    private Myadapter myadapter;
    private RadioAdapter radioAdapter;
    private BookAdapter bookAdapter;

    private void render(HomeIndexBean item) {
        // A null item leaves every list and view as it was; an exception while filling is printed
        // and skips the remaining steps.
        if (item != null)
            try {

                this.item = item;
                bannerList = item.getContent().getBanner();
                if (bannerList != null) {
                    // Each picture URL is a fixed file prefix plus the entry's pic_name, built in
                    // bannerList order so banner positions match list indexes.
                    ArrayList<String> picUrls = new ArrayList<String>();
                    for (int i = 0; i < bannerList.size(); i++) {
                        picUrls.add("http://files.example/app/file/"+bannerList.get
                                (i).getPic_name());
                    }
                    mBannerView.config(750, 400, picUrls);
                }
                // Each list is replaced before its adapter is notified, so the adapter counts the
                // new list on its next layout.
                recommendBookses = item.getContent().getRecommend_books();
                bookAdapter.notifyDataSetChanged();
                recommendRadios = item.getContent().getRecommend_radios();
                radioAdapter.notifyDataSetChanged();
                // This clears whatever list postsList holds at the moment, which after the first
                // render is the previous response's list. The adapter is notified whether or not
                // the new response has posts.
                postsList.clear();
                // A null or empty posts list leaves postsList as the cleared list, so the post
                // section shows no rows.
                if (item.getContent().getPosts() != null && item.getContent().getPosts().size() != 0) {
                    postsList = item.getContent().getPosts();
                }
                myadapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }


    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return new HomeInfomationDatasource(_activity);
    }

    @Override
    protected Class getTemplateClass() {
        return HomeInformationTpl.class;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_ll:
                UIHelper.t(_activity, "theme  detail");
                break;
            case R.id.movement:
                UIHelper.jump(_activity, ReadMovementListActivity1.class);
                break;
            case R.id.chair:
                UIHelper.jump(_activity, VideoChairListActivity.class);
                break;
            // The radio button and the fm_more link open the same screen; book and book_more share
            // one case by falling through.
            case R.id.radio:
                UIHelper.jump(_activity, HomeRadioActivity.class);
                break;
            case R.id.fm_more:
                UIHelper.jump(_activity, HomeRadioActivity.class);
                break;
            case R.id.book:
            case R.id.book_more:
                UIHelper.jump(_activity, BookListActivity.class);
                break;
            case R.id.record:
                // The growth record screen opens only when isRequireLogin returns true.
                if (ac.isRequireLogin(_activity)) {
                    UIHelper.jump(_activity, MyGrowUpRecordActivity.class);
                }
                break;
            case R.id.read_more:
                UIHelper.jump(_activity, ReadInfomationActivity.class);
                break;
            default:
                break;
        }
    }

    public class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Shows at most three posts: for example 5 posts give 3 rows, 2 posts give 2 and none
            // give 0.
            int i = 3;
            if (postsList.size() == 0 || postsList.isEmpty()) {
                i = 0;
            } else if (postsList.size() < 3) {
                i = postsList.size();
            }
            return i;
        }

        @Override
        public Object getItem(int position) {

            return postsList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row's views are looked up once and kept in a ViewHolder
            // stored as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(_activity).inflate(R.layout.item_home_post, null);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
                holder.count_tv = (TextView) convertView.findViewById(R.id.count_tv);
                holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.civ_head = (CircleImageView) convertView.findViewById(R.id.civ_head);
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.post_ll = (RelativeLayout) convertView.findViewById(R.id.post_ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The avatar is loaded only when a thumbnail name is present.
            if (!TextUtils.isEmpty(postsList.get(position).getHead_pic_thumb_name())){
                ac.setImage(holder.civ_head, postsList.get
                        (position).getHead_pic_thumb_name());
            }
            holder.name_tv.setText(postsList.get(position).getNickname());
            holder.time_tv.setText(postsList.get(position).getTime());
            holder.title_tv.setText(postsList.get(position).getPost_title());
            holder.content_tv.setText(postsList.get(position).getContent());
            holder.count_tv.setText(postsList.get(position).getComment_count());
            // A new listener is set on each bind so that it captures this row's position. The post
            // id is read when the row is tapped, and the type extra is passed on from the host
            // activity's intent.
            holder.post_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("post_id", postsList.get(position).getPost_id());
                    b.putString("type", _activity.getIntent().getStringExtra("type"));
                    UIHelper.jump(_activity, ThemePasteDetailActivity.class, b);
                }
            });
            return convertView;
        }

        private final class ViewHolder {
            TextView name_tv, time_tv, title_tv, content_tv, count_tv;
            CircleImageView civ_head;
            RelativeLayout post_ll;
        }
    }
    public class  RadioAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the row count at six: 8 radios give 6 rows and 4 radios give 4.
            return recommendRadios.size()<6?recommendRadios.size():6;
        }

        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(_activity).inflate(R.layout.item_home_videos, null);
                holder.round_iv = (RoundRectImageView) view.findViewById(R.id.round_iv);
                holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
                holder.fm1 = (FMPicView) view.findViewById(R.id.fm1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each bind sets the picture and the title from the radio at index i.
            ac.setImage(holder.round_iv, recommendRadios.get(i).getPic_name
                    ());
            holder.name_tv.setText(recommendRadios.get(i).getTitle
                    ());
            return view;
        }

        private final class ViewHolder {
            RoundRectImageView round_iv;
            TextView name_tv;
            FMPicView fm1;
        }
    }
    public class  BookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Uses the same cap of six as the radio row, and the same item layout.
            return recommendBookses.size()<6?recommendBookses.size():6;
        }

        @Override
        public Object getItem(int i) {
            return recommendBookses.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(_activity).inflate(R.layout.item_home_videos, null);
                holder.round_iv = (RoundRectImageView) view.findViewById(R.id.round_iv);
                holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The cover is loaded only when a pic_name is present, while the title is always set.
            if (!TextUtils.isEmpty(recommendBookses.get(i).getPic_name())){
                ac.setImage(holder.round_iv, recommendBookses.get(i).getPic_name
                        ());
            }

            holder.name_tv.setText(recommendBookses.get(i).getTitle());
            return view;
        }

        public  class ViewHolder {
            RoundRectImageView round_iv;
            TextView name_tv;
        }
    }

}
