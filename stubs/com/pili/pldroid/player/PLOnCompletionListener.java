/* Stand-in for Qiniu's PLDroidPlayer, which no registry serves: see widget/PLVideoTextureView. */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
