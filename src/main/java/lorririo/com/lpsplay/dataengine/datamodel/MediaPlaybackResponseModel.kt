package lorririo.com.lpsplay.dataengine.datamodel

/**
 * data may be null; check it before reading any playback URL.
 */
data class MediaPlaybackResponseModel(val data: MediaPlaybackModel?, override var code: Int, override var message: String?) : BaseDataClass()
