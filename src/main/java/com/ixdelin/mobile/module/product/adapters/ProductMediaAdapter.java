/*
 * Pager adapter for a product's media gallery, made of picture pages plus an optional inline video
 * page in front. When the first video entry has a source URL, the constructor inserts its cover
 * URL at index 0 of the picture list and keeps the full video URL. Page 0 then shows a cover
 * layout whose play button builds the PLVideoTextureView player and its listeners on the first
 * tap. Tapping any page image opens ImageSlideViewerActivity. The host drives the player through
 * pauseVideo, resumeVideo and stopVideo, which return early while no player exists.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.activities.ImageSlideViewerActivity;
import com.ixdelin.mobile.module.common.activities.VideoPlayerActivity;
import com.ixdelin.mobile.module.common.utils.ErrorToaster;
import com.ixdelin.mobile.module.common.utils.ImageLoadHelper;
import com.ixdelin.mobile.module.common.utils.UrlHelper;
import com.ixdelin.mobile.module.common.models.Product;
import com.ixdelin.mobile.module.common.widget.SquareImageView;
import com.ixdelin.mobile.module.common.widget.VideoMediaController;
import com.ixdelin.mobile.module.product.ProductResources;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class ProductMediaAdapter extends PagerAdapter {

    private Context context;
    /**
     * This is the caller's own list object, cast to ArrayList because putStringArrayListExtra
     * needs one; any other List type throws ClassCastException here, and the cover insert below
     * changes the caller's list too.
     */
    private ArrayList<String> pictureUrls;
    private String videoUrl;

    /**
     * Null until the first tap on the play button; the public pause, resume and stop methods
     * return early while it is null.
     */
    private PLVideoTextureView videoView;
    private VideoMediaController mediaController;
    private ImageButton playPauseButton;
    private View coverLayout;
    /**
     * Set after the first size callback, so later size changes only update videoWidth and
     * videoHeight and leave the layout as it is.
     */
    private boolean videoSizeApplied;
    /**
     * True only when pauseVideo paused a playing video; the on-screen pause button never sets it,
     * so resumeVideo will not restart a video the user paused with that button.
     */
    private boolean pausedByUser;
    private int videoWidth;
    private int videoHeight;
    /**
     * Rotation in degrees from the player's info event, 0 until one is reported; it drives the
     * display orientation and the width-height swap in the size fit.
     */
    private int videoRotation = 0;

    public ProductMediaAdapter(Context context, List<String> pictureUrls, List<Product.ProductVideo> videoUrls) {
        this.context = context;
        this.pictureUrls = (ArrayList<String>) pictureUrls;
        // Only the first video is used, and only when its source URL is non-empty; otherwise
        // videoUrl stays null and every page is a plain picture.
        if (videoUrls != null && videoUrls.size() > 0 && !TextUtils.isEmpty(videoUrls.get(0).getSourceUrl())) {
            // Inserting at index 0 shifts every picture by one, so getCount and all page positions
            // include the cover page.
            this.pictureUrls.add(0, UrlHelper.getFullUrl(videoUrls.get(0).getCoverUrl()));
            this.videoUrl = UrlHelper.getFullUrl(videoUrls.get(0).getSourceUrl());
        }
    }

    public void pauseVideo() {
        if (videoView == null) {
            return;
        }
        // When nothing is playing, pausedByUser keeps its previous value.
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByUser = true;
        }
    }

    public void resumeVideo() {
        if (videoView == null) {
            return;
        }
        if (pausedByUser) {
            videoView.start();
            pausedByUser = false;
        }
    }

    public void stopVideo() {
        if (videoView == null) return;
        // videoView is kept after stopping, so a later play tap skips setup and calls start on the
        // same view.
        videoView.stopPlayback();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // coverLayout is removed here but kept in its field, so when page 0 is created again the
        // same view, with any player inside it, is added back.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pictureUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Shared by the cover and the picture pages; it sends the slide viewer the whole URL list,
        // including any cover at index 0, plus the video URL and the tapped position.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImageSlideViewerActivity.class);
                intent.putStringArrayListExtra("pics", pictureUrls);
                intent.putExtra("videos", videoUrl);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        };
        if (position == 0 && !TextUtils.isEmpty(videoUrl)) {
            // Inflated once and reused, so a player that was already built survives page 0 being
            // destroyed and created again.
            if (coverLayout == null) {
                coverLayout = LayoutInflater.from(context).inflate(ProductResources.Layouts.mcommon_video_cover_and_play_layout, null, false);
            }
            final SquareImageView coverView = (SquareImageView) coverLayout.findViewById(ProductResources.Ids.cover);
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = pictureUrls.get(position);
            ImageLoadHelper.with(context)
                    .load(UrlHelper.getImageUrl(context, url, -1, 0))
                    .cache(true)
                    .placeholder(ProductResources.Drawables.def_item_details)
                    .error(ProductResources.Drawables.def_item_details)
                    .into(coverView);
            coverView.setOnClickListener(onClickListener);
            coverLayout.findViewById(ProductResources.Ids.cover_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setup runs only once; after that, taps go straight to the start call at the
                    // end.
                    if (videoView == null) {
                        // Hides the cover part and shows the player area, both inside the same
                        // layout.
                        coverLayout.findViewById(ProductResources.Ids.video_cover).setVisibility(View.GONE);
                        coverLayout.findViewById(ProductResources.Ids.video_area).setVisibility(View.VISIBLE);
                        videoView = (PLVideoTextureView) coverLayout.findViewById(ProductResources.Ids.PLVideoTextureView);
                        videoView.setDisplayAspectRatio(2);
                        SeekBar seekBar = (SeekBar) coverLayout.findViewById(ProductResources.Ids.mlive_playback_seekbar);
                        TextView playedTimeText = (TextView) coverLayout.findViewById(ProductResources.Ids.mlive_playback_played_time);
                        TextView endText = (TextView) coverLayout.findViewById(ProductResources.Ids.mlive_playback_time);
                        mediaController = new VideoMediaController(seekBar, playedTimeText, endText);
                        videoView.setMediaController(mediaController);

                        videoView.setOnCompletionListener(new PLOnCompletionListener() {
                            @Override
                            public void onCompletion() {
                                ErrorToaster.log("=========onCompletion");
                            }
                        });
                        videoView.setOnPreparedListener(new PLOnPreparedListener() {
                            @Override
                            public void onPrepared(int preparedTime) {
                                ErrorToaster.log("=========onPrepared====" + preparedTime);
                                // Starts playback automatically once the path set by setVideoPath
                                // below has been prepared.
                                videoView.start();
                            }
                        });
                        videoView.setOnInfoListener(new PLOnInfoListener() {
                            @Override
                            public void onInfo(int what, int extra) {
                                ErrorToaster.log("=========setOnInfoListener=====i:" + what + "=====i1" + extra);
                                // 10001: the video's rotation is reported in extra
                                if (what == 10001) {
                                    ErrorToaster.log("=========setOnInfoListener=====i:" + what + "=====i1" + extra);
                                    videoRotation = extra;
                                    if (videoRotation != 0) {
                                        // Turns the display back against the reported rotation: a
                                        // rotation of 90 gives setDisplayOrientation(270).
                                        videoView.setDisplayOrientation(360 - videoRotation);
                                    }

                                }
                            }
                        });
                        videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(int width, int height) {
                                ErrorToaster.log("=========setOnVideoSizeChangedListener=====i:" + width + "=====i1" + height);
                                videoWidth = width;
                                videoHeight = height;
                                // After the first fit, only the stored size changes and the layout
                                // params stay as they are.
                                if (videoSizeApplied) return;
                                // The bounds are the player's current width and the cover view's
                                // height.
                                int layoutWidth = videoView.getWidth();
                                int layoutHeight = coverView.getHeight();
                                int newWidth;
                                int newHeight;
                                ErrorToaster.log("=========setOnVideoSizeChangedListener=====width:" + layoutWidth + "=====height" + layoutHeight);
                                // For a rotation of 90 or 270 the video's width and height swap
                                // roles in the fit.
                                if (videoRotation % 180 != 0) {
                                    // Rotated example: bounds 1080x1080 and a 1920x1080 stream
                                    // give 1080*1080 = 1166400, which is not above 1080*1920 =
                                    // 2073600, so the height stays 1080 and the width becomes
                                    // 1166400/1920 = 607.
                                    if (layoutHeight * height > layoutWidth * width) {
                                        newHeight = layoutWidth * width / height;
                                        newWidth = layoutWidth;
                                    } else {
                                        newWidth = layoutHeight * height / width;
                                        newHeight = layoutHeight;
                                    }
                                } else {
                                    // Fits the video inside the bounds at its aspect ratio by
                                    // comparing cross products instead of dividing. Example:
                                    // bounds 1080x1080 and video 1920x1080 give 1080*1920 =
                                    // 2073600 above 1080*1080 = 1166400, so the width stays 1080
                                    // and the height becomes 1166400/1920 = 607 with integer
                                    // division.
                                    if (layoutHeight * width > layoutWidth * height) {
                                        newHeight = layoutWidth * height / width;
                                        newWidth = layoutWidth;
                                    } else {
                                        newWidth = layoutHeight * width / height;
                                        newHeight = layoutHeight;
                                    }
                                }
                                // The cast requires the player's parent to be a RelativeLayout;
                                // the width and height are written into the existing params
                                // object.
                                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                                param.width = newWidth;
                                param.height = newHeight;
                                ErrorToaster.log("=========setOnVideoSizeChangedListener=====newWidth:" + newWidth + "=====newHeight" + newHeight);
                                videoSizeApplied = true;
                            }
                        });
                        videoView.setOnErrorListener(new PLOnErrorListener() {
                            @Override
                            public boolean onError(int errorCode) {
                                ErrorToaster.log("=========setOnErrorListener======i:" + errorCode);
                                switch (errorCode) {
                                    case -5:
                                    case -4:
                                    case -2:
                                        // restart playback
                                        videoView.stopPlayback();
                                        videoView.start();
                                        break;
                                    case -3:
                                        break;
                                    default:
                                        // Any error code not listed above is reported to the user
                                        // as an unsupported video.
                                        ErrorToaster.showToast(context, ProductResources.Strings.video_not_support);
                                        break;
                                }
                                return false;
                            }
                        });
                        playPauseButton = (ImageButton) coverLayout.findViewById(ProductResources.Ids.mlive_playback_pause);
                        playPauseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles on the player's actual state and swaps the icon to match
                                // it.
                                if (videoView.isPlaying()) {
                                    videoView.pause();
                                    playPauseButton.setImageResource(ProductResources.Drawables.ic_live_play);
                                } else {
                                    videoView.start();
                                    playPauseButton.setImageResource(ProductResources.Drawables.ic_live_suspend);
                                }
                            }
                        });
                        coverLayout.findViewById(ProductResources.Ids.mlive_playback_zoomOut).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the inline player's current position as back_point, along
                                // with the last reported size and rotation, to the full-screen
                                // player.
                                Intent intent = new Intent(context, VideoPlayerActivity.class);
                                intent.putExtra("video_url", videoUrl);
                                intent.putExtra("back_point", videoView.getCurrentPosition());
                                intent.putExtra("video_width", videoWidth);
                                intent.putExtra("video_height", videoHeight);
                                intent.putExtra("video_rotation", videoRotation);
                                context.startActivity(intent);
                            }
                        });
                        videoView.setVideoPath(videoUrl);
                    }
                    // Runs on every tap, so tapping play after setup calls start again on the
                    // existing player.
                    videoView.start();
                }
            });

            container.addView(coverLayout);
            return coverLayout;
        } else {
            // Picture pages are built fresh on each call, unlike the reused cover layout.
            SquareImageView imageView = new SquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = pictureUrls.get(position);
            ImageLoadHelper.with(context)
                    .load(UrlHelper.getImageUrl(context, url, -1, 0))
                    .cache(true)
                    .placeholder(ProductResources.Drawables.def_item_details)
                    .error(ProductResources.Drawables.def_item_details)
                    .into(imageView);
            imageView.setOnClickListener(onClickListener);
            container.addView(imageView);

            return imageView;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }
}
