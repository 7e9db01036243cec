package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Shared code and message fields that the response checks read.
 */
abstract class BaseDataClass {
    open abstract var code: Int
    open abstract var message: String?
}
