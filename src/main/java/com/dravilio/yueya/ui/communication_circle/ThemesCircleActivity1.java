/*
 * Shows discussion topics filtered by a topic type chosen in a two-level menu, with a fixed list
 * of subscribed topics above the main list. onCreate asks the API for the topic types.
 * onApiSuccess stores the result in mTopicTypeBean, selects the first group and its first
 * sub-type, then reloads the main list. MyParentAdapter draws the menu from mTopicTypeBean and
 * marks the child whose ids match parent_type_id and child_type_id. Tapping another child changes
 * those two fields and runs refreshPaste again, so the adapter and the data source always share
 * the same selection.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.TopicTypeBean;
import com.dravilio.yueya.datasource.CircleThemeDatasource;
import com.dravilio.yueya.datasource.SubscribeTopicsDatasource;
import com.dravilio.yueya.itemview.CircleThemeItemTpl;
import com.dravilio.yueya.itemview.SubscribeTopicsTpl;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.base.BaseListAdapter;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.shizhefei.view.listviewhelper.ListViewHelper;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;

/**
 * 主题交流广场
 */
public class ThemesCircleActivity1 extends BaseListActivity<NetResult> implements View.OnClickListener, ApiCallback {
    private BaseLibTopbarView mTopbar;
    private ExpandableListView ll_left;
    private PullToRefreshListView ll_top;
    private String topic_id;
    private ArrayList<NetResult> topList = new ArrayList<NetResult>();
    MyParentAdapter leftAdapter;
    private String is_subscribe;
    private String parent_type_id, child_type_id;
    TopicTypeBean mTopicTypeBean;
    ListViewHelper mListViewHelper;
    CircleThemeDatasource mCircleThemeDatasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that getDataSource() already returns this object if the
        // base class asks for it during onCreate.
        mCircleThemeDatasource = new CircleThemeDatasource(this);
        super.onCreate(savedInstanceState);
        mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
        mTopbar.setTitle("交流主题").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        initView();
        // The answer comes back to onApiSuccess with the tag "getTopicType"; until then the menu
        // has zero groups.
        AppUtil.getYueyaApiClient(ac).getTopicType(this);
    }

    private void initView() {
        ll_left = (ExpandableListView) findViewById(R.id.ll_left);
        ll_top = (PullToRefreshListView) findViewById(R.id.ll_top);
        // Pulling is turned off both ways and the list view is disabled below, so this list only
        // shows whatever one refresh loads.
        ll_top.setPullLoadEnabled(false);
        ll_top.setPullRefreshEnabled(false);
        mListViewHelper = new ListViewHelper(ll_top);
        mListViewHelper.setDataSource(new SubscribeTopicsDatasource(_activity));
        ll_top.getRefreshableView().setDivider(null);
        mListViewHelper.setAdapter(new BaseListAdapter(ll_top.getRefreshableView(), this, topList, SubscribeTopicsTpl.class, mListViewHelper));
        leftAdapter = new MyParentAdapter();
        ll_left.setAdapter(leftAdapter);
        ll_top.getRefreshableView().setEnabled(false);
        // Loads the subscribed topics once, through SubscribeTopicsDatasource.
        mListViewHelper.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_circle;
    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return mCircleThemeDatasource;
    }

    @Override
    protected Class getTemplateClass() {
        return CircleThemeItemTpl.class;
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        if (res.isOK()) {
            if ("getTopicType".equals(tag)) {
                // The cast assumes a "getTopicType" response is always a TopicTypeBean. The
                // adapter is notified first so the groups appear even when the content is empty.
                mTopicTypeBean = (TopicTypeBean) res;
                leftAdapter.notifyDataSetChanged();
                if (mTopicTypeBean != null && mTopicTypeBean.getContent() != null && mTopicTypeBean.getContent().size() > 0) {
                    parent_type_id = mTopicTypeBean.getContent().get(0).getType_id();
                    // If the first group has no sub-types, child_type_id stays unset and group 0
                    // is not expanded. For example, content [A(subs a1, a2), B] selects A and a1,
                    // then expands A with a1 marked.
                    if (mTopicTypeBean.getContent().get(0).getSub_types() != null && mTopicTypeBean.getContent().get(0).getSub_types().size() > 0)
                        child_type_id = mTopicTypeBean.getContent().get(0).getSub_types().get(0).getType_id();
                    // Any exception from the reload or the expand is printed and then dropped, so
                    // the screen stays up.
                    try {
                        refreshPaste();
                        if (!TextUtils.isEmpty(child_type_id))
                            ll_left.expandGroup(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else ac.handleErrorCode(_activity, res.error_code);
    }

    /**
     * Both ids are set on the data source before the inherited listViewHelper refreshes, so the
     * reload reads the new filter.
     */
    private void refreshPaste() {
        mCircleThemeDatasource.setParent_type_id(parent_type_id);
        mCircleThemeDatasource.setType_id(child_type_id);
        listViewHelper.refresh();
    }

    /**
     * Reads the activity's mTopicTypeBean and selection fields directly instead of keeping its own
     * copy of the data.
     */
    public class MyParentAdapter extends BaseExpandableListAdapter {
        int groupP = -1;
        int childP = -1;

        @Override
        public int getGroupCount() {
            // Reports no groups while the bean, or its content, is still null.
            return mTopicTypeBean != null && mTopicTypeBean.getContent() != null ? mTopicTypeBean.getContent().size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A position past the end, or a group whose sub-type list is null, has no children.
            return groupPosition + 1 > getGroupCount() ? 0 : mTopicTypeBean.getContent().get(groupPosition).getSub_types() == null ? 0 : mTopicTypeBean.getContent().get(groupPosition).getSub_types().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpand, View view, ViewGroup viewGroup) {
            // A recycled row is reused as it is; a new row is inflated only when none is passed
            // in.
            if (null == view) view = getLayoutInflater().inflate(R.layout.item_left_parent_list, null);
            View san = view.findViewById(R.id.parent_san_img);
            View select = view.findViewById(R.id.parent_green_tv);
            TextView parent = (TextView) view.findViewById(R.id.parent_tv);
            parent.setText(mTopicTypeBean.getContent().get(groupPosition).getType_name());
            // Expanded groups show both marker views and use text_bg20. Collapsed groups hide the
            // markers with INVISIBLE, which keeps their layout space, and use text_bg90.
            if (isExpand) {
                san.setVisibility(View.VISIBLE);
                select.setVisibility(View.VISIBLE);
                parent.setTextColor(getResources().getColor(R.color.text_bg20));
            } else {
                san.setVisibility(View.INVISIBLE);
                select.setVisibility(View.INVISIBLE);
                parent.setTextColor(getResources().getColor(R.color.text_bg90));
            }
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isselect, View view, ViewGroup viewGroup) {
            if (null == view) view = getLayoutInflater().inflate(R.layout.item_left_children_list, null);
            View select = view.findViewById(R.id.children_green_tv);
            TextView child = (TextView) view.findViewById(R.id.children_tv);
            // A child is marked only when both its group id and its own id match the selection, so
            // an equal sub id under a different group stays unmarked.
            if (parent_type_id.equals(mTopicTypeBean.getContent().get(groupPosition).getType_id()) && child_type_id.equals(mTopicTypeBean.getContent().get(groupPosition).getSub_types().get(childPosition).getType_id())) {
                select.setVisibility(View.VISIBLE);
                child.setTextColor(getResources().getColor(R.color.text_bg20));
            } else {
                select.setVisibility(View.INVISIBLE);
                child.setTextColor(getResources().getColor(R.color.text_bg90));
            }
            child.setText(mTopicTypeBean.getContent().get(groupPosition).getSub_types().get(childPosition).getName());
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Tapping the child that is already selected returns early, so the list does
                    // not reload.
                    if (parent_type_id.equals(mTopicTypeBean.getContent().get(groupPosition).getType_id()) && child_type_id.equals(mTopicTypeBean.getContent().get(groupPosition).getSub_types().get(childPosition).getType_id()))
                        return;
                    parent_type_id = mTopicTypeBean.getContent().get(groupPosition).getType_id();
                    child_type_id = mTopicTypeBean.getContent().get(groupPosition).getSub_types().get(childPosition).getType_id();
                    refreshPaste();
                    // Redraws the menu so the marker moves to the newly tapped child.
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
