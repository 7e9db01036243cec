// Stand-in for the app's own server (network/ApiInterface.kt, base PROD_BASEURL) and for the two
// Razorpay REST lookups ServiceRequest makes. The real server can't be had, so this one does the
// work itself, in memory: accounts, sessions, sub-profiles, catalogue (from stubs/server/catalogue.json),
// favourites, progress, ratings, wallet, subscriptions, payments. Paths and JSON keys follow the app's
// request/response models. Every reply is HTTP 200 with a body `code` (200 = success).
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import java.time.Clock
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64

class User(val id: String, var name: String, val phone: String, val email: String, var password: String,
           val agentCode: String?, var lastUpdated: LocalDateTime) {
    var balance = 0.0
    var phoneVerified = false
    var deviceToken: String? = null
    var loginOtp: String? = null
    val profiles = mutableListOf<Profile>()
    val subs = mutableListOf<Sub>()
}

class Profile(val id: String, var name: String, var avatarId: String, val isDefault: Boolean) {
    val favourites = LinkedHashSet<String>()
    val progress = mutableMapOf<String, Pair<Int, Int>>() // videoId -> (watchedTime, watchedPercentage)
}

/** kind: "group", "channel" (live or VOD item) or "event". */
class Sub(val id: String, val kind: String, val refId: String, val name: String?, val logo: String?,
          val price: Int, val start: LocalDateTime, val end: LocalDateTime)

/** A recorded payment. method/card are what the Razorpay lookups answer; tests may set them. */
class Payment(val id: String, val user: User, val amount: Double, val date: LocalDateTime) {
    var method: String? = null
    var card: Map<String, String?>? = null
}

/** An SMS the server "sent". otp is set when the server made the code itself. */
data class Sms(val to: String, val templateId: String?, val variable1: String?, val variable2: String?,
               val otp: String?, val time: LocalDateTime)

object StubServer {
    const val COOKIE = "LPSSESSION"
    private const val EXPIRED = "You are not authorized user"
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val random = SecureRandom()
    private var server: HttpServer? = null

    /** "http://127.0.0.1:PORT/" once started. */
    var baseUrl = ""; private set
    val port get() = server?.address?.port ?: 0
    /** The payment configuration's isFake. Off, as the billing rule wants; only a test may turn it on. */
    @Volatile var paymentIsFake = false
    /** Time source for wallet deductions and subscription validity; a test may shift it. */
    @Volatile var clock: Clock = Clock.systemDefaultZone()
    /** Catalogue file, relative to the working directory (the project root under Maven). */
    var catalogueFile = File(System.getProperty("lpsplay.catalogue", "stubs/server/catalogue.json"))

    private lateinit var cat: JsonObject
    private val users = mutableListOf<User>()
    private val sessions = mutableMapOf<String, User>()
    private val resets = mutableMapOf<String, Pair<User, String>>() // token -> (user, otp)
    private val ratings = mutableMapOf<String, MutableMap<String, Int>>() // videoId -> userId -> rating
    private val reports = mutableListOf<Triple<String, String, Pair<String?, LocalDateTime>>>() // user, video, (comment, time)
    private val pairings = mutableMapOf<String, Pair<User, String?>>() // TV code -> (user, timestamp)
    private val smsLog = mutableListOf<Sms>()
    private val paymentLog = mutableListOf<Payment>()
    private val payKey = "rzp_test_" + token(8)
    private val paySecret = token(16)

