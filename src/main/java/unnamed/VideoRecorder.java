package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * 录好的视频在预览画面上循环播放，供确认或重拍
 */
public class VideoRecorder {
    private static VideoRecorder instance;

    private MediaPlayer player;

    private VideoRecorder() {
    }

    public static synchronized VideoRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new VideoRecorder();
        }
        return instance;
    }

    public void play(Surface surface, String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setSurface(surface);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
