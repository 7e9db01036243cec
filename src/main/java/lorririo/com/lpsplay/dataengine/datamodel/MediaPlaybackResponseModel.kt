/*
 * Wraps optional playback details with a status code and message; data is read-only.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class MediaPlaybackResponseModel(val data: MediaPlaybackModel? = null, override var code: Int = 0, override var message: String? = null) : BaseDataClass()
