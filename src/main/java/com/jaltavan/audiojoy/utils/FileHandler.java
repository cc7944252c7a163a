package com.jaltavan.audiojoy.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

public class FileHandler {
    private static final String TAG = "FileHandler";

    /**
     * Downloads the file from URL and saves it to the device
     *
     * @param context  Context
     * @param fileName Name of the file
     * @param url      URL to download the file from
     * @return {@link Observable} which emits URI of the saved file
     */
    @Nullable
    public static Observable<Uri> saveFile(final Context context, final String fileName, final String url) {
        // Nothing downloads until subscription, and the work runs on the subscribing thread, so
        // subscribe off the main thread.
        return Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(final Subscriber<? super Uri> subscriber) {
                writeFileFromUrl(context, fileName, url, subscriber);
            }
        });
    }

    /**
     * Overwrites any file of the same name in the app's files directory; emits its file Uri only
     * after the whole body is copied.
     */
    static void writeFileFromUrl(final Context context, final String fileName, final String url, final Subscriber<? super Uri> subscriber) {
        // destination path of the file on device
        File destinationFile = new File(context.getFilesDir(), fileName);

        // buffer to hold data from server
        byte[] dataBuff = new byte[4096];
        int bytesRead;

        //reader from server
        InputStream is = null;
        //writer for the local file
        OutputStream os = null;

        try {
            // create a URL from string url and open stream to read data from server
            is = (new URL(url)).openStream();

            // writes data from URL (server) to the app's files directory
            os = new FileOutputStream(destinationFile);
            // Read from the server and write to file
            while ((bytesRead = is.read(dataBuff)) != -1) {
                // Only bytesRead bytes are valid; for example 10000 bytes may arrive as reads of
                // 4096, 4096 and 1808.
                os.write(dataBuff, 0, bytesRead);
            }
            //flush OutputStream to write any buffered data to file
            os.flush();
            subscriber.onNext(Uri.fromFile(destinationFile));
            subscriber.onCompleted();
        } catch (IOException e) {
            // A partly written file can remain at the destination.
            subscriber.onError(e);
        } finally { // close InputStream and OutputStream
            // Each is closed on its own. The result or error is sent already, so a failure here is
            // only logged.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "", e);
            }
            try {
                if (os != null)
                    os.close();
            } catch (IOException e) {
                Log.e(TAG, "", e);
            }
        }
    }

    public static void removeFile(Uri audioFileUri) {
        // Only the Uri path is used, so this expects file Uris such as those from saveFile.
        final File audioFileFromPlayer = new File(audioFileUri.getPath());
        boolean deletedResult = audioFileFromPlayer.delete();
        // The result is only logged; a missing file gives false without an exception.
        Log.d(TAG, "Delete result: " + deletedResult);
    }
}
