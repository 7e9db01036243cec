/*
 * Builds the dashboard in code: the activity_main layout is inflated into a new DrawerLayout, a
 * NavigationView carrying the drawer menu and header is added at the start edge, and the drawer
 * becomes the content view. HomeFragment is placed in nav_host_fragment on first creation only.
 * The header is refilled from the stored user and SharedData's wallet figures on every resume and
 * again after logout. Menu taps close the drawer and open screens, some of them only after a
 * checkLogin gate, and back closes an open drawer before leaving.
 */
package lorririo.com.lpsplay.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.databinding.NavHeaderMainBinding
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.ui.favorite.ActivityFavorite
import lorririo.com.lpsplay.ui.home.HomeFragment
import lorririo.com.lpsplay.ui.language.ActivityLanguage
import lorririo.com.lpsplay.ui.myAccount.MyAccountActivity
import lorririo.com.lpsplay.ui.myIPTV.ActivityMyIPTV
import lorririo.com.lpsplay.ui.recent.ActivityRecentChannel
import lorririo.com.lpsplay.ui.referral.ActivityReferral
import lorririo.com.lpsplay.ui.settings.SettingsActivity
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.showAlert

/**
 * The dashboard: HomeFragment in activity_main's nav_host_fragment, and a drawer (swiped in from
 * the start edge) with the activity_main_drawer menu under the nav_header_main header. The drawer
 * is built here around the layout, as no drawer or navigation view id exists.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate before anything else; onNavigationItemSelected and onBackPressed rely on it
     * being initialised.
     */
    private lateinit var drawerLayout: DrawerLayout
    /**
     * Kept so setUpHeader can refresh the header texts on every resume and after logout.
     */
    private lateinit var header: NavHeaderMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        drawerLayout = DrawerLayout(this)
        // The main layout becomes a child with no gravity, which DrawerLayout lays out as content,
        // while the navigation view added later carries Gravity.START and becomes the drawer.
        layoutInflater.inflate(R.layout.activity_main, drawerLayout, true)
        val navigationView = NavigationView(this)
        navigationView.inflateMenu(R.menu.activity_main_drawer)
        navigationView.setNavigationItemSelectedListener(this)
        header = NavHeaderMainBinding.bind(navigationView.inflateHeaderView(R.layout.nav_header_main))
        header.rechargeButton.setOnClickListener {
            startActivity(Intent(this, MyAccountActivity::class.java))
        }
        // Width wraps the navigation view's content and height fills the screen; Gravity.START is
        // what makes this child the drawer that GravityCompat.START opens and closes.
        drawerLayout.addView(navigationView, DrawerLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START))
        setContentView(drawerLayout)

        // On re-creation the fragment manager restores the fragment itself
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, HomeFragment())
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        setUpHeader()
    }

    // Same values as the My IPTV header; a guest gets empty texts.
    private fun setUpHeader() {
        val userInfo = UserAuthInfo().getUserInfo()
        // firstOrNull covers an empty name, leaving the initial blank instead of throwing.
        header.userNameInitial.text = userInfo?.name?.firstOrNull()?.uppercase() ?: ""
        header.headerName.text = userInfo?.name ?: ""
        header.headerEmail.text = userInfo?.email ?: ""
        // Balance is rounded half-up to two places, e.g. 123.456 shows as "₹ 123.46"; for a guest
        // both wallet lines stay empty.
        header.userBalance.text = if (userInfo == null) "" else "₹ ".plus(SharedData.roundTo(SharedData.currentBalance, 2))
        // accountExpiryDate gives " -- " when no subscription charge applies.
        header.userAccountExpiry.text = if (userInfo == null) "" else SharedData.accountExpiryDate()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawerLayout.closeDrawer(GravityCompat.START)
        when (item.itemId) {
            // Opens VOD by clicking the VOD view in the current layout; when no view with that id
            // is on screen, the ?. makes the tap do nothing.
            R.id.nav_vod -> findViewById<View>(R.id.VOD)?.performClick()
            R.id.nav_language -> startSignedIn(ActivityLanguage::class.java)
            R.id.nav_recent_channels -> startActivity(Intent(this, ActivityRecentChannel::class.java))
            R.id.nav_favorite -> startSignedIn(ActivityFavorite::class.java)
            R.id.nav_referral -> startSignedIn(ActivityReferral::class.java)
            R.id.nav_rmy_iptv -> startSignedIn(ActivityMyIPTV::class.java)
            R.id.nav_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            R.id.nav_contact -> startActivity(Intent(this, ContactUsActivity::class.java))
            // After the user confirms, logOut runs and the header is refilled at once, so it
            // reflects whatever user info remains without waiting for a resume.
            R.id.nav_logout -> showAlert("Are you sure, you want to log out", true) {
                if (it) {
                    logOut()
                    setUpHeader()
                }
            }
        }
        // Returning false leaves the tapped item unselected in the drawer.
        return false
    }

    // A screen that needs a signed-in user; a guest is sent to log in, as Settings' rows do
    private fun startSignedIn(screen: Class<*>) {
        // The screen opens only when checkLogin returns false.
        if (!checkLogin()) startActivity(Intent(this, screen))
    }

    override fun onBackPressed() {
        // Back first closes an open drawer; only with it closed does the activity handle back as
        // usual.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
