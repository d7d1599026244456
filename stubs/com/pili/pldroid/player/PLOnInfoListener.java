/* Stand-in for Qiniu's PLDroidPlayer, which no registry serves: see widget/PLVideoTextureView. */
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
