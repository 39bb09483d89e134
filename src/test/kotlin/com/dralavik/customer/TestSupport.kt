package com.dralavik.customer

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.webservice.response.LoginResponse
import com.sun.net.httpserver.HttpServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubApiServer
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the tests share: the stub API server (stubs/server) on the port of R.string.url, started once; the
 * host's part of starting the app; a user made through the API; waiting for I/O on the paused main looper.
 */
object TestSupport {
    /** Orders advance one status per step once paid (unassigned, dispatched, completed). */
    const val STEP_MILLIS = 3000L
    val outbox = File(System.getProperty("java.io.tmpdir"), "customer-test-sms-outbox.txt")
    private var server: StubApiServer? = null
    private var gateway: HttpServer? = null
    private val counter = AtomicInteger((System.currentTimeMillis() / 1000 % 100000).toInt())

    /**
     * Starts the server if this JVM has none yet, and WorkManager as the manifest's provider would. The statics
     * in which libraries keep the first test's Application are dropped first, so that view models and workers
     * read this test's preferences.
     */
    fun startApp() {
        for ((type, name) in listOf(ViewModelProvider.AndroidViewModelFactory::class.java to "sInstance",
                WorkManagerImpl::class.java to "sDefaultInstance", WorkManagerImpl::class.java to "sDelegatedInstance",
                AppInitializer::class.java to "sInstance", Trackers::class.java to "sInstance")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        val app = RuntimeEnvironment.getApplication()
        gateway?.stop(0)
        gateway = null
        if (server == null) {
            outbox.delete()
            val port = Uri.parse(app.getString(R.string.url)).port
            server = try {
                StubApiServer.start(port, outbox.path, STEP_MILLIS)
            } catch (e: BindException) {
                throw IllegalStateException("port $port is taken: stop the stub server that runs there", e)
            }
        }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    /**
     * Takes the stub server down until the next [startApp] starts a new one, with none of the old data: then
     * nothing answers on its port, or with [gatewayPage] a gateway with no server behind it, with its HTML page.
     */
    fun serverDown(gatewayPage: Boolean = false) {
        server?.stop()
        server = null
        if (!gatewayPage) return
        val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url)).port
        gateway = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { ex ->
                val page = "<html><body><h1>502 Bad Gateway</h1></body></html>".toByteArray()
                ex.responseHeaders.set("Content-Type", "text/html")
                ex.sendResponseHeaders(502, page.size.toLong())
                ex.responseBody.use { it.write(page) }
            }
            start()
        }
    }

    /**
     * Holds back the I/O that [request] hands to Schedulers.io(), as a slow network would, until [leave] has
     * run; then lets it run and the main looper deliver what it answers.
     */
    fun leaveMidRequest(request: () -> Unit, leave: () -> Unit) {
        val held = ArrayList<Runnable>()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { held.add(it) } }
        try {
            request()
            idleUntil { held.isNotEmpty() }
            leave()
        } finally {
            RxJavaPlugins.reset()
        }
        held.forEach { it.run() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper, its clock 100 ms a turn, until [done] holds, while the app's I/O threads work. */
    fun idleUntil(timeoutMillis: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMillis ms")
            Thread.sleep(20)
        }
    }

    fun newPhone() = "+6012" + String.format("%07d", counter.incrementAndGet())

    /** The last code that the stub's SMS outbox holds for [phone]. */
    fun lastCode(phone: String): String =
        outbox.readLines().last { it.startsWith("$phone\t") }.substringAfter('\t').trim()

    /** Registers and verifies a user through the API; the password is "secret12". */
    fun newUser(name: String = "Test User"): LoginResponse {
        val api = ApiClient.apiEndpoint
        val phone = newPhone()
        val email = "u${phone.takeLast(7)}@example.com"
        api.register("en", name, phone, email, "secret12", "one_signal", "device", "android", "token").blockingFirst()
        api.verifyCode("en", phone, lastCode(phone)).blockingFirst()
        return api.login("en", phone, null, "secret12").blockingFirst()
    }

    /** Stores the session as LoginActivity does, so that the app starts logged in. */
    fun signIn(user: LoginResponse = newUser()): LoginResponse {
        val prefs = PreferenceHelper.customPrefs(RuntimeEnvironment.getApplication(), Constant.PREF_NAME)
        PreferenceHelper[prefs, "id"] = user.id
        PreferenceHelper[prefs, "name"] = user.name
        PreferenceHelper[prefs, "phone"] = user.phone
        PreferenceHelper[prefs, "email"] = user.email ?: ""
        PreferenceHelper[prefs, "token"] = user.token
        PreferenceHelper[prefs, "isLogin"] = true
        return user
    }

    /** Every text that [activity] shows, in view order. */
    fun shownText(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}

fun Activity.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)

fun Activity.tap(id: Int) = requireViewById<View>(id).performClick()

/** The message of the latest dialog. */
fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()
