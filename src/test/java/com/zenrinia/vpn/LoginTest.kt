/*
 * Robolectric tests of the account screens against the test backend: the login form's checks,
 * where a login lands for verified and unverified users, a wrong password, password reset, email
 * verification and account deletion. Every test starts from a fresh install and waits for the
 * 32-character encryption key before any request. The login form takes two steps: the button first
 * accepts the email and shows the password card, then submits password and terms. The backend
 * records each call by name, so tests check which requests were made and in what order.
 */
package com.zenrinia.vpn

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.login.ForgotPasswordActivity
import com.zenrinia.vpn.login.LoginActivity
import com.zenrinia.vpn.login.VerificationActivity
import com.zenrinia.vpn.newdesign.activtiy.MainActivityNew
import com.zenrinia.vpn.newdesign.activtiy.ui.SplashActivity
import com.zenrinia.vpn.newdesign.kp.delete_account.DeleteAccountActivity
import com.zenrinia.vpn.start.AppDriver
import com.zenrinia.vpn.start.AppDriver.backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class LoginTest {
    companion object {
        /**
         * Starts the test servers once for the whole class.
         */
        @BeforeClass
        @JvmStatic
        fun servers() = AppDriver.startServers()
    }

    private val prefs get() = MainApplication.sharedPref

    @Before
    fun appStarted() {
        AppDriver.freshInstall()
        // Requests to the backend depend on this key, so no test starts before it is stored.
        assertTrue(AppDriver.waitUntil { prefs.getStringDetail("PREFS_ENCRYPTION_KEY").length == 32 })
    }

    /**
     * Text of the latest toast, or null when none was shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * With a null password only the email step runs; terms defaults to accepted.
     */
    private fun fillIn(login: LoginActivity, email: String, password: String?, terms: Boolean = true) {
        login.findViewById<EditText>(R.id.etEmail).setText(email)
        login.findViewById<View>(R.id.btnLogin).performClick()
        if (password != null) {
            login.findViewById<EditText>(R.id.etPassword).setText(password)
            login.findViewById<CheckBox>(R.id.cbTerms).isChecked = terms
            login.findViewById<View>(R.id.btnLogin).performClick()
        }
    }

    /**
     * Class name of the next started screen, waiting up to 10 seconds; null when none starts.
     */
    private fun landing(): String? = AppDriver.awaitStartedIntent(10000)?.component?.className

    @Test
    fun eachLoginCheckHasItsMessage() {
        val login = AppDriver.launch(LoginActivity::class.java)
        val button = login.findViewById<View>(R.id.btnLogin)
        // An empty email is refused before anything else is checked.
        button.performClick()
        assertEquals("Please enter your email address", toast())
        fillIn(login, "alice@", null)
        assertEquals("Please enter a valid email address", toast())
        fillIn(login, "alice@example.com", null)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.cvPassword).visibility)
        // With the password card shown, an empty password gets its own message.
        button.performClick()
        assertEquals("Please enter your password", toast())
        // Five characters is one short of the six-character minimum.
        fillIn(login, "alice@example.com", "12345")
        assertEquals("Password must be at least 6 characters", toast())
        fillIn(login, "alice@example.com", "secret123", terms = false)
        assertEquals("Please accept the Terms and Privacy Policy", toast())
    }

    @Test
    fun aVerifiedUserLogsInToTheMainScreen() {
        fillIn(AppDriver.launch(LoginActivity::class.java), "alice@example.com", "secret123")
        assertEquals(MainActivityNew::class.java.name, landing())
        assertTrue(prefs.getStringDetail("PREFS_AUTH_TOKEN").startsWith("Bearer "))
        assertTrue(prefs.getBooleanDetail("PREFS_IS_APP_LOGIN"))
        // calls() holds exactly these two requests in this order, so nothing else reached the
        // backend.
        assertEquals(listOf("login", "set-wholesaler-user"), backend.calls())
    }

    @Test
    fun anUnverifiedUserIsSentToVerification() {
        fillIn(AppDriver.launch(LoginActivity::class.java), "bob@example.com", "secret123")
        // This user is not verified yet, so login leads to the verification screen.
        assertEquals(VerificationActivity::class.java.name, landing())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        fillIn(AppDriver.launch(LoginActivity::class.java), "alice@example.com", "wrong-password")
        // The backend's own message is shown as it is, and the login flag stays false.
        assertTrue(AppDriver.waitUntil { toast() == "The e-mail or password is incorrect" })
        assertFalse(prefs.getBooleanDetail("PREFS_IS_APP_LOGIN"))
    }

    @Test
    fun forgotPasswordForAKnownAndAnUnknownEmail() {
        val screen = AppDriver.launch(ForgotPasswordActivity::class.java)
        screen.findViewById<EditText>(R.id.edtEmail).setText("nobody@example.com")
        screen.findViewById<View>(R.id.btnSend).performClick()
        assertTrue(AppDriver.waitUntil { toast() == "No account was found for nobody@example.com" })
        // An unknown email keeps the screen open; a known one shows the sent message and then
        // closes it.
        assertFalse(screen.isFinishing)
        screen.findViewById<EditText>(R.id.edtEmail).setText("alice@example.com")
        screen.findViewById<View>(R.id.btnSend).performClick()
        assertTrue(AppDriver.waitUntil { toast() == "A link to reset your password was sent to alice@example.com" })
        assertTrue(AppDriver.waitUntil { screen.isFinishing })
    }

    @Test
    fun alreadyVerifiedAfterTheBackendMarksTheUserVerified() {
        fillIn(AppDriver.launch(LoginActivity::class.java), "bob@example.com", "secret123")
        val intent = AppDriver.awaitStartedIntent()!!
        // Launched with the intent login started, so the screen gets that intent's extras.
        val verification = AppDriver.launch(VerificationActivity::class.java, intent)
        // not verified yet: the dialog says so and offers to resend
        verification.findViewById<View>(R.id.tvAlreadyVerify).performClick()
        // Waits for a dialog that has a resend button, which tells the not-verified dialog from
        // any other.
        assertTrue(AppDriver.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnResend) != null })
        val notVerified = ShadowDialog.getLatestDialog()
        assertEquals("Your e-mail address is not verified yet", notVerified.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Cancel", notVerified.findViewById<TextView>(R.id.btnCancel).text.toString())
        assertEquals("Resend Email", notVerified.findViewById<TextView>(R.id.btnResend).text.toString())
        notVerified.findViewById<View>(R.id.btnCancel).performClick()
        backend.verifyEmail("bob@example.com")
        verification.findViewById<View>(R.id.tvAlreadyVerify).performClick()
        // Once verified, "already verified" calls autologin, which stores user data showing the
        // verification and a Bearer token.
        assertTrue(AppDriver.waitUntil { backend.calls().contains("autologin") })
        assertTrue(AppDriver.waitUntil { prefs.getStringDetail("PREFS_USER_DATA").contains("\"email_verification_status\":true") })
        assertTrue(prefs.getStringDetail("PREFS_AUTH_TOKEN").startsWith("Bearer "))
    }

    @Test
    fun aDeletedAccountsTokenIsRefused() {
        fillIn(AppDriver.launch(LoginActivity::class.java), "alice@example.com", "secret123")
        landing()
        // Kept to be tried again after the account is gone.
        val token = prefs.getStringDetail("PREFS_AUTH_TOKEN")
        val screen = AppDriver.launch(DeleteAccountActivity::class.java)
        screen.findViewById<View>(R.id.btnDelete).performClick()
        // The backend gets delete-account, the login flag clears and the backend no longer knows
        // the user.
        assertTrue(AppDriver.waitUntil { backend.calls().contains("delete-account") })
        assertTrue(AppDriver.waitUntil { !prefs.getBooleanDetail("PREFS_IS_APP_LOGIN") })
        assertTrue(backend.user("alice@example.com") == null)
        // the app goes on as a guest
        assertTrue(AppDriver.waitUntil { backend.calls().contains("guest-login") && prefs.getStringDetail("PREFS_AUTH_TOKEN") != token })
        // the old session no longer opens
        prefs.setStringDetail("PREFS_APP_OLD_VERSION", "1.0")
        prefs.setStringDetail("PREFS_AUTH_TOKEN", token)
        AppDriver.launch(SplashActivity::class.java)
        assertTrue(AppDriver.waitUntil { prefs.getStringDetail("PREFS_AUTH_TOKEN").isEmpty() })
    }
}
