/*
 * Hands out a lazily created singleton whose flags gate playback: active gates the background
 * music, and enabled gates the effects and the question audio. Callers on any thread send a
 * message, and the handler does the MediaPlayer work on the main thread. Each play releases the
 * previous player of its slot before creating a new one, so click, right and wrong share one
 * player and only the latest of them keeps playing.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cy.androidacts.a.R;
import com.drabelix.provider.question.QuestionList;

import java.io.File;

import app.core.preferences.AppContext;

/**
 * The quiz's sounds: the background music (downloaded to bgMusicFile), the click, right, wrong and
 * success sounds, and the current question's audio. handler plays them: 1 click, 2 right, 3 wrong,
 * 5 the question's audio, 6 success.
 */
public class SoundManager {
    public static SoundManager instance;

    public Context context;
    public QuestionList question;
    /**
     * The initializer reads AppContext.context, so that has to be set before the first
     * getInstance, or construction fails.
     */
    public File bgMusicFile = new File(AppContext.context.getFilesDir(), "home_bg.mp3");
    /** The background music. */
    public MediaPlayer musicPlayer;
    /** The click, right and wrong sounds. */
    public MediaPlayer effectPlayer;
    /** The question's audio. */
    public MediaPlayer mediaPlayer;
    /** The success sound. */
    public MediaPlayer player;
    /** Music to restart when the quiz shows again. */
    public boolean pendingResume;
    /** The quiz tab is showing, so the music may play. */
    public boolean active = true;
    /** Sound effects may play. */
    public boolean enabled = true;
    /** The quiz has set the context and question. */
    public boolean initialized;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    effectPlayer = play(effectPlayer, R.raw.click);
                    break;
                case 2:
                    effectPlayer = play(effectPlayer, R.raw.right);
                    break;
                case 3:
                    effectPlayer = play(effectPlayer, R.raw.wrong);
                    break;
                case 5:
                    playQuestionAudio();
                    break;
                case 6:
                    player = play(player, R.raw.success);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Synchronized so that two threads calling this at once cannot each build an instance.
     */
    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * The old player is released even when effects are off. In that case the caller's field
     * becomes null: with enabled false, a click releases effectPlayer and sets it to null.
     */
    private MediaPlayer play(MediaPlayer old, int sound) {
        if (old != null) {
            old.release();
        }
        if (!enabled) {
            return null;
        }
        // create returns null when the sound cannot be loaded, and that null is stored as the
        // slot's player.
        MediaPlayer soundPlayer = MediaPlayer.create(AppContext.context, sound);
        if (soundPlayer != null) {
            soundPlayer.start();
        }
        return soundPlayer;
    }

    private void playQuestionAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Leaves mediaPlayer null when effects are off, when no question is set, or when its audio
        // is empty.
        if (!enabled || question == null || TextUtils.isEmpty(question.getQ_audio())) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(question.getQ_audio());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Prepares asynchronously so the main thread does not wait on the data source.
            // Playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mediaPlayer = null;
        }
    }

    /**
     * Starts the looping background music when its file is there and the quiz is showing.
     */
    public void playBgMusic() {
        // Returns when the quiz is not showing, the file has not been downloaded, or the music is
        // already playing. A paused player is kept and resumed by the start below.
        if (!active || !bgMusicFile.exists() || (musicPlayer != null && musicPlayer.isPlaying())) {
            return;
        }
        if (musicPlayer == null) {
            // The player is created once and set to loop. A null from create means the file cannot
            // be played, and the method gives up until the next call.
            musicPlayer = MediaPlayer.create(AppContext.context, android.net.Uri.fromFile(bgMusicFile));
            if (musicPlayer == null) {
                return;
            }
            musicPlayer.setLooping(true);
        }
        musicPlayer.start();
    }

    /**
     * Release and null the player so the next playBgMusic builds a fresh one.
     */
    public void stopBgMusic() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /**
     * Pausing keeps the player, so playBgMusic resumes from the same position.
     */
    public void pause() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    public void playMusic() {
        active = true;
        playBgMusic();
    }

    /**
     * active is cleared before pausing, so a download that completes later cannot restart the
     * music while the quiz is hidden.
     */
    public void stopMusic() {
        active = false;
        pause();
    }

    /**
     * Only re-enables the effects and does not play anything.
     */
    public void playEffects() {
        enabled = true;
    }

    /**
     * Drops only the queued click, right and wrong messages, so question audio (5) and success (6)
     * still play. The effect player is stopped but not released; the next play releases it.
     */
    public void stopSounds() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        if (effectPlayer != null && effectPlayer.isPlaying()) {
            effectPlayer.stop();
        }
    }

    /**
     * Queued on the main-looper handler, so the sound plays asynchronously, not inside this call.
     */
    public void playClickSound() {
        handler.sendEmptyMessage(1);
    }

    public void playRightSound() {
        handler.sendEmptyMessage(2);
    }

    public void playWrongSound() {
        handler.sendEmptyMessage(3);
    }
}
