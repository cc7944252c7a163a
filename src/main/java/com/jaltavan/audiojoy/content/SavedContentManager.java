/*
 * Keeps a local Realm copy of the app's content groups, tracks and push notifications in step with
 * the remote API, and manages each track's favourite state and its downloaded audio file. A
 * content sync fetches groups on an IO thread, merges them with stored favourites inside an async
 * Realm transaction, and replays the sorted model list to subscribers of a ReplaySubject.
 * Favouriting a track marks it and may start a download; the download callback re-reads the track
 * by id and records the local path only if it is still favourited, while unfavouriting deletes the
 * file. Push notifications are refetched once the setup flag is cleared or the update period has
 * passed, keeping each stored fired flag. Synchronous reads and writes all go through the single
 * realm given to the constructor, and sync and download results are observed on the Android main
 * thread before they touch it.
 */
package com.jaltavan.audiojoy.content;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.jaltavan.audiojoy.AppConfig;
import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.api.dto.ContentGroup;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.model.RealmContentGroup;
import com.jaltavan.audiojoy.content.model.RealmTrack;
import com.jaltavan.audiojoy.content.model.converter.RealmContentGroupConverter;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.PushNotificationModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.model.converter.ContentGroupModelConverter;
import com.jaltavan.audiojoy.model.converter.PushNotificationModelConverter;
import com.jaltavan.audiojoy.model.converter.TrackModelConverter;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;
import com.jaltavan.audiojoy.push_notifications.model.RealmPushNotification;
import com.jaltavan.audiojoy.push_notifications.model.converter.RealmPushNotificationConverter;
import com.jaltavan.audiojoy.utils.FileHandler;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

public class SavedContentManager {

    /**
     * Measured in whole days, because it is compared with the elapsed time converted by
     * TimeUnit.MILLISECONDS.toDays.
     */
    private final int PUSH_UPDATE_PERIOD = 10;
    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private final ApiService apiService;
    private final AppPreferences prefs;
    private final PushNotificationsManager pushNotificationsManager;
    /**
     * Used for every synchronous query and write; the async transactions get their own
     * transactionRealm instead.
     */
    private Realm realm;

    /**
     * Replaced on each sync call and null until the first one, so callers should fetch it after
     * calling syncSavedContentGroups.
     */
    private ReplaySubject<List<ContentGroupModel>> contentSyncing;
    /**
     * Optional; every notification to it is null-checked.
     */
    private TrackFavoritesListener trackFavoritesListener;
    private TrackLoadedListener trackLoadedListener;


    public SavedContentManager(Context context, Realm realm, ApiService apiService, PushNotificationsManager pushNotificationsManager, AppPreferences prefs) {
        this.apiService = apiService;
        this.realm = realm;
        this.context = context;
        this.pushNotificationsManager = pushNotificationsManager;
        this.prefs = prefs;
    }

    public void setTrackFavoritesListener(TrackFavoritesListener trackFavoritesListener) {
        this.trackFavoritesListener = trackFavoritesListener;
    }

    public void setTrackLoadedListener(TrackLoadedListener trackLoadedListener) {
        this.trackLoadedListener = trackLoadedListener;
    }

