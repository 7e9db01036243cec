/*
 * Holds a response status code, an optional message and an optional list of string-to-string maps.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class CategoriesResponseModel(override var code: Int = 0,
                                   override var message: String? = null,
                                   var list:List<HashMap<String,String>>? = null) : BaseDataClass()
{
}
