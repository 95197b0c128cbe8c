/*
 * Shows albums filtered by type. A side list holds the album types fetched by getAlbumType, and
 * the main list from BaseListActivity is filled by AlbumDataSource with AlbumTpl rows. When the
 * types arrive, a "全部" entry with an empty type id is put first, the data source is set to the
 * first entry and the main list is refreshed. Tapping a type in the side list stores its position
 * for highlighting, sets the data source's type id and refreshes again.
 */
package com.dravilio.yueya.ui.radio;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.AlbumTypesBean;
import com.dravilio.yueya.datasource.AlbumDataSource;
import com.dravilio.yueya.itemview.AlbumTpl;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 专辑列表
 */
public class AlbumActivity extends BaseListActivity<NetResult> {

    private BaseLibTopbarView topbar;
    private ListView type_listview;
    private AlbumAdapter albumAdapter;
    private AlbumDataSource albumDataSource;
    private List<AlbumTypesBean.Type> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that getDataSource() returns it rather than null if the
        // base class asks for it during its own setup.
        albumDataSource=new AlbumDataSource(this, "");
        super.onCreate(savedInstanceState);
        topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setTitle("专辑列表")
                .setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        // With no divider drawable, the 15 dp divider height only adds spacing between album rows.
        listView.setDivider(null);
        listView.setDividerHeight(ScreenUtils.dpToPxInt(_activity, 15));

        type_listview = (ListView) findView(R.id.type_listview);
        albumAdapter = new AlbumAdapter();
        type_listview.setAdapter(albumAdapter);
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }


    /**
     * 加载数据
     */
    private void loadData() {
        AppUtil.getYueyaApiClient(ac).getAlbumType(this);
    }


    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        showLoadingDlg();
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        // The loading dialog shown in onApiStart is hidden on every response, whether or not it
        // succeeded.
        hideLoadingDlg();
        super.onApiSuccess(res, tag);

        if (res.isOK()) {
            if ("getAlbumType".equals(tag)) {
                AlbumTypesBean item = (AlbumTypesBean) res;
                list.clear();
                // The added first entry has an empty type id. Because it sits at index 0 and the
                // adapter starts with selectPosition 0, the first load uses the empty id and shows
                // that entry highlighted.
                AlbumTypesBean.Type allType = new AlbumTypesBean.Type();
                allType.setType_name("全部");
                allType.setType_id("");
                list.add(allType);
                list.addAll(item.getContent());

                if (list != null && list.size() > 0) {
                    albumDataSource.setRadio_type_id(list.get(0).getType_id());
                    listViewHelper.refresh();
                }
                albumAdapter.notifyDataSetChanged();
            }
        } else {
            // Failed responses go to the app's shared error-code handler, and both lists are left
            // unchanged.
            ac.handleErrorCode(_activity, res.error_code);
        }

    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return albumDataSource;
    }

    @Override
    protected Class getTemplateClass() {
        return AlbumTpl.class;
    }

    /**
     * 专辑类型适配器
     */
    class AlbumAdapter extends BaseAdapter {
        /**
         * Changed only by a tap on a type name in getView.
         */
        int selectPosition = 0;

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return null and 0 because rows read list directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Each row is inflated once and then reused, and the ViewHolder stored in the tag
                // avoids repeated findViewById calls on recycled views.
                convertView = LayoutInflater.from(_activity).inflate(R.layout.item_radio_type, null);
                holder.name = (TextView) convertView.findViewById(R.id.type_name);
                holder.select = convertView.findViewById(R.id.select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The selected row shows its marker view and dark text; the other rows hide the marker
            // with GONE and use grey text.
            if (selectPosition == position) {
                holder.select.setVisibility(View.VISIBLE);
                holder.name.setTextColor(Color.parseColor("#202020"));
            } else {
                holder.select.setVisibility(View.GONE);
                holder.name.setTextColor(Color.parseColor("#909090"));
            }

            holder.name.setText(list.get(position).getType_name());
            // A new listener is set on every bind so that it captures this row's current position.
            // The tap updates the filter, refreshes the album list and then redraws this list to
            // move the highlight.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = position;
                    albumDataSource.setRadio_type_id(list.get(position).getType_id());
                    listViewHelper.refresh();
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView name;
            View select;

        }
    }
}
