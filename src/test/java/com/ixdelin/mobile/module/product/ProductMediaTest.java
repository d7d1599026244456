/*
 * Robolectric tests of ProductMediaAdapter inside a bare ViewPager, built from one video and two
 * pictures, with the video's cover as page 0. They check the viewer intent that a picture tap
 * builds, the inline player's play and pause controls, and the host's pause, resume and stop
 * calls. They also check rotation and sizing, how each error code is handled, and that the image
 * viewer and full-screen player rebuild their state from the intent extras. The player's path,
 * displayOrientation and listeners are read straight off the test's player class.
 */
package com.ixdelin.mobile.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.common.activities.ImageSlideViewerActivity;
import com.ixdelin.mobile.module.common.activities.VideoPlayerActivity;
import com.ixdelin.mobile.module.common.models.Product;
import com.ixdelin.mobile.module.common.utils.UrlHelper;
import com.ixdelin.mobile.module.common.widget.SquareImageView;
import com.ixdelin.mobile.module.product.adapters.ProductMediaAdapter;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProductMediaTest {

    private Activity host;
    private ViewPager pager;
    private ProductMediaAdapter adapter;

    @Before
    public void showPager() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson parses leniently, so unquoted keys and single quotes work; the paths are relative
        // so the test can tell which ones the adapter expands with UrlHelper.
        Product.ProductVideo video = new Gson().fromJson("{sourceUrl:'files/v.mp4',coverUrl:'files/cover.png'}",
                Product.ProductVideo.class);
        // The pictures go in a mutable ArrayList; the adapter's count is 3, one video page plus
        // two picture pages.
        adapter = new ProductMediaAdapter(host, new ArrayList<>(Arrays.asList("files/p1.png", "files/p2.png")),
                Collections.singletonList(video));
        pager = new ViewPager(host);
        host.setContentView(pager);
        pager.setAdapter(adapter);
        layout();
    }

    private static void layout() {
        // Advancing the main looper 100 ms runs the posted layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Tapping cover_play starts the inline player; the layout pass lets its view appear before it
     * is looked up.
     */
    private PLVideoTextureView play() {
        pager.findViewById(R.id.cover_play).performClick();
        layout();
        return pager.findViewById(R.id.PLVideoTextureView);
    }

    @Test
    public void coverComesFirstAndATapOpensTheViewerAtThatPage() {
        assertEquals(3, adapter.getCount());
        // With the pager at item 0 and ViewPager's default off-screen limit of one, only pages 0
        // and 1 exist, and every SquareImageView among them is tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof SquareImageView) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageSlideViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The video's cover comes first as a full URL, while the pictures pass through exactly as
        // given; position 1 is the first picture's page.
        assertEquals(Arrays.asList(UrlHelper.getFullUrl("files/cover.png"), "files/p1.png", "files/p2.png"),
                intent.getStringArrayListExtra("pics"));
        assertEquals(UrlHelper.getFullUrl("files/v.mp4"), intent.getStringExtra("videos"));
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void playShowsThePlayerAndThePlayButtonAndHostPauseIt() {
        PLVideoTextureView video = play();
        assertEquals(View.GONE, pager.findViewById(R.id.video_cover).getVisibility());
        assertEquals(UrlHelper.getFullUrl("files/v.mp4"), video.path);
        assertTrue(video.isPlaying());

        ImageButton button = pager.findViewById(R.id.mlive_playback_pause);
        // Each tap toggles playback and swaps the icon: ic_live_play while paused, ic_live_suspend
        // while playing.
        button.performClick();
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.ic_live_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.ic_live_suspend, shadowOf(button.getDrawable()).getCreatedFromResId());

        // The host's pause and resume calls stop and restart the player; after stopVideo,
        // resumeVideo no longer starts it again.
        adapter.pauseVideo();
        assertFalse(video.isPlaying());
        adapter.resumeVideo();
        assertTrue(video.isPlaying());
        adapter.stopVideo();
        adapter.resumeVideo();
        assertFalse(video.isPlaying());
    }

    @Test
    public void rotationAndSizeFitThePlayerAndGoToFullScreen() {
        PLVideoTextureView video = play();
        // Info code 10001 with a rotation of 90 sets the player's displayOrientation to 270.
        video.infoListener.onInfo(10001, 90);
        assertEquals(270, video.displayOrientation);
        video.videoSizeChangedListener.onVideoSizeChanged(1920, 1080);
        // The player takes the cover's height, and its width keeps the 1080:1920 ratio by integer
        // division, e.g. a side of 1080 gives 1080 × 1080 / 1920 = 607.
        int side = pager.findViewById(R.id.cover).getHeight();
        assertTrue(side > 0);
        assertEquals(side, video.getLayoutParams().height);
        assertEquals(side * 1080 / 1920, video.getLayoutParams().width);

        video.seekTo(5000);
        // Zoom-out passes the current position, the width and the raw rotation 90, not the 270
        // shown inline, to the full-screen player.
        pager.findViewById(R.id.mlive_playback_zoomOut).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5000L, intent.getLongExtra("back_point", 0));
        assertEquals(1920, intent.getIntExtra("video_width", 0));
        assertEquals(90, intent.getIntExtra("video_rotation", 0));
    }

    @Test
    public void errorCodesRestartIgnoreOrToast() {
        PLVideoTextureView video = play();
        video.pause();
        // -2 restarts playback although the player was paused; -3 leaves it paused and shows no
        // toast; -1 shows the unsupported-video toast.
        video.errorListener.onError(-2);
        assertTrue(video.isPlaying());
        video.pause();
        video.errorListener.onError(-3);
        assertFalse(video.isPlaying());
        assertEquals(0, ShadowToast.shownToastCount());
        video.errorListener.onError(-1);
        assertEquals("暂不支持播放该视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerAndFullScreenPlayerOpenFromTheirExtras() {
        // The viewer is built straight from extras; the video URL is already absolute here, so the
        // test can check that it is passed on unchanged.
        Intent viewerIntent = new Intent(RuntimeEnvironment.getApplication(), ImageSlideViewerActivity.class)
                .putStringArrayListExtra("pics", new ArrayList<>(Arrays.asList("files/cover.png", "files/p1.png", "files/p2.png")))
                .putExtra("videos", "http://localhost/v.mp4")
                .putExtra("position", 2);
        ImageSlideViewerActivity viewer = Robolectric.buildActivity(ImageSlideViewerActivity.class, viewerIntent).setup().get();
        ViewPager viewerPager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, viewerPager.getCurrentItem());
        viewerPager.setCurrentItem(0);
        layout();
        // Back at page 0, the children with click listeners are tapped, and the video page starts
        // the full-screen player with the video URL as video_url.
        for (int i = 0; i < viewerPager.getChildCount(); i++) {
            if (viewerPager.getChildAt(i).hasOnClickListeners()) {
                viewerPager.getChildAt(i).performClick();
            }
        }
        Intent playerIntent = shadowOf(viewer).getNextStartedActivity();
        assertEquals("http://localhost/v.mp4", playerIntent.getStringExtra("video_url"));

        // The started intent is reused with a position and rotation added, the extras that inline
        // zoom-out also sets.
        playerIntent.putExtra("back_point", 5000L).putExtra("video_rotation", 90);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, playerIntent).setup().get();
        layout();
        PLVideoTextureView video = player.findViewById(R.id.PLVideoTextureView);
        assertEquals("http://localhost/v.mp4", video.path);
        // The player seeks to back_point 5000 and turns rotation 90 into orientation 270, as the
        // inline player does.
        assertEquals(5000L, video.getCurrentPosition());
        assertTrue(video.isPlaying());
        assertEquals(270, video.displayOrientation);
    }
}
