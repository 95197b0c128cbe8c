/*
 * Shows one book's details in a list header above rows drawn with CommentTpL, and lets the user
 * like, collect, share, comment on, buy or play the book. onCreate reads book_id, builds the list
 * datasource and requests the details; the reply reaches onApiSuccess with tag "getBookDetail",
 * and render fills the header, the share content and the related-book strip. Like and collect
 * requests sent from onClick also answer through onApiSuccess, which updates icons and counters. A
 * posted comment answers through commentApi's own callback, which reloads the list.
 */
package com.dravilio.yueya.ui.books;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.BookDetailBean;
import com.dravilio.yueya.bean.BookItem;
import com.dravilio.yueya.datasource.BooksDetailDatasource;
import com.dravilio.yueya.itemview.CommentTpL;
import com.dravilio.yueya.ui.radio.RadioPlayActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.StringUtils;
import com.dravilio.yueya.widget.CommentDialog;
import com.dravilio.yueya.widget.MoreTextView;
import com.dravilio.yueya.widget.PicListView;
import com.dravilio.yueya.widget.UmShareDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.FDDataUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.HorizontalListView;
import dravilio.baselib.widget.RoundRectImageView;

public class BookDetailActivity extends BaseListActivity {
    private BaseLibTopbarView topbar;
    private ImageView book_pic;
    private ImageView like;
    private TextView book_name;
    private TextView count;
    private TextView info_1;
    private TextView info_2;
    private TextView info_3;
    private TextView info_4;
    private PicListView pics;
    private HorizontalListView like_list;
    private MoreTextView content;
    private MoreTextView guide;
    private BookAdapter bookAdapter;
    /**
     * Related books shown in like_list; render replaces the whole list, and BookAdapter and the
     * item-click handler read this field on each call.
     */
    private List<BookItem> bookses = new ArrayList<>();
    private String book_id;
    private BooksDetailDatasource detailDatasource;
    private TextView count_tv;
    private View share_ll, collect_ll, comment_ll;
    private View count_rl;
    private ImageView collect_iv;
    /**
     * Share content built by render; it stays null until a detail reply has been rendered, and the
     * share button passes it to the dialog as it is.
     */
    private UMWeb umWeb;
    private String likeBookId;
    /**
     * Like state that the last tap on like_ll asked for, kept so the opBookLike reply knows which
     * way to move the counter.
     */
    private boolean likeTarget;
    String baseinfo_format = "作者：%s \n"
            + "绘者:%s\n"
            + " 翻译:%s\n"
            + " 出版社：%s";
    String book_format = "%s";
    /**
     * Set by render from the detail reply; a click on the book name passes it to
     * RadioPlayActivity.
     */
    private String radio_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getDataSource returns detailDatasource, so book_id and the datasource are set up before
        // super.onCreate in case the base class asks for them during its setup.
        book_id = getIntent().getStringExtra("book_id");
        detailDatasource = new BooksDetailDatasource(this, book_id);
        super.onCreate(savedInstanceState);
        View head = LayoutInflater.from(_activity).inflate(R.layout.head_book_detail, null);
        topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
        normalTitle();
        // The header is attached to the list and its views are bound in init before the detail
        // request goes out, so the reply never finds render's targets unset.
        listView.addHeaderView(head);
        init(head);
        // The activity is the callback, so the reply arrives in onApiSuccess under the tag
        // "getBookDetail".
        AppUtil.getYueyaApiClient(ac).getBookDetail(book_id, this);
        count_rl = findView(R.id.count_rl);
        share_ll = findView(R.id.share_ll);
        collect_ll = findView(R.id.collect_ll);
        comment_ll = findView(R.id.comment_ll);
        count_tv = (TextView) findView(R.id.count_tv);
        collect_iv = (ImageView) findView(R.id.collect_iv);
        // All three bottom buttons route to onClick, which switches on the view id.
        collect_ll.setOnClickListener(this);
        share_ll.setOnClickListener(this);
        comment_ll.setOnClickListener(this);
    }

    private void init(View head) {
        book_pic = (ImageView) head.findViewById(R.id.book_pic);
        like = (ImageView) head.findViewById(R.id.like);
        head.findViewById(R.id.like_ll).setOnClickListener(this);
        book_name = (TextView) head.findViewById(R.id.book_name);
        count = (TextView) head.findViewById(R.id.count);
        info_1 = (TextView) head.findViewById(R.id.info_1);
        info_2 = (TextView) head.findViewById(R.id.info_2);
        info_3 = (TextView) head.findViewById(R.id.info_3);
        info_4 = (TextView) head.findViewById(R.id.info_4);
        pics = (PicListView) head.findViewById(R.id.pics);
        content = (MoreTextView) head.findViewById(R.id.content);
        guide = (MoreTextView) head.findViewById(R.id.guide);
        like_list = (HorizontalListView) head.findViewById(R.id.like_list);
        bookAdapter = new BookAdapter();
        like_list.setAdapter(bookAdapter);
        // Clicking a related book closes this screen and opens a new detail screen for that book,
        // so the back stack does not grow as the user follows related books. No header is added to
        // like_list, so the position indexes bookses directly.
        like_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                b.putString("book_id", bookses.get(position).getBook_id());
                System.out.println("likeBookId---onItemClick::::::::" + bookses.get(position).getBook_id());
                finish();
                UIHelper.jump(_activity, BookDetailActivity.class, b);


            }
        });
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        // A reply that is not OK goes to handleErrorCode whatever its tag; OK replies are
        // dispatched on the request tag.
        if (res.isOK()) {
            if ("getBookDetail".equals(tag)) {
                BookDetailBean mBookDetailBean = (BookDetailBean) res;
                render(mBookDetailBean);
            } else if ("cancelCollect".equals(tag) || "collect".equals(tag)) {
                // The icon is set from the reply's tag, so a repeated reply leaves it in the same
                // state.
                collect_iv.setSelected("collect".equals(tag));
                if (collect_iv.isSelected()) {
                    UIHelper.t(_activity, "收藏成功");
                } else {
                    UIHelper.t(_activity, "取消收藏");
                }
            } else if ("opBookLike".equals(tag)) {
                // Replies that would not change the state are ignored, so a repeated reply does
                // not move the counter twice. Example: the counter shows "5", the heart is off and
                // the tap set likeTarget to true; the first reply selects the heart and shows 6,
                // and a second identical reply returns here.
                if (like.isSelected() == likeTarget) {
                    return;
                }
                like.setSelected(likeTarget);
                // The counter is parsed back from its own text rather than kept as a number; an
                // unlike is clamped, so "0" stays 0 instead of becoming -1.
                int i = FDDataUtils.getInteger(count.getText().toString());
                if (like.isSelected()) {
                    i++;
                    UIHelper.t(_activity, "点赞");
                } else {
                    i--;
                    i = Math.max(0, i);
                    UIHelper.t(_activity, "取消点赞");
                }
                count.setText(i + "");
            } else {
                UIHelper.t(_activity, "评论成功");
                listViewHelper.refresh();
            }

        } else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    public void render(final BookDetailBean mBookDetailBean) {
        // Nothing is rendered when the reply or its content is null, and the header keeps its
        // inflated state.
        if (mBookDetailBean != null && mBookDetailBean.getContent() != null) {
            ac.setImage(book_pic, mBookDetailBean.getContent().getBook_cover_pic_name());
            book_name.setText(String.format(book_format, mBookDetailBean.getContent().getTitle()));
            //给书名设置播放图标
            radio_id = mBookDetailBean.getContent().getRadio_id();
            System.out.println("radio_id:::::::::" + radio_id);
            // With no radio id the title shows no icon and is disabled; otherwise a play icon is
            // drawn on its right, and a click reaches the book_name case in onClick.
            if (TextUtils.isEmpty(radio_id)) {
                //没有播放图标
                book_name.setCompoundDrawables(null, null, null, null);
                book_name.setEnabled(false);
            } else {
                //有播放图标
                Drawable book_play = getResources().getDrawable(R.drawable.icon_book_play);
                // setCompoundDrawables uses the drawable's bounds as they are and does not size
                // it, so the bounds are set to the drawable's minimum size first.
                book_play.setBounds(0, 0, book_play.getMinimumWidth(), book_play.getMinimumHeight());
                book_name.setCompoundDrawables(null, null, book_play, null);
                book_name.setEnabled(true);
                book_name.setOnClickListener(this);
            }

            count.setText(mBookDetailBean.getContent().getLike_count());
            //设置浏览量
            count_tv.setText(mBookDetailBean.getContent().getBrowseNum());
            //设置分享内容
            /**
             * 图片（文件名）+简介
             */
            umWeb = new UMWeb("http://share.app.example/YueyaApp/" + mBookDetailBean.getContent().getShare_url());
            // The share link joins a fixed base address with the book's share_url; the thumbnail
            // falls back to ic_share when the book has no cover name.
            umWeb.setTitle(mBookDetailBean.getContent().getTitle());//标题
            if (TextUtils.isEmpty(mBookDetailBean.getContent().getBook_cover_pic_name())) {
                umWeb.setThumb(new UMImage(_activity, R.drawable.ic_share));  //缩略图
            } else {
                umWeb.setThumb(new UMImage(_activity, ac.getFileUrl(mBookDetailBean.getContent().getBook_cover_pic_name())));
            }
            umWeb.setDescription(mBookDetailBean.getContent().getIntro());//描述

            // The like and collect icons start from the reply flags: "1" means selected, and any
            // other value, null included, means not selected.
            like.setSelected("1".equals(mBookDetailBean.getContent().getIs_like()));
            topbar.getRight_tv().setOnClickListener(this);
            collect_iv.setSelected("1".equals(mBookDetailBean.getContent().getIs_collected()));
            topbar.setRightText("购买", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The buy URL is read when the button is tapped: an empty one shows a toast,
                    // and a non-empty one is trimmed and opened with ACTION_VIEW.
                    if (StringUtils.isEmpty(mBookDetailBean.getContent().getBuyurl())) {
                        UIHelper.t(_activity, "暂无购买信息");
                    } else {
                        Uri uri = Uri.parse(mBookDetailBean.getContent().getBuyurl().trim());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                }
            });

            // Each credit line is hidden when its field is empty, and otherwise shows the field
            // after its label.
            if (StringUtils.isEmpty(mBookDetailBean.getContent().getAuthor())) {
                info_1.setVisibility(View.GONE);
            } else {
                info_1.setText("作者：" + mBookDetailBean.getContent().getAuthor());
            }
            if (StringUtils.isEmpty(mBookDetailBean.getContent().getCamera_man())) {
                info_2.setVisibility(View.GONE);
            } else {
                info_2.setText("绘者：" + mBookDetailBean.getContent().getCamera_man());
            }
            if (StringUtils.isEmpty(mBookDetailBean.getContent().getTranslator())) {
                info_3.setVisibility(View.GONE);
            } else {
                info_3.setText("翻译：" + mBookDetailBean.getContent().getTranslator());
            }
            if (StringUtils.isEmpty(mBookDetailBean.getContent().getPublishing())) {
                info_4.setVisibility(View.GONE);
            } else {
                info_4.setText("出版社：" + mBookDetailBean.getContent().getPublishing());
            }
            content.setText("内容简介：" + mBookDetailBean.getContent().getIntro());
            guide.setText("导读：" + mBookDetailBean.getContent().getGuide());
            // Only the picture names are passed on to PicListView.
            List<String> list = new ArrayList<>();
            for (BookDetailBean.BookPic pic : mBookDetailBean.getContent().getBook_pics()) {
                list.add(pic.getPic_name());
            }
            pics.initPic(list);
            // Swapping the field is enough because BookAdapter reads bookses on every call;
            // notifying makes like_list redraw from the new list.
            bookses = mBookDetailBean.getContent().getBooks();
            bookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.collect_ll:
                // The request goes out only when isRequireLogin returns true. The icon's current
                // state picks cancelCollect or collect, and the reply's tag then sets the icon.
                if (ac.isRequireLogin(_activity)) {
                    if (collect_iv.isSelected()) {
                        AppUtil.getYueyaApiClient(ac).cancelCollect(book_id, "4", "", this);
                    } else {
                        AppUtil.getYueyaApiClient(ac).collect(book_id, "4", "", this);
                    }
                }
                break;
            case R.id.share_ll:
                new UmShareDialog(_activity).show(_activity,
                        umWeb);
                break;
            case R.id.book_name:
                //跳转到广播播放界面
                Bundle b = new Bundle();
                b.putString("radio_id", radio_id);
                UIHelper.jump(_activity, RadioPlayActivity.class, b);
                break;
            case R.id.like_ll:
                if (ac.isRequireLogin(_activity)) {
                    // likeTarget is the opposite of the current state. "2" is sent when the book
                    // is liked and "1" otherwise, and the counter changes only when the reply
                    // arrives.
                    likeTarget = !like.isSelected();
                    if (like.isSelected()) {
                        AppUtil.getYueyaApiClient(ac).opBookLike(book_id, "2", this);
                    } else {
                        AppUtil.getYueyaApiClient(ac).opBookLike(book_id, "1", this);
                    }
                }
                break;
            case R.id.comment_ll:
                // The dialog hands back the typed text; the login check runs when the comment is
                // submitted, not when the dialog opens.
                new CommentDialog(_activity).show(new CommentDialog.CommentListener() {

                    @Override
                    public void comment(String comment) {
                        if (ac.isRequireLogin(_activity)) {
                            commentApi(comment);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Uses its own callback instead of the activity's: the loading dialog shows on start and is
     * hidden on success, failure and parse error alike.
     */
    private void commentApi(String comment) {
        // 发表评论
        AppUtil.getYueyaApiClient(ac).addBookComment(book_id, comment, new ApiCallback() {

            @Override
            public void onApiSuccess(NetResult res, String tag) {
                hideLoadingDlg();
                if (res.isOK()) {
                    UIHelper.t(_activity, "评论成功");
                    listViewHelper.refresh();
                } else {
                    ac.handleErrorCode(_activity, res.error_code);
                }
            }

            @Override
            public void onApiStart(String tag) {
                showLoadingDlg();
            }

            @Override
            public void onApiLoading(long count, long current, String tag) {

            }

            @Override
            public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                hideLoadingDlg();
                UIHelper.t(_activity, "评论失败");
            }

            @Override
            public void onParseError(String tag) {
                hideLoadingDlg();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_with_comment_book;
    }

    public void normalTitle() {
        // The right "购买" button is first bound to this activity; render binds it again once the
        // detail reply has brought the buy URL.
        topbar.recovery().setTitle("图书推荐").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setRightText("购买", this);
    }

    public class BookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bookses.size() > 0 ? bookses.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder reuse: a new row inflates item_read_books and keeps its views in the tag, and
            // a recycled row reads them back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(_activity).inflate(R.layout.item_read_books, null);
                holder.round_iv = (RoundRectImageView) convertView.findViewById(R.id.round_iv);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.item_ll = convertView.findViewById(R.id.item_ll);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // The thumbnail is requested only when the book has a thumb name.
            if (!TextUtils.isEmpty(bookses.get(position).getPic_thumb_name())) {
                ac.setImage(holder.round_iv, bookses.get(position).getPic_thumb_name());
            }
            likeBookId = bookses.get(position).getBook_id();
            holder.name_tv.setText(bookses.get(position).getTitle());

            return convertView;
        }

        public class ViewHolder {
            RoundRectImageView round_iv;
            TextView name_tv;
            View item_ll;
        }
    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return detailDatasource;
    }

    @Override
    protected Class getTemplateClass() {
        return CommentTpL.class;
    }
}
