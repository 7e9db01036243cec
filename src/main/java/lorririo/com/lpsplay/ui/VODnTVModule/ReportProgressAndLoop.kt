/*
 * While mediaPlayer is playing, this saves and posts the watched position in seconds and the
 * percentage watched; loop() runs in every case, so reporting repeats.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import lorririo.com.lpsplay.dataengine.datamodel.SharedData

fun ActivityVODPlayer.reportProgressAndLoop() {
    if (mediaPlayer?.isPlaying == true){
        val videoDuration = mediaPlayer?.duration ?: 100000L
        val totalSeconds = videoDuration/1000
        val currentPosition = exoplayerView.player?.currentPosition?.div(1000) ?: 1L
        // For example, a duration of 600000 ms gives 600 s, and a position of 150 s gives 25
        // percent.
        val percentageWatched =  ( currentPosition.toDouble() / totalSeconds.toDouble() * 100).toInt()
        SharedData.setLastWatchedProgress(percentageWatched,currentPosition)
        vm.postLastWatchResponse(channelID?:"", currentPosition.toInt(), percentageWatched)
    }
    loop()
}
