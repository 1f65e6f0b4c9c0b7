package com.dalvoto.manage.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video view for one list item or the full screen: start(path) plays the file, a tap while it
 * plays stops it (the stop listener is told), and the completion listener hears when the video
 * ends. Playing is done by Android's VideoView; the player handed to the completion listener is the
 * IMediaPlayer of the ijkplayer stand-in.
 */
public class VideoItemView extends FrameLayout {

    public interface CompletionListener {
        void completion(IMediaPlayer iMediaPlayer);
    }

    private final VideoView videoView;
    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private OnClickListener stopListener;
    private CompletionListener completionListener;

    public VideoItemView(Context context) {
        this(context, null);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.completion(player);
            }
        });
    }

    public void setStopListener(OnClickListener stopListener) {
        this.stopListener = stopListener;
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /** Plays the video at the path (a URL or a file). */
    public void start(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    /** Stops the video and lets go of the player. */
    public void release() {
        videoView.stopPlayback();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return videoView.isPlaying();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && videoView.isPlaying()) {
            videoView.pause();
            if (stopListener != null) {
                stopListener.onClick(this);
            }
        }
        return true;
    }
}
