/*
 * Plays a video and lets the user pick a time range in it. Thumb moves on the range bar reach
 * RangeListener, which converts the percentage into startMs or endMs and updates the time text.
 * The progress bar is registered as a listener on the same range bar. While the video plays,
 * progressUpdate polls its position every 100 ms to move the progress bar, and it stops playback
 * at endMs. Playback, completion and thumb drags all pause through pausePlayback, which also stops
 * the polling.
 */
package com.qualedex.video.audio.remover.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.qualedex.video.audio.remover.R;

import java.util.ArrayList;
import java.util.Locale;

import media.RangeSeekBarListener;

/**
 * The editor's trimmer: the chosen video (tap to play or pause), a two-thumb range bar with the
 * playback progress above it, and the chosen range as text. startMs and endMs hold the range in
 * milliseconds (endMs 0 = up to the end, until the video is prepared). It is a vertical
 * LinearLayout: its own panel (view_video_trimmer) comes first, hidden until
 * setVideoInformationVisibility(true); the children of the layout that holds it follow below.
 */
public class VideoTrimmerView extends LinearLayout {
    public final VideoView videoView;
    public Double startMs = 0.0;
    public Double endMs = 0.0;

    private final View trimmerPanel;
    private final ImageView playView;
    private final RangeSeekBarView rangeSeekBarView;
    private final ProgressBarRangeView progressBarView;
    private final TextView timeText;
    /**
     * Stays 0 until the video is prepared, and while it is 0, showProgress draws nothing and
     * onSeek clamps every value to 0.
     */
    private int durationMs;

    /**
     * Reposts itself only while the video plays, so a pause ends the loop. For example, with endMs
     * 5000 and a position of 5030, it pauses, rewinds to startMs and stops posting.
     */
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            if (!videoView.isPlaying()) {
                return;
            }
            int position = videoView.getCurrentPosition();
            // The endMs > 0 test covers an unprepared video, where endMs is 0 and does not mean
            // "stop at the start".
            if (endMs > 0 && position >= endMs) {
                pausePlayback();
                videoView.seekTo(startMs.intValue());
                showProgress(startMs.intValue());
                return;
            }
            showProgress(position);
            postDelayed(this, 100);
        }
    };

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_video_trimmer, this, true);
        trimmerPanel = findViewById(R.id.trimmer_panel);
        videoView = findViewById(R.id.trimmer_video_view);
        playView = findViewById(R.id.trimmer_play_icon);
        rangeSeekBarView = findViewById(R.id.trimmer_range_bar);
        progressBarView = findViewById(R.id.trimmer_progress_bar);
        timeText = findViewById(R.id.trimmer_time_text);

        ArrayList<RangeSeekBarListener> listeners = new ArrayList<>();
        // The progress bar receives the range bar's thumb events too, so it tracks the chosen
        // range.
        listeners.add(progressBarView);
        listeners.add(new RangeListener());
        rangeSeekBarView.listeners = listeners;

        videoView.setOnPreparedListener(this::onVideoPrepared);
        // Rewinding to the start on completion makes the next play begin at the range start and
        // not at the beginning of the file.
        videoView.setOnCompletionListener(mp -> {
            pausePlayback();
            videoView.seekTo(startMs.intValue());
        });
        findViewById(R.id.trimmer_video_frame).setOnClickListener(v -> togglePlayback());
    }

    /** Loads a video; its range becomes the whole video once it is prepared. */
    public void setVideoURI(Uri uri) {
        pausePlayback();
        // Clearing the old duration keeps the previous video's length from scaling seeks or
        // progress for the new one before it is prepared.
        durationMs = 0;
        startMs = 0.0;
        endMs = 0.0;
        timeText.setText("");
        videoView.setVideoURI(uri);
    }

    /** Shows or hides the trimmer panel (video, range bar and times). */
    public void setVideoInformationVisibility(boolean visible) {
        if (!visible) {
            pausePlayback();
        }
        trimmerPanel.setVisibility(visible ? VISIBLE : GONE);
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        durationMs = mediaPlayer.getDuration();
        startMs = 0.0;
        endMs = (double) durationMs;
        // While the range bar still needs layout, the thumbs are not moved here.
        if (!rangeSeekBarView.needsLayout) {
            rangeSeekBarView.setThumbValue(0f, 0);
            rangeSeekBarView.setThumbValue(100f, 1);
            progressBarView.updateProgress(0f, 0);
            progressBarView.updateProgress(100f, 1);
        }
        videoView.seekTo(0);
        updateTimeText();
    }

    private void togglePlayback() {
        if (videoView.isPlaying()) {
            pausePlayback();
            return;
        }
        // For example, with endMs 5000 and the video paused at 5000, playing again starts from
        // startMs, so the end check would not stop it at once.
        if (endMs > 0 && videoView.getCurrentPosition() >= endMs) {
            videoView.seekTo(startMs.intValue());
        }
        videoView.start();
        playView.setVisibility(GONE);
        // Removing the callback before posting it keeps a single polling loop running even when
        // playback is toggled quickly.
        removeCallbacks(progressUpdate);
        post(progressUpdate);
    }

    private void pausePlayback() {
        removeCallbacks(progressUpdate);
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        playView.setVisibility(VISIBLE);
    }

    private void showProgress(int positionMs) {
        // The duration check avoids dividing by zero, and the bar is skipped until it has its fill
        // rect.
        if (durationMs > 0 && progressBarView.fillRect != null) {
            // For example, a position of 1500 in a 6000 ms video is reported as 25 percent.
            progressBarView.onProgressChanged(positionMs * 100f / durationMs, positionMs, durationMs);
        }
    }

    private void updateTimeText() {
        timeText.setText(formatTime(startMs) + " - " + formatTime(endMs));
    }

    private static String formatTime(double ms) {
        long seconds = (long) (ms / 1000);
        // For example, 3725000 ms is 3725 s, shown as "1:02:05". Under an hour, 65000 ms is shown
        // as "01:05".
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Moving a thumb sets the start or the end of the range (the start is shown in the video). */
    private final class RangeListener implements RangeSeekBarListener {
        @Override
        public void onThumbsInitialized(int index, float value) {
        }

        @Override
        public void onSeek(int index, float value) {
            // For example, value 25 of a 60000 ms video gives 15000 ms. Values outside 0 to 100
            // are clamped to the video's bounds.
            double ms = Math.max(0, Math.min(durationMs, durationMs * value / 100.0));
            if (index == 0) {
                startMs = ms;
                // Only the start thumb seeks the video, so the shown frame follows the start and
                // the end thumb leaves the video where it is.
                videoView.seekTo((int) ms);
            } else {
                endMs = ms;
            }
            updateTimeText();
        }

        @Override
        public void onSeekStart(int index, float value) {
            // Playback pauses when a drag begins, so the polling loop cannot stop or rewind the
            // video while a thumb moves.
            pausePlayback();
        }

        @Override
        public void onSeekStop(int index, float value) {
            pausePlayback();
        }
    }
}
