package com.obbetia.skyclientcenter.video.player;

import com.obbetia.skyclientcenter.video.AbstractVideoPlayer;
import com.obbetia.skyclientcenter.video.util.CommonUtils;

public class PlayerFactory {

	public static AbstractVideoPlayer createPlayer(boolean useSkyPlayer) {
		return createPlayerForSdk(CommonUtils.getSdkVersion(), useSkyPlayer);
	}

    /**
     * The Obbetia player is used only when requested and the SDK level is below 14. Example:
     * (true, 10) gives ObbetiaVideoPlayer, while (true, 14) gives AndroidMediaPlayer.
     */
    private static AbstractVideoPlayer createPlayerForSdk(final int sdkVersion, boolean useSkyPlayer){
        if(useSkyPlayer && sdkVersion < 14){
            return new ObbetiaVideoPlayer();
        }else{
            return new AndroidMediaPlayer();
        }
    }

}