    /** Starts on 127.0.0.1 (0 = a free port), sets the app's URL properties to it; a second call returns the running one. */
    @Synchronized fun start(port: Int = 0): StubServer {
        if (server != null) return this
        reset()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}/"
        System.setProperty("lpsplay.baseUrl", baseUrl)
        System.setProperty("lpsplay.razorpayBaseUrl", baseUrl + "razorpay/v1/")
        return this
    }

    @Synchronized fun stop() {
        server?.stop(0)
        server = null
    }

    /** Forgets every account, session, SMS and payment and reloads the catalogue. */
    @Synchronized fun reset() {
        cat = JsonParser.parseString(catalogueFile.readText()).asJsonObject
        listOf(users, resets.keys, ratings.keys, reports, pairings.keys, smsLog, paymentLog, sessions.keys).forEach { it.clear() }
        paymentIsFake = false
        clock = Clock.systemDefaultZone()
    }

    @Synchronized fun sentSms(): List<Sms> = smsLog.toList()
    /** The last server-made OTP sent to this phone number, or null. */
    @Synchronized fun lastOtp(phone: String): String? = smsLog.lastOrNull { it.to == phone && it.otp != null }?.otp
    @Synchronized fun payments(): List<Payment> = paymentLog.toList()
    @Synchronized fun user(phoneOrEmail: String): User? = findUser(phoneOrEmail)

    /** Sends a login OTP by SMS to the user (for api/login/validateOTP); returns it, or null if no such user. */
    @Synchronized fun issueLoginOtp(phoneOrEmail: String): String? {
        val u = findUser(phoneOrEmail) ?: return null
        return otp().also { u.loginOtp = it; sms(u.phone, "LOGIN_OTP", it, null, it) }
    }

    // ---- plumbing -------------------------------------------------------------------------------

    private class Reply(val body: Any, val cookie: String?)
    private enum class Access { NONE, PUBLIC, SESSION }
    private class Route(val access: Access, val fn: (JsonObject, User?) -> Any)
    private fun none(fn: (JsonObject) -> Any) = Route(Access.NONE) { b, _ -> fn(b) }
    private fun pub(fn: (JsonObject, User?) -> Any) = Route(Access.PUBLIC, fn)
    private fun priv(fn: (JsonObject, User) -> Any) = Route(Access.SESSION) { b, u -> fn(b, u!!) }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/")
        try {
            if (path.startsWith("razorpay/v1/payments/")) return razorpay(ex, path.removePrefix("razorpay/v1/payments/"))
            if (path.startsWith("media/")) return media(ex, path)
            if (path.startsWith("img/")) return image(ex, path)
            val route = routes[path] ?: return send(ex, 404, fail(404, "No such path"), null)
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val cookie = ex.requestHeaders.getFirst("Cookie")?.split(";")?.map { it.trim() }
                ?.firstOrNull { it.startsWith("$COOKIE=") }?.substringAfter("=")
            val out = synchronized(this) {
                val user = cookie?.let { sessions[it] }
                when {
                    route.access == Access.NONE -> route.fn(body, null)
                    cookie != null && user == null -> fail(210, EXPIRED)
                    route.access == Access.SESSION && user == null -> fail(401, "Please log in")
                    else -> route.fn(body, user)
                }
            }
            if (out is Reply) send(ex, 200, out.body, out.cookie) else send(ex, 200, out, null)
        } catch (e: Exception) {
            send(ex, 200, fail(500, e.toString()), null)
        }
    }

    private fun send(ex: HttpExchange, status: Int, body: Any, cookie: String?) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        cookie?.let { ex.responseHeaders.add("Set-Cookie", it) }
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun ok(vararg p: Pair<String, Any?>): Map<String, Any?> =
        linkedMapOf<String, Any?>("code" to 200, "message" to "Success", "status" to "success").apply { putAll(p) }
    private fun fail(code: Int, message: String) = mapOf("code" to code, "message" to message, "status" to "failure")

    private fun JsonObject.str(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.int(k: String): Int? = str(k)?.toDoubleOrNull()?.toInt()
    private fun JsonObject.strs(k: String): List<String> = getAsJsonArray(k)?.map { it.asString } ?: emptyList()
    private fun now() = LocalDateTime.now(clock).truncatedTo(ChronoUnit.SECONDS)
    private fun token(n: Int) = ByteArray(n).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
    private fun otp() = (100000 + random.nextInt(900000)).toString()
    private fun sms(to: String, template: String?, v1: String?, v2: String?, otp: String?) {
        smsLog += Sms(to, template, v1, v2, otp, now())
    }
    private fun findUser(c: String?): User? = c?.trim()?.takeIf { it.isNotEmpty() }
        ?.let { t -> users.firstOrNull { it.phone == t || it.email.equals(t, ignoreCase = true) } }

    // ---- catalogue ------------------------------------------------------------------------------

    private fun list(name: String): List<JsonObject> = cat.getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()
    private fun item(id: String?) = (list("channels") + list("vod")).firstOrNull { it.str("id") == id }
    private fun event(id: String?) = list("events").firstOrNull { it.str("id") == id }
    private fun group(id: String?) = list("alacarte").firstOrNull { it.str("groupID") == id }
    private fun anyItem(id: String?) = item(id) ?: event(id)
    private fun url(rel: String?) = rel?.let { if (it.startsWith("https://")) it else baseUrl + it.removePrefix("/") }
    private fun isVod(o: JsonObject) = list("vod").any { it.str("id") == o.str("id") }
    private fun price(o: JsonObject) = o.int("price") ?: 0

    private fun min(o: JsonObject) = mapOf(
        "id" to o.str("id"), "name" to o.str("name"), "logoOriginal" to url(o.str("logo")), "priority" to o.int("priority"),
        "isVOD" to isVod(o), "price" to price(o), "category" to o.str("category"), "languages" to o.strs("languages"),
        "maturityRating" to o.str("maturityRating"), "bannerUrl" to url(o.str("banner")))

    private fun details(o: JsonObject): Map<String, Any?> {
        val r = ratings[o.str("id")].orEmpty()
        return mapOf(
            "id" to o.str("id"), "name" to o.str("name"), "category" to o.str("category"), "languages" to o.strs("languages"),
            "isHD" to (o.str("isHD") == "true"), "logoUrl" to url(o.str("logo")), "thumbLogoUrl" to url(o.str("thumb") ?: o.str("logo")),
            "description" to o.str("description"), "priority" to o.int("priority"), "isVOD" to isVod(o),
            "maturityRating" to o.str("maturityRating"), "contentAdvisory" to o.str("contentAdvisory"), "shortDesc" to o.str("shortDesc"),
            "bannerUrl" to url(o.str("banner")), "rating" to (if (r.isEmpty()) 0.0 else r.values.average()), "ratingCount" to r.size,
            "scheduleInfo" to o.getAsJsonArray("schedule")?.map { schedule(it.asJsonObject) })
    }

    /** Schedule entries are "HH:mm" times of today in the machine's zone; an end before the start is tomorrow. */
    private fun schedule(s: JsonObject): Map<String, String?> {
        val day = LocalDateTime.now(clock.withZone(ZoneId.systemDefault())).toLocalDate()
        val start = day.atTime(LocalTime.parse(s.str("start")))
        val end = day.atTime(LocalTime.parse(s.str("end"))).let { if (it <= start) it.plusDays(1) else it }
        return mapOf("title" to s.str("title"), "startTime" to start.format(fmt), "endTime" to end.format(fmt))
    }

    private fun names(k: String) = ok("list" to cat.getAsJsonArray(k).map { mapOf("name" to it.asString) })
    private fun channels(filter: (JsonObject) -> Boolean) = ok("data" to (list("channels") + list("vod")).filter(filter).map { min(it) })

    // ---- accounts -------------------------------------------------------------------------------

    private fun avatar(id: String?) = list("avatars").firstOrNull { it.str("id") == id }
    private fun profileJson(p: Profile) = mapOf("subProfileId" to p.id, "name" to p.name, "isDefault" to p.isDefault.toString(),
        "avtar" to avatar(p.avatarId)?.let { mapOf("id" to it.str("id"), "name" to it.str("name"), "logo" to url(it.str("logo"))) })
    private fun profiles(u: User) = u.profiles.map { profileJson(it) }

    private fun login(u: User): Reply {
        sessions.entries.removeIf { it.value === u } // one session per user: the older cookie now gets 210
        val t = token(24)
        sessions[t] = u
        settle(u)
        val data = mapOf("smsSent" to false, "mailSent" to false, "phoneVerified" to u.phoneVerified, "mailVerified" to false,
            "id" to u.id, "email" to u.email, "name" to u.name, "phone" to u.phone, "auth_key" to token(16),
            "balance" to u.balance, "daysInMonth" to 30, "jwtToken" to token(24), "lastUpdatedDate" to u.lastUpdated.format(fmt),
            "baseSubscription" to basePrice(), "subProfileLimit" to PROFILE_LIMIT, "subProfiles" to profiles(u))
        return Reply(ok("data" to data), "$COOKIE=$t; Path=/; HttpOnly")
    }

    private const val PROFILE_LIMIT = 6

    private fun register(b: JsonObject): Any {
        val phone = b.str("phoneNo")?.trim().orEmpty()
        val email = b.str("email")?.trim().orEmpty()
        val pass = b.str("credential").orEmpty()
        if (phone.isEmpty() || pass.isEmpty()) return fail(400, "Phone number and password are required")
        if (users.any { it.phone == phone }) return fail(409, "Phone number already registered")
        if (email.isNotEmpty() && users.any { it.email.equals(email, true) }) return fail(409, "E-mail already registered")
        val name = b.str("customerName")?.trim().orEmpty().ifEmpty { phone }
        val u = User(phone, name, phone, email, pass, b.str("referralCode")?.takeIf { it.isNotBlank() }, now())
        u.profiles += Profile(token(9), name, list("avatars").first().str("id")!!, true)
        users += u
        return ok()
    }

    private fun revoke(u: User) { sessions.entries.removeIf { it.value === u } }

    private fun deleteUser(u: User): Any {
        revoke(u)
        users.remove(u)
        ratings.values.forEach { it.remove(u.id) }
        reports.removeIf { it.first == u.id }
        pairings.values.removeIf { it.first === u }
        return ok()
    }

    private fun profile(u: User, id: String?) = u.profiles.firstOrNull { it.id == id }

    private fun createProfile(b: JsonObject, u: User): Any {
        val name = b.str("subProfileName")?.trim().orEmpty()
        val icon = b.str("subProfileIcon")
        if (name.isEmpty()) return fail(400, "Name is required")
        if (avatar(icon) == null) return fail(400, "Unknown avatar")
        if (u.profiles.any { it.name.equals(name, true) }) return fail(409, "A profile with this name exists")
        if (u.profiles.size >= PROFILE_LIMIT) return fail(403, "Profile limit reached")
        u.profiles += Profile(token(9), name, icon!!, false)
        return ok("subProfiles" to profiles(u))
    }

    private fun updateProfile(b: JsonObject, u: User): Any {
        val p = profile(u, b.str("subProfileId")) ?: return fail(404, "No such profile")
        val name = b.str("subProfileName")?.trim()
        val icon = b.str("subProfileIcon")
        if (icon != null && avatar(icon) == null) return fail(400, "Unknown avatar")
        if (!name.isNullOrEmpty()) p.name = name
        if (icon != null) p.avatarId = icon
        return ok("subProfiles" to profiles(u))
    }

    private fun deleteProfile(b: JsonObject, u: User): Any {
        val p = profile(u, b.str("subProfileId")) ?: return fail(404, "No such profile")
        if (p.isDefault) return fail(403, "The default profile can't be deleted")
        u.profiles.remove(p)
        return ok()
    }

    // ---- wallet and subscriptions ---------------------------------------------------------------

    private fun basePrice() = cat.get("basePrice").asInt
    private fun active(u: User) = u.subs.filter { it.end > now() }
    /** Daily cost, as the app counts it: (base price + the active subscriptions' prices) / 30, or 0 when nothing is subscribed. */
    private fun daily(u: User) = active(u).sumOf { it.price }.let { if (it == 0) 0.0 else (basePrice() + it) / 30.0 }

    /** Deducts the daily cost for each whole day since the last update. */
    private fun settle(u: User) {
        val days = ChronoUnit.DAYS.between(u.lastUpdated, now())
        if (days <= 0) return
        u.balance = Math.round((u.balance - daily(u) * days) * 100) / 100.0
        u.lastUpdated = u.lastUpdated.plusDays(days)
    }

    private fun entitled(u: User, id: String?) = active(u).any { s ->
        if (s.kind == "group") group(s.refId)?.strs("channels")?.contains(id) == true else s.refId == id
    }
    private fun locked(u: User, o: JsonObject) = price(o) > 0 && !entitled(u, o.str("id"))

    private fun balance(u: User): Any {
        settle(u)
        return ok("balance" to u.balance, "lastUpdatedDate" to u.lastUpdated.format(fmt), "freeChannelPrice" to basePrice())
    }

    private fun subscribe(b: JsonObject, u: User): Any {
        val (kind, id) = listOf("group" to b.str("alacarteId"), "channel" to b.str("channelId"), "event" to b.str("eventId"))
            .firstOrNull { !it.second.isNullOrBlank() } ?: return fail(400, "Nothing to subscribe to")
        val o = (if (kind == "group") group(id) else if (kind == "channel") item(id) else event(id)) ?: return fail(404, "No such item")
        if (active(u).any { it.kind == kind && it.refId == id }) return fail(409, "Already subscribed")
        settle(u)
        val start = now()
        val days = if (kind == "group") o.int("validity") ?: 30 else 30
        u.subs += Sub(token(9), kind, id!!, o.str("name") ?: o.str("groupName"), url(o.str("logo") ?: o.str("groupLogo")),
            if (kind == "group") o.int("groupAmount") ?: 0 else price(o), start, start.plusDays(days.toLong()))
        return ok("data" to mapOf("balance" to u.balance, "lastUpdatedDate" to u.lastUpdated.format(fmt)))
    }

    private fun history(u: User) = ok("data" to active(u).sortedByDescending { it.start }.map { s ->
        mapOf("subsId" to s.id, "name" to s.name, "subscrptionDate" to s.start.format(fmt), "logo" to s.logo, "price" to s.price,
            "channels" to if (s.kind == "group") group(s.refId)?.strs("channels")?.mapNotNull { item(it) }?.map { min(it) } else null)
    })

    private fun play(b: JsonObject, u: User, o: JsonObject?): Any {
        o ?: return fail(404, "No such item")
        settle(u)
        if (u.balance < 0) return fail(220, "Your account has expired, please recharge") // 220: the players' "expired" code
        if (locked(u, o)) return fail(403, "Please subscribe to watch this")
        val id = o.str("id")!!
        val progress = profile(u, b.str("subProfileId"))?.progress?.get(id)
        return ok("data" to mapOf("id" to id, "androidUrl" to url(o.str("media")), "scheduleURL" to url(o.str("scheduleUrl")),
            "adURL" to url(o.str("ad")), "adDuration" to o.int("adDuration"),
            "watchedTime" to (progress?.first ?: 0), "watchedPercentage" to (progress?.second ?: 0)))
    }

    private fun makePayment(b: JsonObject, u: User): Any {
        val id = b.str("paymentId")?.trim().orEmpty()
        val amount = b.str("amount")?.toDoubleOrNull()
        if (id.isEmpty() || amount == null || amount <= 0) return fail(400, "Invalid payment")
        if (paymentLog.none { it.id == id }) { // once per paymentId; a repeat is answered 200 and credits nothing
            settle(u)
            u.balance += amount
            paymentLog += Payment(id, u, amount, now())
        }
        return ok("balance" to u.balance)
    }

    private fun paymentHistory(u: User) = ok("data" to paymentLog.filter { it.user === u }.sortedByDescending { it.date }.map {
        mapOf("title" to "Wallet recharge", "userPhone" to u.phone, "userEmail" to u.email, "paymentId" to it.id,
            "paymentDate" to it.date.format(fmt), "paymentAmount" to it.amount.toInt())
    })

    /**
     * GET media/NAME: the catalogue's `media` and `ad` files that give a length (`mediaSeconds`, `adSeconds`), as a media
     * host serves them: silent 8 kHz 16-bit mono PCM WAV of that length. Other media (the HLS playlists) is not served.
     */
    private fun media(ex: HttpExchange, path: String) {
        val secs = synchronized(this) {
            (list("channels") + list("vod") + list("events")).firstNotNullOfOrNull {
                if (it.str("media") == path) it.int("mediaSeconds") else if (it.str("ad") == path) it.int("adSeconds") else null
            }
        } ?: return send(ex, 404, fail(404, "No such media"), null)
        val data = 16000L * secs
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt((36 + data).toInt())
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data.toInt()).array()
        ex.responseHeaders.add("Content-Type", "audio/wav")
        ex.sendResponseHeaders(200, 44 + data)
        val silence = ByteArray(16000)
        try {
            ex.responseBody.use { out -> out.write(header); repeat(secs) { out.write(silence) } }
        } catch (e: java.io.IOException) {
            // the player closed the connection (seek, stop)
        }
    }

    /** GET img/NAME: the catalogue's pictures, as files under stubs/server/img (relative to the project root). */
    private fun image(ex: HttpExchange, path: String) {
        val file = File("stubs/server", path).takeIf { it.isFile } ?: return send(ex, 404, fail(404, "No such image"), null)
        ex.responseHeaders.add("Content-Type", URLConnection.guessContentTypeFromName(file.name))
        ex.sendResponseHeaders(200, file.length())
        ex.responseBody.use { it.write(file.readBytes()) }
    }

    /** GET payments/{id} and payments/{id}/card, as Razorpay answers them, for payments recorded here. */
    private fun razorpay(ex: HttpExchange, rest: String) {
        val auth = "Basic " + Base64.getEncoder().encodeToString("$payKey:$paySecret".toByteArray())
        if (ex.requestHeaders.getFirst("Authorization") != auth)
            return send(ex, 401, mapOf("error" to mapOf("code" to "BAD_REQUEST_ERROR", "description" to "Authentication failed")), null)
        val card = rest.endsWith("/card")
        // Unlike Razorpay, which can look up any payment made through its checkout, this stub
        // finds only the ids the app has posted to api/user/payment/make, so any other id gets the
        // 400 "does not exist" answer.
        val p = synchronized(this) { paymentLog.firstOrNull { it.id == rest.removeSuffix("/card") } }
        val bad = { d: String -> send(ex, 400, mapOf("error" to mapOf("code" to "BAD_REQUEST_ERROR", "description" to d)), null) }
        when {
            // Unlike Razorpay, where a payment's status can be created, authorized, captured,
            // refunded or failed and its method is always set, the payment this stub returns
            // always has the status "captured" and the description "Wallet recharge". Its method
            // is null unless a test sets one. It carries only the fields listed here, without
            // others that Razorpay's payment entity has, such as order_id, fee and tax.
            p == null -> bad("The id provided does not exist")
            card -> p.card?.let { send(ex, 200, it, null) } ?: bad("The payment was not made by card")
            else -> send(ex, 200, mapOf("id" to p.id, "entity" to "payment", "amount" to Math.round(p.amount * 100), "currency" to "INR",
                "status" to "captured", "method" to p.method, "description" to "Wallet recharge", "email" to p.user.email,
                "contact" to p.user.phone, "card_id" to p.card?.get("id"), "created_at" to p.date.atZone(clock.zone).toEpochSecond()), null)
        }
    }

    // ---- engagement -----------------------------------------------------------------------------

    private fun favourites(b: JsonObject, u: User, change: ((MutableSet<String>, String) -> Unit)?): Any {
        val p = profile(u, b.str("subProfileId")) ?: return fail(404, "No such profile")
        if (change == null) return mapOf("code" to 200, "data" to p.favourites.reversed().mapNotNull { anyItem(it) }.map {
            mapOf("id" to it.str("id"), "name" to it.str("name"), "description" to it.str("shortDesc"), "isSubscribed" to !locked(u, it),
                "type" to (if (event(it.str("id")) != null) "live" else if (isVod(it)) "vod" else "LiveTV"),
                "logoUrl" to url(it.str("logo")), "thumbLogoUrl" to url(it.str("thumb") ?: it.str("logo")), "price" to price(it))
        })
        val id = b.str("id")?.takeIf { anyItem(it) != null } ?: return fail(404, "No such item")
        change(p.favourites, id)
        return ok()
    }

    private fun watchTrack(b: JsonObject, u: User): Any {
        val p = profile(u, b.str("subProfileId")) ?: return fail(404, "No such profile")
        val id = b.str("videoId")?.takeIf { anyItem(it) != null } ?: return fail(404, "No such item")
        p.progress[id] = (b.int("watchedTime") ?: 0) to (b.int("watchedPercentage") ?: 0)
        return ok()
    }

    private fun rate(b: JsonObject, u: User): Any {
        val id = b.str("videoId")?.takeIf { anyItem(it) != null } ?: return fail(404, "No such item")
        val r = b.int("rating") ?: return fail(400, "Rating is required")
        if (r !in 1..5) return fail(400, "Rating must be 1 to 5")
        ratings.getOrPut(id) { mutableMapOf() }[u.id] = r
        return ok()
    }

    private fun report(b: JsonObject, u: User): Any {
        val id = b.str("videoId")?.takeIf { anyItem(it) != null } ?: return fail(404, "No such item")
        reports += Triple(u.id, id, b.str("comment") to now())
        return ok()
    }

    private fun videoInfo(b: JsonObject, u: User): Any {
        val id = b.str("videoId")
        val last = reports.lastOrNull { it.first == u.id && it.second == id }?.third
        return ok("rating" to (ratings[id]?.get(u.id) ?: 0), "comment" to (last?.first ?: ""), "commentTime" to (last?.second?.format(fmt) ?: ""))
    }

    // ---- routes ---------------------------------------------------------------------------------

    private val routes: Map<String, Route> = mapOf(
        "api/registration" to none { register(it) },
        "api/login" to none { b ->
            val u = findUser(b.str("ucredential"))
            if (u == null || u.password != b.str("pcredential")) fail(401, "Invalid credentials") else login(u)
        },
        "api/login/validateOTP" to none { b ->
            val u = findUser(b.str("ucredential"))
            val otp = u?.loginOtp
            u?.loginOtp = null // one try
            if (u == null || otp == null || otp != b.str("otp")) fail(401, "Invalid OTP") else login(u)
        },
        "api/reset-pass-request/step1" to none { b ->
            val u = findUser(b.str("userEmail")) ?: return@none fail(404, "No account with this e-mail or phone")
            val t = token(24)
            val code = otp()
            resets[t] = u to code
            sms(u.phone, "PASSWORD_RESET", code, null, code)
            ok("info" to t)
        },
        "api/reset-pass-request/step2" to none { b ->
            val r = resets.remove(b.str("secret").orEmpty()) // the token works once, right or wrong
            val pass = b.str("newCredential").orEmpty()
            when {
                r == null || r.second != b.str("otp") -> fail(401, "Invalid or expired OTP")
                pass.isEmpty() || !users.contains(r.first) -> fail(400, "Password not changed")
                else -> { r.first.password = pass; revoke(r.first); ok("info" to "Password changed") }
            }
        },
        "api/reset-password" to none { b ->
            val u = findUser(b.str("userEmail"))
            val pass = b.str("newPass").orEmpty()
            if (u == null || u.password != b.str("oldPass") || pass.isEmpty()) fail(401, "Invalid credentials")
            else { u.password = pass; revoke(u); ok() }
        },
        "api/user/phone/verification" to priv { b, u -> u.phoneVerified = b.str("isVerified") == "true"; ok() },
        "api/user/delete" to priv { _, u -> deleteUser(u) },
        "api/set/device-token" to priv { b, u -> u.deviceToken = b.str("deviceToken"); ok() },
        "api/send-sms" to pub { b, u ->
            val to = u?.phone ?: b.str("userId")?.takeIf { it.isNotBlank() } ?: return@pub fail(400, "No recipient")
            sms(to, b.str("templateId"), b.str("variable1"), b.str("variable2"), null)
            ok()
        },
        "api/user/transfer/login" to priv { b, u ->
            val code = b.str("code")?.takeIf { it.isNotBlank() } ?: return@priv fail(400, "Invalid TV code")
            if (pairings[code]?.first?.let { it !== u } == true) return@priv fail(409, "This TV code is already used")
            pairings[code] = u to b.str("timestamp")
            ok()
        },
        "api/user/tagged/agentInfo" to priv { _, u ->
            val a = list("agents").firstOrNull { it.str("code") == u.agentCode } ?: return@priv fail(404, "No agent tagged")
            ok("data" to mapOf("name" to a.str("name"), "email" to a.str("email"), "phone" to a.str("phone")))
        },
        "api/avatar/list" to priv { _, _ ->
            ok("message" to list("avatars").map { mapOf("id" to it.str("id"), "name" to it.str("name"), "logo" to url(it.str("logo"))) })
        },
        "api/user/subprofile/create" to priv { b, u -> createProfile(b, u) },
        "api/user/subprofile/name/update" to priv { b, u -> updateProfile(b, u) },
        "api/user/subprofile/delete" to priv { b, u -> deleteProfile(b, u) },

        "api/channel-category/get" to pub { _, _ -> names("categories") },
        "api/language-list/get" to priv { _, _ -> names("languages") },
        "api/channel/getall" to pub { _, _ -> ok("data" to list("channels").map { min(it) }) },
        "api/channel/filter/vod" to none { ok("data" to list("vod").map { min(it) }) },
        "api/live-events/list" to none { ok("data" to list("events").map { min(it) }) },
        "api/channel/filter/category" to pub { b, _ -> channels { it.str("category") == b.str("category") } },
        "api/channel/filter/language" to priv { b, _ -> channels { b.str("language") in it.strs("languages") } },
        "api/get/banner" to pub { b, _ ->
            val refs = cat.getAsJsonObject("banners").getAsJsonArray(b.str("type").orEmpty())
                ?: return@pub fail(404, "No banners for this type")
            ok("list" to refs.mapNotNull { anyItem(it.asString) }.map {
                mapOf("carouselUrl" to url(it.str("banner")), "bannerUrl" to url(it.str("banner")),
                    "logoOriginal" to url(it.str("logo")), "logo" to url(it.str("logo")))
            })
        },
        "api/channel/getDetails" to pub { b, _ -> item(b.str("id"))?.let { ok("data" to details(it)) } ?: fail(404, "No such item") },
        "api/live-events/details" to pub { b, _ -> event(b.str("id"))?.let { ok("data" to details(it)) } ?: fail(404, "No such event") },
        "api/alacarte/get-list" to pub { _, _ ->
            ok("data" to list("alacarte").map { g ->
                mapOf("groupID" to g.str("groupID"), "groupName" to g.str("groupName"), "groupAmount" to g.int("groupAmount"),
                    "validity" to g.int("validity"), "groupLogo" to url(g.str("groupLogo")),
                    "channels" to g.strs("channels").mapNotNull { item(it) }.map { min(it) })
            })
        },
        "api/static-pages/body/get" to pub { b, _ ->
            cat.getAsJsonObject("pages").get(b.str("pageType").orEmpty())?.let { ok("data" to mapOf("desc" to it.asString)) }
                ?: fail(404, "No such page")
        },
        "api/recharge/package/list" to priv { _, _ ->
            ok("data" to list("rechargePacks").map { mapOf("days" to it.str("days"), "price" to it.int("price")) })
        },

        "api/channel-vod/play" to priv { b, u -> play(b, u, item(b.str("id"))) },
        "api/live-events/play" to priv { b, u -> play(b, u, event(b.str("id"))) },
        "api/video/user/watch-track" to priv { b, u -> watchTrack(b, u) },
        "api/video/rating/save-rating" to priv { b, u -> rate(b, u) },
        "api/video/user-comment" to priv { b, u -> report(b, u) },
        "api/video/user/provided-information" to priv { b, u -> videoInfo(b, u) },
        "api/favourite/list" to priv { b, u -> favourites(b, u, null) },
        "api/add/favourite" to priv { b, u -> favourites(b, u) { set, id -> set.remove(id); set.add(id) } },
        "api/remove/favourite" to priv { b, u -> favourites(b, u) { set, id -> set.remove(id) } },

        "api/user/balance/update" to priv { _, u -> balance(u) },
        "api/subscription" to priv { b, u -> subscribe(b, u) },
        "api/unsubscription" to priv { b, u ->
            if (u.subs.removeIf { it.id == b.str("id") }) ok() else fail(404, "No such subscription")
        },
        "api/subscription/history" to priv { _, u -> history(u) },
        "api/get/payment/configuration" to priv { _, _ ->
            ok("data" to mapOf("isFake" to paymentIsFake, "payId" to payKey, "paysecret" to paySecret))
        },
        "api/user/payment/make" to priv { b, u -> makePayment(b, u) },
        "api/user/payment/history" to priv { _, u -> paymentHistory(u) },
    )
}

/** Runs the stand-in alone on 127.0.0.1 (port from the first argument, default 8080) until killed. */
fun main(args: Array<String>) {
    val s = StubServer.start(args.firstOrNull()?.toInt() ?: 8080)
    println("Stand-in server at ${s.baseUrl} (run the app with -Dlpsplay.baseUrl=${s.baseUrl} -Dlpsplay.razorpayBaseUrl=${s.baseUrl}razorpay/v1/)")
}
