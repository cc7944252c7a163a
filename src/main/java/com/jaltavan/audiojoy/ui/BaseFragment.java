/*
 * Gives fragments the same injected managers and prefs as BaseActivity. Injection happens in
 * onCreate, then onCreateView inflates getContentView() and binds it, and onDestroyView unbinds.
 */
package com.jaltavan.audiojoy.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jaltavan.audiojoy.AppConfig;
import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import javax.inject.Inject;

/**
 * Injects the shared managers before the view exists, then inflates and binds getContentView().
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    @Inject
    protected SavedContentManager savedContentManager;
    @Inject
    protected PlaylistManager playlistManager;
    @Inject
    protected AppPreferences prefs;

    protected abstract int getContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the injected fields are ready by the time views
        // are bound.
        AudiojoyApplication.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so code running after onDestroyView sees null views rather
        // than detached ones; a later onCreateView binds new ones.
        ButterKnife.unbind(this);
    }

    protected boolean isUnlocked() {
        return AppConfig.IS_PAID || prefs.isUnlockedAll();
    }
}
