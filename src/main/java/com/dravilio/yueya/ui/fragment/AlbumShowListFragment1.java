/*
 * Fragment that asks the API for an album's radio episodes as soon as its view is built. When the
 * callback arrives it hides the host's loading dialog and passes any error code on for handling.
 * album_id has to be set before onCreateView runs, because that is when the request is sent.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.radio.AlbumDetailActivity;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.base.BaseFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.widget.ListViewForScrollView;

public class AlbumShowListFragment1 extends BaseFragment {
    private String album_id;
    private ListViewForScrollView listview;

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_album_showlist1, null);
        // This looks up the list in the view inflated above.
        listview = (ListViewForScrollView) v.findViewById(R.id.listview);
        // Sent every time the view is created, for example after a configuration change.
        loadData();
        return v;
    }

    private void loadData() {
        try {

            // Any exception thrown while sending the request is printed, and the fragment carries
            // on.
            AppUtil.getYueyaApiClient(ac).getAlbumRadios(album_id, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        ((AlbumDetailActivity)_activity).hideLoadingDlg();
        // Only failures tagged "getAlbumRadios" go to the error handler.
        if (tag.equals("getAlbumRadios") && !res.isOK()) {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }
}
