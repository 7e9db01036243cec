package lorririo.com.lpsplay

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.util.Utility

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun logInStoresSessionAndProfile() {
        AppHost.server()
        val s = AppHost.signIn()
        assertNotNull(Utility().fetchProperty("Session_Cookie"))
        assertEquals(s.subProfileId, Utility().getSubProfileId())
        assertNotNull(SharedData.activeSubscriptions)
    }
}
