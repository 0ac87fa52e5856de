/*
 * Plays streams through one static MediaPlayer shared by all callers. The static methods drive the
 * player and start or stop this otherwise empty service around playback; the service cannot be
 * bound.
 */
package com.bradanor.mobilemet.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

/** Plays one stream at a time on a single MediaPlayer, and runs while it plays. */
public class MediaPlayerService extends Service {
    private static final String TAG = "MediaPlayerService";
    private static MediaPlayer player;

    public static void play(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies) {
        // Releasing first means a second play call cuts off the first stream.
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, uri, headers, cookies);
        } catch (IOException e) {
            Log.e(TAG, "cannot play " + uri, e);
            // A data source that fails to open leaves no player and never starts the service.
            release();
            return;
        }
        // Playback begins only when asynchronous preparation finishes, so play returns before any
        // data is read.
        player.setOnPreparedListener(MediaPlayer::start);
        player.prepareAsync();
        context.startService(new Intent(context, MediaPlayerService.class));
    }

    public static void stop(Context context) {
        release();
        context.stopService(new Intent(context, MediaPlayerService.class));
    }

    public static void volume(Context context, float volume) {
        if(player != null) {
            // Sets the same level on both channels, from 0.0 (silent) to 1.0 (full). Without a
            // player it does nothing.
            player.setVolume(volume, volume);
        }
    }

    private static void release() {
        if(player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
