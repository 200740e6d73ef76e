/*
 * Runs on the downloader's worker thread once the music file is in place, and posts playBgMusic to
 * the main looper so the player is created and started there. The file argument is ignored,
 * because playBgMusic reads its own bgMusicFile.
 */
package app.answer;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.answer.base.net.FileDownloader;
import app.core.SoundManager;

/**
 * Starts the background music once its file has downloaded.
 */
public class BgMusicDownloadListener implements FileDownloader.Listener {
    private final SoundManager soundManager;

    public BgMusicDownloadListener(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    @Override
    public void onDownloaded(File file) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                soundManager.playBgMusic();
            }
        });
    }
}
