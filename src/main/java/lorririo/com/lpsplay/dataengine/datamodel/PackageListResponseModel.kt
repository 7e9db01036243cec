/*
 * Holds an optional RechargePackage array with code and message; no parameter has a default.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class PackageListResponseModel(override var code: Int, override var message: String?, val data: Array<RechargePackage>?):BaseDataClass()
