/*
 * Only the video part of a product is shown here: a source URL to play and a cover image URL, both
 * read-only.
 */
package com.ixdelin.mobile.module.common.models;

public class Product {

    public static class ProductVideo {
        private String sourceUrl;   // 视频地址
        private String coverUrl;    // 封面图片地址

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
