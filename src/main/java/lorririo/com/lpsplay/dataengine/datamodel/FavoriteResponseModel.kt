/*
 * Pairs a status code with the favorite channels; the list stays null unless supplied.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class FavoriteResponseModel(
    var code: Int = 0,
    var data: List<FavoriteChannelModel>? = null
)
