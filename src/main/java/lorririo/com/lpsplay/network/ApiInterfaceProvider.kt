package lorririo.com.lpsplay.network

/**
 * Used as a function: each invoke asks the shared ApiClient.apiClient to create an ApiInterface
 * implementation.
 */
internal object ApiInterfaceProvider : () -> ApiInterface {
    override fun invoke(): ApiInterface {
        return ApiClient.apiClient.create(ApiInterface::class.java)
    }
}
