/*
 * Extends BaseDataClass with a Payments list; code defaults to zero, the rest to null.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class PaymentsPackageResponseModel(
    override var code: Int = 0,
    override var message: String? = null,
    var data: List<Payments>? = null
) : BaseDataClass()
