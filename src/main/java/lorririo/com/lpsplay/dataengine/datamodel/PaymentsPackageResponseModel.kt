package lorririo.com.lpsplay.dataengine.datamodel

/**
 * The data list may be null, not just empty, so check before iterating.
 */
data class PaymentsPackageResponseModel(
    override var code: Int,
    override var message: String?,
    var data: List<Payments>?
) : BaseDataClass()
