/*
 * Plays an album's episode list and keeps the screen on while the fragment is alive. The episode
 * count is shown after each refresh. Playback is stopped in onPause. The static wake lock is
 * released, and the shared play state is reset, in onDestroy. setAlbum_id must be called before
 * the base class asks for the data source, because that source is built from album_id.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.AlbumShowListDataSource;
import com.dravilio.yueya.itemview.AlbumShowListTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

public class AlbumShowListFragment extends BaseListFragment {
    private String album_id;
    private TextView count_tv;
    private ImageView mode_iv;
    /**
     * Static, so every instance shares one lock; a newer instance takes it over.
     */
    private static PowerManager.WakeLock wakeLock;

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        count_tv = (TextView) view.findViewById(R.id.count_tv);
        mode_iv = (ImageView) view.findViewById(R.id.mode_iv);
        keepScreenOn();
    }

    private void keepScreenOn() {
        PowerManager pm = (PowerManager) _activity.getSystemService(_activity.POWER_SERVICE);
        // Releases a lock still held by an earlier instance before it is replaced, so that lock
        // does not stay held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // FULL_WAKE_LOCK keeps the screen on, and ACQUIRE_CAUSES_WAKEUP turns it on when the lock
        // is acquired. There is no timeout, so only shutDown lets the screen sleep again.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "My Lock");
        wakeLock.acquire();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_showlist;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        // Builds a new source on each call, using whatever album_id holds at that moment.
        return new AlbumShowListDataSource(_activity, album_id);
    }

    @Override
    protected Class getTemplateClass() {
        return AlbumShowListTpl.class;
    }

    @Override
    public void onEndRefresh(IDataAdapter adapter, Object result) {
        // Sets the count from resultList after a refresh, so "共 0 集" appears along with the hidden
        // mode icon when nothing loaded.
        Log.i("onEndRefresh", "" + resultList.size());
        if (resultList.size() == 0)
            mode_iv.setVisibility(View.GONE);
        count_tv.setText("共 " + resultList.size() + " 集");
    }

    @Override
    public void onEndLoadMore(IDataAdapter adapter, Object result) {

    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("onPause");
        // Stops playback whenever the fragment leaves the foreground.
        AlbumShowListTpl.stops();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlbumShowListTpl.stops();
        // Resets the shared play mode to 1 and the position to -1 so the next album starts from a
        // clean state.
        AlbumShowListTpl.playMode = 1;
        ac.position = -1;
        System.out.println("onDestroy");
        shutDown();
    }
    private void shutDown() {
      if (wakeLock != null && wakeLock.isHeld()) {
        wakeLock.release();
      }
    }
}
