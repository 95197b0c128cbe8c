/*
 * Lists the comments on one activity and opens CommentActivity when the input bar is tapped,
 * reloading the list when that screen returns OK. setActivityId must be called before the base
 * list fragment asks getDataSource for its source, because the source receives the id when it is
 * made. The request code 18807 links the launch in onClick to the check in onActivityResult.
 */
package com.dravilio.yueya.ui.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.ReadCommentFragmentDataSource;
import com.dravilio.yueya.itemview.ReadCommentTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

/**
 * 评论
 */
public class ReadCommentFragment extends BaseListFragment implements View.OnClickListener {

    private View input_ll;
    private EditText input;
    private TextView send;
    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        input_ll = view.findViewById(R.id.input_ll);
        input = (EditText) view.findViewById(R.id.input);
        send = (TextView) view.findViewById(R.id.send);
        // The input row and field only launch the composer. The send view is found but gets no
        // listener here.
        input_ll.setOnClickListener(this);
        input.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_read_comment_fragment;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        return new ReadCommentFragmentDataSource(_activity, activityId);
    }

    @Override
    protected Class getTemplateClass() {
        return ReadCommentTpl.class;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_ll:
            case R.id.input:
                Intent intent = new Intent();
                intent.setClass(_activity, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                intent.putExtras(bundle);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with the same code.
                startActivityForResult(intent, 18807);
                break;
        }
    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {
        // Replaces the base refresh handler with a log of the list size.
        System.out.println("onEndRefresh+Object result=" + resultList.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 18807:
                // RESULT_OK is a static constant read through the activity instance. A cancel or
                // back press leaves the list unchanged.
                if (_activity.RESULT_OK == resultCode) {
                    System.out.println("onActivityResult刷新数据");
                    listViewHelper.refresh();
                }
                break;
        }
    }
}