    /**
     * Get content groups from remote storage and save them in realm
     */
    public void syncSavedContentGroups() {
        // A fresh ReplaySubject per sync lets a late subscriber still receive this sync's result
        // or error, while subscribers of an older subject keep the older outcome.
        contentSyncing = ReplaySubject.create();
        apiService.getAppContent(AppConfig.APP_ID)
                .subscribeOn(Schedulers.io())
                // The Realm belongs to the main thread, so the transaction is started there.
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::updateSavedContentGroups)
                .subscribe(contentSyncing);
    }

    public ReplaySubject<List<ContentGroupModel>> getContentSyncing() {
        return contentSyncing;
    }

    private Observable<List<ContentGroupModel>> updateSavedContentGroups(List<ContentGroup> contentGroups) {
        // Emits the stored group list once the async transaction succeeds, or forwards its error;
        // first() completes the stream after that single emission.
        return Observable.<List<ContentGroupModel>>create(subscriber ->
                realm.executeTransactionAsync(transactionRealm -> {
                            // Sorts the caller's list in place, using ContentGroup's own ordering,
                            // before it is converted.
                            Collections.sort(contentGroups);
                            List<RealmContentGroup> realmContentGroups = RealmContentGroupConverter.toRealmContentGroup(contentGroups);
                            for (RealmContentGroup group : realmContentGroups) {
                                // Groups already stored keep their users' favourites: their old
                                // tracks are merged into the new ones before the old rows are
                                // deleted below.
                                RealmContentGroup oldGroup = transactionRealm.where(RealmContentGroup.class).equalTo(RealmContentGroup.CONTENT_GROUP_ID_COLUMN, group.getContentGroupId()).findFirst();
                                if (oldGroup != null) {
                                    group.setTracks(updateTracksForContentGroup(oldGroup.getTracks(), group.getTracks()));
                                }
                            }
                            // Removes every stored group, so groups missing from the response
                            // disappear; the merge above must run first or the favourite data
                            // would be lost.
                            transactionRealm.delete(RealmContentGroup.class);
                            transactionRealm.copyToRealmOrUpdate(realmContentGroups);
                        }, () -> subscriber.onNext(getContentGroupsList()),
                        subscriber::onError)).first();
    }

    public ContentGroupModel getContentGroup(long contentGroupId) {
        RealmContentGroup contentGroup = realm.where(RealmContentGroup.class).equalTo(RealmContentGroup.CONTENT_GROUP_ID_COLUMN, contentGroupId).findFirst();
        return ContentGroupModelConverter.toContentGroupModel(contentGroup);
    }

    public List<ContentGroupModel> getContentGroupsList() {
        List<ContentGroupModel> model = new ArrayList<>();
        RealmResults<RealmContentGroup> results = realm.where(RealmContentGroup.class).findAll();
        // sort returns a new RealmResults rather than sorting in place, hence the reassignment.
        results = results.sort(RealmContentGroup.INDEX_IN_ORDER_COLUMN);
        for (RealmContentGroup group : results) {
            ContentGroupModel contentGroupModel = ContentGroupModelConverter.toContentGroupModel(group);
            // Tracks are ordered by their index column, not by their position in the stored list.
            contentGroupModel.setTracks(TrackModelConverter.toTrackModel(group.getTracks().sort(RealmTrack.INDEX_IN_ORDER_COLUMN)));
            model.add(contentGroupModel);
        }
        return model;
    }

    /**
     * Mutates newTracks in place and returns the same list. A new track equal to an old one takes
     * the old favourite flag, and if favourited also its local audio path; for example an old
     * favourited track with a downloaded file keeps that file path after a sync. The loading flag
     * is not carried over.
     */
    private RealmList<RealmTrack> updateTracksForContentGroup(RealmList<RealmTrack> oldTracks, RealmList<RealmTrack> newTracks) {

        for (RealmTrack track : newTracks) {
            int oldIndex = oldTracks.indexOf(track);
            RealmTrack oldTrack = oldIndex >= 0 ? oldTracks.get(oldIndex) : null;
            if (oldTrack != null) {
                track.setFavorited(oldTrack.isFavorited());
                if (track.isFavorited()) {
                    track.setLocalContentAudioUrl(oldTrack.getLocalContentAudioUrl());
                }
            }
        }
        return newTracks;
    }

    public TrackModel getTrack(long trackId) {
        RealmTrack realmTrack = realm.where(RealmTrack.class).equalTo(RealmTrack.ID_COLUMN, trackId).findFirst();
        return TrackModelConverter.toTrackModel(realmTrack);
    }

    public boolean isLoaded(long trackId) {
        RealmTrack realmTrack = realm.where(RealmTrack.class).equalTo(RealmTrack.ID_COLUMN, trackId).findFirst();
        // A track counts as loaded as soon as a local path is recorded.
        return realmTrack.getLocalContentAudioUrl() != null;
    }

    public void faveTrack(long trackId) {
        realm.beginTransaction();
        RealmTrack trackToUpdate = realm.where(RealmTrack.class).equalTo(RealmTrack.ID_COLUMN, trackId).findFirst();
        trackToUpdate.setFavorited(true);
        // Starts a download only if no file exists and none is in progress, so repeated
        // favouriting does not start duplicate downloads; the persisted loading flag lets
        // loadFavoritesIfNeeded resume it later.
        if (!isLoaded(trackId) && !trackToUpdate.isLoading()) {
            trackToUpdate.setLoading(true);
            loadTrack(trackToUpdate);
        }
        realm.commitTransaction();
        notifyListenerFaveChanged();
    }

    private void loadTrack(RealmTrack trackToLoad) {
        String fileName = trackToLoad.getRemoteContentAudioUrl().substring(trackToLoad.getRemoteContentAudioUrl().lastIndexOf('/') + 1);
        FileHandler.saveFile(context,
                fileName,
                trackToLoad.getRemoteContentAudioUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newTrackUri -> {
                            if (newTrackUri != null) {
                                realm.beginTransaction();
                                // Re-queries by id instead of using trackToLoad, because the
                                // track's state may have changed while the file was downloading.
                                RealmTrack trackToUpdate = realm.where(RealmTrack.class).equalTo(RealmTrack.ID_COLUMN, trackToLoad.getId()).findFirst();

                                // The track may have been unfavourited while downloading; then the
                                // path is not recorded and the downloaded file is removed.
                                if (trackToUpdate.isFavorited()) {
                                    trackToUpdate.setLocalContentAudioUrl(newTrackUri.toString());
                                } else {
                                    FileHandler.removeFile(newTrackUri);
                                }
                                // Cleared in both branches so the track is not picked up again by
                                // loadFavoritesIfNeeded.
                                trackToUpdate.setLoading(false);
                                realm.commitTransaction();
                                if (trackLoadedListener != null) {
                                    trackLoadedListener.onTrackLoaded();
                                }
                                Log.d(TAG, "new uri: " + newTrackUri);
                            } else {
                                // On a null URI the loading flag stays true, so a later
                                // loadFavoritesIfNeeded call retries the download.
                                Log.d(TAG, "new uri: " + null);
                            }
                        },
                        error -> Log.e(TAG, "", error));
    }

    private void notifyListenerFaveChanged() {
        if (trackFavoritesListener != null) {
            trackFavoritesListener.onTrackFavoritesChanged();
        }
    }

    /**
     * Does not touch the loading flag; a download still running is discarded by loadTrack's
     * callback, since the track is no longer favourited.
     */
    public void unfaveTrack(long trackId) {
        realm.beginTransaction();
        RealmTrack trackToUpdate = realm.where(RealmTrack.class).equalTo(RealmTrack.ID_COLUMN, trackId).findFirst();
        if (trackToUpdate.getLocalContentAudioUrl() != null) {
            FileHandler.removeFile(Uri.parse(trackToUpdate.getLocalContentAudioUrl()));
        }
        trackToUpdate.setLocalContentAudioUrl(null);
        trackToUpdate.setFavorited(false);
        realm.commitTransaction();
        notifyListenerFaveChanged();
    }

    public List<ContentGroupModel> getFavoritedContentGroups() {
        // Queries through the tracks link, matching groups with at least one favourited track;
        // each matching group is converted whole.
        RealmResults<RealmContentGroup> favedContentGroups = realm.where(RealmContentGroup.class).equalTo(RealmContentGroup.TRACKS_COLUMN + "." + RealmTrack.FAVORITED_COLUMN, true).findAll();
        // Observable.from over the results emits synchronously, so toBlocking returns the list
        // without waiting on another thread.
        return Observable.from(favedContentGroups).map((cg) -> ContentGroupModelConverter.toContentGroupModel(cg)).toList().toBlocking().first();
    }

    public List<PushNotificationModel> getPushNotifications() {
        List<PushNotificationModel> model = new ArrayList<>();
        RealmResults<RealmPushNotification> results = realm.where(RealmPushNotification.class).findAll();
        for (RealmPushNotification notification : results) {
            model.add(PushNotificationModelConverter.toPushNotificationModel(notification));
        }
        return model;
    }

    public void setUpPushNotificationsIfNeeded() {

        // toDays truncates, so 9.9 days since the last update counts as 9 and does not trigger a
        // refresh, while 10 days or more clears the setup flag.
        if (TimeUnit.MILLISECONDS.toDays(Calendar.getInstance().getTimeInMillis() - prefs.getLastPushUpdateTime()) >= PUSH_UPDATE_PERIOD) {
            prefs.saveArePushNotificationsSetup(false);
        }

        if (!prefs.arePushNotificationsSetup()) {
            // Drips are fetched, merged into Realm, then handed to the notifications manager; a
            // failure anywhere leaves the flag unset, so the next call tries again.
            apiService.getDrips(AppConfig.APP_ID)
                    .flatMap(dripsResponse ->
                            Observable.create(subscriber ->
                                    realm.executeTransactionAsync(transactionRealm -> {
                                                List<RealmPushNotification> newPushNotifications = RealmPushNotificationConverter.toRealmPushNotification(dripsResponse.getDrips());
                                                for (RealmPushNotification newPush : newPushNotifications) {
                                                    // Keeps the stored fired flag, so notifications
                                                    // already shown stay marked after a refresh.
                                                    RealmPushNotification oldPush = transactionRealm.where(RealmPushNotification.class).equalTo(RealmPushNotification.ID_KEY, newPush.getId()).findFirst();
                                                    if (oldPush != null) {
                                                        newPush.setFired(oldPush.isFired());
                                                    }
                                                }
                                                // Unlike the content sync, nothing is deleted first,
                                                // so notifications absent from the response remain
                                                // stored.
                                                transactionRealm.copyToRealmOrUpdate(newPushNotifications);
                                            },
                                            () -> subscriber.onNext(getPushNotifications()),
                                            subscriber::onError)).first())
                    .flatMap(pushes -> pushNotificationsManager.setUpPushNotifications((List<PushNotificationModel>) pushes))
                    .subscribe(success -> {
                                // The flag and timestamp are saved only after the manager reports
                                // success, which restarts the update period.
                                prefs.saveArePushNotificationsSetup(true);
                                prefs.saveLastPushUpdateTime(Calendar.getInstance().getTimeInMillis());
                                   },
                            error -> Log.e(TAG, "", error));
        }

    }


    public PushNotificationModel getPushNotification(long id) {
        RealmPushNotification realmPushNotification = realm.where(RealmPushNotification.class).equalTo(RealmPushNotification.ID_KEY, id).findFirst();
        return PushNotificationModelConverter.toPushNotificationModel(realmPushNotification);
    }

    /**
     * Setting fired here is what the push refresh above preserves across syncs.
     */
    public void savePushNotificationAsFired(long notificationId) {
        RealmPushNotification realmPushNotification = realm.where(RealmPushNotification.class).equalTo(RealmPushNotification.ID_KEY, notificationId).findFirst();
        realm.beginTransaction();
        realmPushNotification.setFired(true);
        realm.commitTransaction();
    }


    /**
     * Resumes downloads for tracks whose loading flag is still set, for instance after a null
     * download result or a restart mid-download; loadTrack's callback decides whether the file is
     * kept.
     */
    public void loadFavoritesIfNeeded() {
        RealmResults<RealmTrack> tracks = realm.where(RealmTrack.class).equalTo(RealmTrack.IS_LOADING_COLUMN, true).findAll();
        for (RealmTrack track : tracks) {
            loadTrack(track);
        }
    }

    /**
     * Called after a track is favourited or unfavourited, once its transaction has committed.
     */
    public interface TrackFavoritesListener {
        void onTrackFavoritesChanged();
    }

    /**
     * Called after a finished download has been committed, whether the file was kept or removed.
     */
    public interface TrackLoadedListener {
        void onTrackLoaded();
    }
}
