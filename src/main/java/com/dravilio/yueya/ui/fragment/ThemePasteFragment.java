/*
 * Shows the posts of one topic as a multi-type list with three row templates, fed by a datasource
 * built from the "topic_id" and "type" arguments. A reload on resume happens only when the shared
 * ac.ischange flag is set, and the flag is cleared at once. On pause any playing audio stops and
 * the adapter's voice-playing index is reset so no row stays marked as playing.
 */
package com.dravilio.yueya.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravilio.yueya.datasource.ThemePasteDatasource;
import com.dravilio.yueya.itemview.ThemePasteHeadTpl;
import com.dravilio.yueya.itemview.ThemePasteItem;
import com.dravilio.yueya.itemview.ThemePasteTpl;
import com.dravilio.yueya.itemview.ThemePasteTwoTpl;
import com.dravilio.yueya.utils.AudioPlayUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListAdapter;
import dravilio.baselib.base.BaseMultiTypeListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

public class ThemePasteFragment extends BaseMultiTypeListFragment<ThemePasteItem> {

    ThemePasteDatasource pasteDatasource;
    private String topic_id;
    String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the arguments before super.onCreate so the datasource exists before the base setup
        // runs; the fragment must be created with an arguments bundle.
        topic_id = getArguments().getString("topic_id");
        type = getArguments().getString("type");

        pasteDatasource = new ThemePasteDatasource(_activity,topic_id,type);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected IDataSource<ArrayList<ThemePasteItem>> getDataSource() {
        return pasteDatasource;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before refreshing means one change causes one reload, not one on every
        // later resume.
        if(ac.ischange){
            ac.ischange=false;
            listViewHelper.refresh();
        }
    }

    @Override
    protected ArrayList<Class> getTemplateClasses() {
        // The three templates are added in a fixed order; the list is rebuilt on each call.
        ArrayList<Class> list = new ArrayList<>();
        list.add(ThemePasteHeadTpl.class);
        list.add(ThemePasteTwoTpl.class);
        list.add(ThemePasteTpl.class);
        return list;
    }



    @Override
    public void onPause() {
        super.onPause();

        if(AudioPlayUtil.getInstance().isPlaying()){
            AudioPlayUtil.getInstance().stop();;
        }
        ((BaseListAdapter)listViewHelper.getAdapter()).putTag("index_voice_playing", -1);
        listViewHelper.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("fragment-=-=-=-=");
    }
}
