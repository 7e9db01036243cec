package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.datamodel.BaseDataClass

data class AlacarteResponseModel(
    override var code: Int,
    override var message: String?,
    var data: List<AlacarteGroup>?
) : BaseDataClass() {

    /**
     * Returns the first group whose groupID equals id; no match or null data gives null.
     */
    fun getAlacarteGroupFor(id:String?): AlacarteGroup? {
        try {
            return this.data?.first { it.groupID == id }
        }catch (ex:Exception){
            return null
        }
    }
}
