/*
 * Static slots holding a primary and a secondary PlaybackController; the secondary wins when both
 * are set, and releaseAll releases and clears both.
 */
package com.obbetia.video.aiqiyi;

public class PlayerHolder {
    public static PlaybackController primaryPlayer;
    public static PlaybackController secondaryPlayer;

    public static void setPrimaryPlayer(PlaybackController player) {
        primaryPlayer = player;
    }

    public static void setSecondaryPlayer(PlaybackController player) {
        secondaryPlayer = player;
    }

    public static PlaybackController getPrimaryPlayer() {
        return primaryPlayer;
    }

    public static PlaybackController getSecondaryPlayer() {
        return secondaryPlayer;
    }

    /**
     * Returns null only when neither slot is set.
     */
    public static PlaybackController getActivePlayer() {
        return getSecondaryPlayer() != null ? getSecondaryPlayer() : getPrimaryPlayer();
    }

    public static void releaseAll() {
        // Releases the secondary before the primary and nulls each slot after release, so a second
        // call does nothing.
        if (secondaryPlayer != null) {
            secondaryPlayer.release();
            secondaryPlayer = null;
        }
        if (primaryPlayer != null) {
            primaryPlayer.release();
            primaryPlayer = null;
        }
    }
}
