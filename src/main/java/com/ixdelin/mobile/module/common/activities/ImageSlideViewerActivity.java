/*
 * Builds a full-screen pager of images in code, with no layout file. Each page is an ImageView
 * made when the pager asks for it, loaded at original size through UrlHelper and ImageLoadHelper,
 * and removed again when the pager lets it go. The adapter is set before setCurrentItem, so the
 * start page is applied to a pager that already has its pages, and the pager becomes the content
 * view last.
 */
package com.ixdelin.mobile.module.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdelin.mobile.module.common.R;
import com.ixdelin.mobile.module.common.utils.ImageLoadHelper;
import com.ixdelin.mobile.module.common.utils.UrlHelper;

import java.util.List;

/**
 * Full-screen pictures of the extra "pics", swiped in a pager opened at "position". With a video
 * URL in "videos", page 0 is its cover and a tap on it opens the full-screen player.
 */
public class ImageSlideViewerActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> pictureUrls = getIntent().getStringArrayListExtra("pics");
        final String videoUrl = getIntent().getStringExtra("videos");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the picture list alone; a video adds no page of its own but
                // rides on the picture of page 0.
                return pictureUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageSlideViewerActivity.this);
                // Width -1 makes UrlHelper return the original image URL without w and h
                // parameters; the same drawable stands in while loading and on failure.
                ImageLoadHelper.with(ImageSlideViewerActivity.this)
                        .load(UrlHelper.getImageUrl(ImageSlideViewerActivity.this, pictureUrls.get(position), -1, 0))
                        .placeholder(R.drawable.def_item_details)
                        .error(R.drawable.def_item_details)
                        .into(imageView);
                // Only page 0 gets a tap listener, and only when a video URL came in; every other
                // page stays a plain image.
                if (position == 0 && !TextUtils.isEmpty(videoUrl)) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ImageSlideViewerActivity.this, VideoPlayerActivity.class);
                            intent.putExtra("video_url", videoUrl);
                            startActivity(intent);
                        }
                    });
                }
                // The view must be added to the container and also returned as the page key, since
                // isViewFromObject compares the two by identity.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
