/*
 * Response with code, message and a list of a la carte groups.
 */
package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.datamodel.BaseDataClass

data class AlacarteResponseModel(
    override var code: Int = 0,
    override var message: String? = null,
    var data: List<AlacarteGroup>? = null
) : BaseDataClass() {

    fun getAlacarteGroupFor(id:String?): AlacarteGroup? {
        // A groupID with no match makes first throw, and the catch returns null; null data also
        // yields null.
        try {
            return this.data?.first { it.groupID == id }
        }catch (ex:Exception){
            return null
        }
    }
}
