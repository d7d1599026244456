/* Stand-in for Qiniu's PLDroidPlayer, which no registry serves: see widget/PLVideoTextureView. */
package com.pili.pldroid.player;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/** What a video view tells its playback bar: which player it follows, and that playback started. */
public interface PLMediaController {
    void setMediaPlayer(PLVideoTextureView player);

    void show();
}
