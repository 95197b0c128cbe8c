/*
 * Shows radio items in the base list, filtered by a category picked from a second list of type
 * names. onCreateView builds the datasource and the type list, then asks the API client for radio
 * types. onApiSuccess fills the shared list field with an "all" entry plus the server's types and
 * starts the first reload. Both that reply and each tap on a type write the chosen type id into
 * the one datasource and call listViewHelper.refresh, so the main list always reloads through that
 * object.
 */
package com.dravilio.yueya.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.RadioTypesBean;
import com.dravilio.yueya.datasource.RadioListDatasource;
import com.dravilio.yueya.itemview.RadioTpl;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.ScreenUtils;

public class RadioListFragment extends BaseListFragment<NetResult> {

    /**
     * Shared by getDataSource and the type list; its radio type id decides which radios the main
     * list loads.
     */
    RadioListDatasource mRadioListDatasource;

    ListView type_listView;
    MyAdapter mMyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before super.onCreateView with an empty type id, so getDataSource has an object
        // to return from the start.
        mRadioListDatasource = new RadioListDatasource(getActivity(),"");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView.setDivider(null);
        listView.setDividerHeight(ScreenUtils.dpToPxInt(_activity,15));
        type_listView = (ListView) view.findViewById(R.id.type_listview);
        mMyAdapter = new MyAdapter();
        type_listView.setAdapter(mMyAdapter);
        // The reply arrives through onApiSuccess with the tag "getRadioType".
        AppUtil.getYueyaApiClient(ac).getRadioType(this);
        return view;
    }

    /**
     * Backing data for MyAdapter; once types have loaded, index 0 is the synthetic "all" entry.
     */
    List<RadioTypesBean.Type> list = new ArrayList<>();

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        if(res.isOK()){
            if("getRadioType".equals(tag)){
                RadioTypesBean item = (RadioTypesBean) res;
                // Cleared first so a repeated reply replaces the types instead of appending
                // duplicates.
                list.clear();
                // Synthetic first entry labelled 全部 ("all") with an empty type id, matching the
                // empty id the datasource was created with.
                RadioTypesBean.Type type = new RadioTypesBean.Type();
                type.setType_name("全部");
                type.setType_id("");
                list.add(type);
                list.addAll(item.getContent());
                if(list!=null&&list.size()>0){
                    // Points the datasource at that first entry's empty id, then reloads the main
                    // list.
                    mRadioListDatasource.setRadio_type_id(list.get(0).getType_id());
                    listViewHelper.refresh();
                }
                mMyAdapter.notifyDataSetChanged();
            }
        }else {
            // Any response that is not OK, whatever its tag, goes to the app's error-code handler.
            ac.handleErrorCode(_activity,res.error_code);
        }
    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return mRadioListDatasource;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_radio_list;
    }

    @Override
    protected Class getTemplateClass() {
        return RadioTpl.class;
    }


    class MyAdapter extends BaseAdapter{

        /**
         * Index of the highlighted type row; starts at 0, the "all" entry.
         */
        int selectPosition = 0;

        @Override
        public int getCount() {
            return list==null? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Rows are recycled, so each call sets both indicator visibility and text colour; a reused
         * view never keeps the previous row's highlight.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if(view==null){
                view = LayoutInflater.from(_activity).inflate(R.layout.item_radio_type, null);
            }
            TextView name = (TextView) view.findViewById(R.id.type_name);
            View select  = view.findViewById(R.id.select);

            if(selectPosition==i){
                select.setVisibility(View.VISIBLE);
                name.setTextColor(Color.parseColor("#202020"));
            }else {
                select.setVisibility(View.GONE);
                name.setTextColor(Color.parseColor("#909090"));
            }

            name.setText(list.get(i).getType_name());
            // Tapping row 2, for example, sets selectPosition to 2, points the datasource at
            // list.get(2)'s type id, reloads the main list and redraws this list so only row 2
            // shows the indicator and the dark #202020 text.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPosition = i;
                    mRadioListDatasource.setRadio_type_id(list.get(i).getType_id());
                    listViewHelper.refresh();
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
