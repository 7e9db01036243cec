/*
 * Maps each media kind to its lowercase string value, such as TV to "channel".
 */
package lorririo.com.lpsplay.util

enum class MediaType(val value: String){
    VOD("vod"),
    TV("channel"),
    LIVE("live")
}
