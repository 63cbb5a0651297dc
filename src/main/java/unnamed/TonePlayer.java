/*
 * Wraps one MediaPlayer that is reused for every preview. play resets it, sets the URL and
 * prepares it asynchronously; onPrepared then marks it prepared, starts playback and reports
 * onLoadStart. The prepared flag gates resume and isPlaying, so neither acts on a stream that is
 * still preparing or has failed. Each state change is reported to the listener, which setListener
 * must supply before play, pause or release.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays a tone preview from its URL on an android.media.MediaPlayer and reports the state to a
 * TonePlayListener.
 */
public class TonePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final Logger log = Logger.getLogger(TonePlayer.class);

    private MediaPlayer mediaPlayer = new MediaPlayer();
    private TonePlayListener listener;
    private boolean prepared;

    public void setListener(TonePlayListener listener) {
        this.listener = listener;
    }

    public void play(String url) {
        log.info("play() invoked: " + url);
        // reset returns the player to its idle state so a new data source can be set, and prepared
        // is cleared so the old stream is ignored until the new one is ready.
        mediaPlayer.reset();
        prepared = false;
        listener.onReset();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            log.error("Unable to play " + url + ": " + e);
            listener.onError(0, 0);
        }
    }

    public void resume() {
        // Only a prepared, paused stream is restarted; while a stream is preparing, this does
        // nothing.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            listener.onLoadStart();
        }
    }

    public void pause() {
        mediaPlayer.pause();
        listener.hideOptions();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void release() {
        mediaPlayer.release();
        prepared = false;
        listener.onRelease();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        listener.onLoadStart();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onRefresh();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        log.error("onError() invoked: " + what + ", " + extra);
        prepared = false;
        listener.onError(what, extra);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }
}
