/*
 * Wraps the Retrofit interface. getAppContent loads app info, saves its settings to preferences,
 * and numbers the content groups. It then fetches tracks for each active group and emits all of
 * those groups as one list. The other calls forward to the interface, subscribing on the io
 * scheduler and delivering results on the Android main thread.
 */
package com.jaltavan.audiojoy.api;

import android.util.Log;

import com.jaltavan.audiojoy.api.dto.ContentGroup;
import com.jaltavan.audiojoy.api.dto.DripsResponse;
import com.jaltavan.audiojoy.api.dto.SubmitEmailRequest;
import com.jaltavan.audiojoy.api.dto.Track;
import com.jaltavan.audiojoy.config.AppPreferences;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiService {

    private final AudiojoyApi audiojoyApi;
    private final AppPreferences prefs;

    public ApiService(AudiojoyApi audiojoyApi, AppPreferences prefs) {
        this.audiojoyApi = audiojoyApi;
        this.prefs = prefs;
    }

    public Observable<List<ContentGroup>> getAppContent(int appId) {
        return audiojoyApi.getAppInfo(appId)
                .doOnNext(appInfoResponse -> {
                    prefs.saveAppName(appInfoResponse.getInfo().getAppShortName());
                    prefs.saveAppUnlockId(appInfoResponse.getInfo().getAppUnlockIapProductId());
                    prefs.saveAppUnlockAllTitle(appInfoResponse.getInfo().getAppUnlockAllTitle());
                    prefs.saveAppUnlockAllBullets(appInfoResponse.getInfo().getAppUnlockAllBullets());
                    prefs.saveAppShortLink(appInfoResponse.getInfo().getAppShortLink());

                    // Numbering happens before filtering, so indices follow the full response.
                    // Groups with statuses [1, 0, 1] get 0, 1 and 2, and only 0 and 2 continue.
                    int groupIndex = 0;
                    for (ContentGroup contentGroup : appInfoResponse.getContentGroupList()) {
                        contentGroup.setIndexInOrder(groupIndex++);
                    }
                })
                .doOnError(throwable -> Log.e("ApiService", throwable.getLocalizedMessage()))
                .flatMap(response -> Observable.from(response.getContentGroupList()))
                .filter(cg -> isActive(cg))
                .flatMap(contentGroup -> {
                    return getTracksForContentGroup(contentGroup.getContentGroupId())
                            .doOnNext(tracks -> {
                                // Track indices restart at 0 for each group.
                                int trackIndex = 0;
                                for (Track track : tracks) {
                                    track.setContentGroupShortName(contentGroup.getContentGroupShortName());
                                    track.setIndexInOrder(trackIndex++);
                                }
                                contentGroup.setTracks(tracks);
                            })
                            .map(tracksResponse -> contentGroup);
                })
                .toList();
    }

    private boolean isActive(ContentGroup contentGroup) {
        // Any non-zero iapStatus counts as active; groups with zero are dropped.
        return contentGroup.getIapStatus() != 0;
    }

    public Observable<List<Track>> getTracksForContentGroup(long contentGroupId) {
        return addSchedulers(audiojoyApi.getTracksForContentGroup(contentGroupId));
    }

    public Observable<DripsResponse> getDrips(int appId) {
        return addSchedulers(audiojoyApi.getDrips(appId));
    }

    public Observable<Void> submitEmail(SubmitEmailRequest request) {
        return addSchedulers(audiojoyApi.submitEmail(request));
    }

    /**
     * Network work runs on the io scheduler and results arrive on the main thread, where views may
     * be updated.
     */
    private <T> Observable<T> addSchedulers(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
