// Stand-in backend: a small working replacement for the brand's servers (identity with its OpenID sign-in, which
// answers MigrationRequired for a legacy account that has no account yet, WAP configuration API, API gateway (site
// settings, a site's staff), the user gateway's accounts and world regions, Connect REST user, locations, the user's
// enrollments and the site's classes (the class schedule), booking, the waitlist, cancelling, a visit's cancel state and
// check-in, the user's visits, SOAP API 0.5 clients, locations, staff, enrollments, classes, class schedules and class
// bookings (AddClientsToClasses), a site's required client fields and whether it needs billing info, a client's card on file;
// Connect REST a site's liability release and a user's review of a visit; Engage's gym information for the contact
// screen; the home page's modules; Connect REST a site's service categories and the Sales catalog feed of a location;
// Sales: the member's cart at a site with its promo code and checkout, declined unless a test approves payments;
// Payments: the member's payment methods and adding a card; Connect REST deleting a card on file; SOAP a client's
// account balance and purchases),
// served on this machine at the MOCK environment's address with okhttp's MockWebServer.
// It keeps its state in memory, seeded from seed.json beside this file, and computes each answer from
// that state and the request.
package stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID

class StubBackend(private val port: Int = 8000) {

    /** The backend's state; tests change it to set up a brand. */
    val state: JsonObject = JsonParser.parseString(
        StubBackend::class.java.getResource("seed.json")!!.readText()
    ).asJsonObject

    private val server = MockWebServer()
    private val refreshTokens = mutableMapOf<String, String>()
    private val accessTokens = mutableSetOf<String>()
    private val authorizationCodes = mutableMapOf<String, Map<String, String>>()

    fun start(): StubBackend {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("localhost"), port)
        return this
    }

    fun shutdown() = server.shutdown()

    // region State

    private fun owner(ownerId: String): JsonObject? = state.getAsJsonObject("owners").getAsJsonObject(ownerId)

    fun setApiUserEnabled(ownerId: String, enabled: Boolean) = owner(ownerId)!!.addProperty("enabled", enabled)

    fun setVersionState(ownerId: String, versionState: String) =
        owner(ownerId)!!.addProperty("version_state", versionState)

    /** Ends every session this backend started: its access and refresh tokens and its codes stop working. */
    fun revokeSessions() {
        accessTokens.clear()
        refreshTokens.clear()
        authorizationCodes.clear()
    }

    /** Sets the brand's app-wide setting [name] (WAP global settings, e.g. "home_disabled"). */
    fun setGlobalSetting(ownerId: String, name: String, value: Boolean) =
        owner(ownerId)!!.getAsJsonObject("settings").addProperty(name, value)

    /** Sets the gym [gymId]'s app setting [name] (WAP gym settings, e.g. "enable_buy_services_tab"). */
    fun setGymSetting(gymId: String, name: String, value: String) =
        gym(gymId)!!.getAsJsonObject("settings").addProperty(name, value)

    /** The brand signs its members in with the OpenID provider [provider] (e.g. "google"), or with passwords (null). */
    fun setOpenIdProvider(ownerId: String, provider: String?) =
        owner(ownerId)!!.getAsJsonObject("settings").addProperty("open_id_provider", provider)

    /** The class schedule [scheduleId] is streamed live at [url] (its visits carry it as their live stream). */
    fun setClassLivestream(scheduleId: Int, url: String) = state.getAsJsonArray("class_schedules").map { it.asJsonObject }
        .first { it.get("id").asInt == scheduleId }.addProperty("livestream_url", url)

    /** The seeded user [username]'s e-mail counts as verified or not; an unverified user can't sign in. */
    fun setEmailVerified(username: String, verified: Boolean) = user(username)!!.addProperty("verified", verified)

    /** Sets the seeded user [username]'s profile field [name] (e.g. "city"), or clears it (null): a profile incomplete. */
    fun setUserField(username: String, name: String, value: String?) =
        user(username)!!.add(name, value?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)

    /** The e-mail addresses the user gateway sent a verification e-mail to, in order. */
    val verificationEmailsSent = mutableListOf<String>()

    /** The refresh-token grants asked for, refused ones too (each refresh token serves once). */
    var refreshGrants = 0

    /** The account [username], as the stand-in holds it (a test reads the accounts it created). */
    fun user(username: String): JsonObject? =
        state.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it.get("username").asString == username }

    /** The client fields the site [siteId] requires (`GetRequiredClientFields`), by their SOAP names. */
    fun setRequiredClientFields(siteId: Int, vararg fields: String) = state.getAsJsonObject("required_client_fields")
        .add(siteId.toString(), JsonArray().apply { fields.forEach { add(it) } })

    fun setOwnerGyms(ownerId: String, vararg gymIds: Long) =
        owner(ownerId)!!.add("gyms", JsonArray().apply { gymIds.forEach { add(it) } })

    // endregion

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400)
        val path = url.encodedPath
        val segments = path.trim('/').split('/')
        return when {
            request.method == "POST" && path == "/connect/token" -> token(form(request.body.readUtf8()))
            request.method == "GET" && path == "/connect/authorize" -> authorize(url)
            path.startsWith("/wap/") -> wap(segments.drop(1), request)
            request.method == "GET" && segments.size == 4 && path.startsWith("/gateway/sites/") &&
                segments[3] == "settings" -> siteSettings(segments[2])
            request.method == "GET" && path == "/gateway/staff" -> staff(url)
            request.method == "PUT" && path.matches(Regex("/usergateway/users/\\d+")) -> updateProfile(segments[2], request)
            path.startsWith("/usergateway/") -> userGateway(segments.drop(1), request)
            request.method == "GET" && path.matches(Regex("/rest/user/-?\\d+/enrollments")) -> enrollments(url, request)
            request.method == "GET" && path.matches(Regex("/rest/site/-?\\d+/favoriteclasses")) -> favoriteClasses(url, request)
            request.method == "GET" && path.matches(Regex("/rest/user/-?\\d+/visits")) -> visits(url, request)
            request.method == "GET" && path.matches(Regex("/rest/gym/\\d+/homemodules")) -> homeModules(url, request)
            path.matches(Regex("/rest/site/-?\\d+/(user/classes(/\\d+)?|classes/clients|user/(enrollments|visits)/\\d+)")) ->
                userClasses(segments, request)
            request.method == "GET" && path.matches(Regex("/rest/site/-?\\d+/classes/\\d+/paymentstatus")) -> classPaymentStatus(segments, request)
            request.method == "DELETE" && path.matches(Regex("/rest/user/-?\\d+/appointments/\\d+")) ->
                cancelAppointment(segments, request)
            request.method == "GET" && path.matches(Regex("/rest/site/-?\\d+/user/appointments/\\d+")) ->
                appointmentVisitJson(segments, request)
            request.method == "POST" && path == "/rest/reviews" -> postReview(request)
            request.method == "GET" && path.matches(Regex("/rest/user/-?\\d+/ratings")) -> ratings(url, request)
            request.method == "GET" && path == "/rest/servicecategories" -> serviceCategories(request)
            request.method == "GET" && path.matches(Regex("/Sales/-?\\d+/CatalogFeed/(OData|Search)")) -> catalogFeed(segments[1], url)
            path.matches(Regex("/Sales/-?\\d+/CatalogFeed/(ScheduleItem|Appointment)")) ->
                json("""{"catalogFeedId":"${url.queryParameter("serviceCategoryType") ?: "Appointment"}","expiresIn":600}""")
            request.method == "GET" && path.matches(Regex("/Sales/-?\\d+/CatalogFeed/\\w+")) ->
                catalogFeed(segments[1], url, programType = segments[3])
            request.method == "GET" && path.matches(Regex("/rest/user/-?\\d+/billinginfo")) -> billingInfo(request)
            request.method == "GET" && path == "/rest/user/sites" -> userSites(request)
            request.method == "GET" && path.matches(Regex("/rest/v3/Users/-?\\d+/Passes")) -> userPasses(segments[3], url, request)
            request.method == "POST" && path == "/rest/site/uploads" -> uploadSignature(request)
            request.method == "DELETE" && path.matches(Regex("/rest/user/-?\\d+/billinginfo/[\\w-]+")) -> deleteBillingInfo(segments, request)
            path.matches(Regex("/rest/(ratings/\\d+|reviews/\\d+/(userrelation|helpful|nothelpful))")) -> reviewVotes(segments, request)
            request.method == "GET" && path.startsWith("/rest/") -> connectRest(segments.drop(1), request)
            request.method == "POST" && path.startsWith("/0_5/") -> soap(request)
            path.matches(Regex("/Sales/-?\\d+/Carts(/.*)?")) -> salesCart(segments, request)
            path.matches(Regex("/Connect/-?\\d+/PaymentMethods/(Configuration|CreditCard|GiftCard/\\w+)")) -> paymentMethods(segments, request)
            request.method == "GET" && segments.size == 4 && path.startsWith("/engage/api2/gym/") -> engageGym(segments[3])
            request.method == "GET" && path.matches(Regex("/engage/gcm/(registerDevice|unRegisterDevice)")) -> pushDevice(segments[2], url)
            segments.size == 4 && path.startsWith("/engage/perkvilleApi/") -> perkville(segments[2], segments[3], request)
            request.method == "GET" && segments.size == 5 && path.startsWith("/engage/api2/promos/") -> engagePromos(segments[3], segments[4])
            request.method == "GET" && path == "/engage/api2/getAndroidMessages" -> engageMessages(url)
            request.method == "POST" && path == "/content/auth/nonce" -> videoNonce(request)
            request.method == "GET" && path == "/content/reference_data/video" -> videoReferenceData()
            request.method == "GET" && path.matches(Regex("/videos/network/-?\\d+/videos(/faceted|/categories)?")) ->
                videoCatalog(segments[2], segments.getOrNull(4), url)
            request.method == "GET" && path.matches(Regex("/videos/network/-?\\d+/videos/[\\w-]+")) -> video(segments[2], segments[4])
            request.method == "POST" && path.matches(Regex("/videos/network/-?\\d+/playevent")) -> videoPlayEvent(segments[2], request)
            request.method == "GET" && path.matches(Regex("/videos/media/[\\w-]+\\.mp4")) -> videoMedia(segments[2], request)
            else -> status(404)
        }
    }

    // region Identity

    private fun token(params: Map<String, String>): MockResponse {
        val subject = when (params["grant_type"]) {
            "password" -> {
                val username = params["username"].orEmpty()
                val appPassword = state.getAsJsonObject("app_accounts").get(username)?.asString
                val user = user(username)
                val legacy = state.getAsJsonArray("legacy_accounts").map { it.asJsonObject }
                    .firstOrNull { it.get("username").asString == username }
                when {
                    appPassword != null && appPassword == params["password"] -> "app:$username"
                    user == null && legacy != null && legacy.get("password").asString == params["password"] ->
                        return status(400, JsonObject().apply {
                            addProperty("error", "invalid_grant")
                            addProperty("error_description", "MigrationRequired")
                            listOf("first_name", "last_name", "email", "country").forEach { add(it, legacy.get(it)) }
                        }.toString())
                    user == null || user.get("password").asString != params["password"] ->
                        return status(400, """{"error":"invalid_grant"}""")
                    user.get("verified")?.asBoolean == false ->
                        return status(400, """{"error":"invalid_grant","error_description":"UnverifiedEmail"}""")
                    else -> user.get("id").asString
                }
            }
            "client_credentials" -> params["client_id"].orEmpty().takeIf {
                state.getAsJsonObject("app_clients").get(it)?.asString == params["client_secret"]
            }?.let { "client:$it" } ?: return status(400, """{"error":"invalid_client"}""")
            "authorization_code" -> authorizationCodes.remove(params["code"])?.takeIf { grant ->
                grant["redirect_uri"] == params["redirect_uri"] && grant["client_id"] == params["client_id"] &&
                    grant["code_challenge"] == params["code_verifier"]?.let { verifier ->
                        Base64.getUrlEncoder().withoutPadding()
                            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
                    }
            }?.get("subject") ?: return status(400, """{"error":"invalid_grant"}""")
            "refresh_token" -> refreshTokens.remove(params["refresh_token"]).also { refreshGrants++ }
                ?: return status(400, """{"error":"invalid_grant"}""")
            else -> return status(400, """{"error":"unsupported_grant_type"}""")
        }
        val refreshToken = UUID.randomUUID().toString()
        refreshTokens[refreshToken] = subject
        val accessToken = jwt(subject).also { accessTokens += it }
        val body = JsonObject().apply {
            addProperty("access_token", accessToken)
            addProperty("expires_in", 3600)
            addProperty("refresh_token", refreshToken)
            addProperty("scope", params["scope"])
            addProperty("token_type", "Bearer")
        }
        return json(body.toString())
    }

    /**
     * `connect/authorize`: the OpenID provider named by `acr_values` (`idp:<provider>`) has signed in the member it
     * links to the seeded user (the provider's own sign-in page is not rebuilt); redirects back to the app with a code.
     */
    private fun authorize(url: HttpUrl): MockResponse {
        val provider = url.queryParameter("acr_values")?.removePrefix("idp:")
        val userId = state.getAsJsonObject("openid_accounts").get(provider)?.asString ?: return status(400)
        val redirectUri = url.queryParameter("redirect_uri") ?: return status(400)
        val code = UUID.randomUUID().toString()
        authorizationCodes[code] = mapOf(
            "subject" to userId, "redirect_uri" to redirectUri, "client_id" to url.queryParameter("client_id").orEmpty(),
            "code_challenge" to url.queryParameter("code_challenge").orEmpty()
        )
        val location = redirectUri + "?code=" + code + "&state=" + url.queryParameter("state").orEmpty()
        return MockResponse().setResponseCode(302).setHeader("Location", location)
    }

    private fun jwt(subject: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val now = System.currentTimeMillis() / 1000
        val header = """{"alg":"none","typ":"JWT"}"""
        val claims = JsonObject().apply {
            addProperty("sub", subject)
            addProperty("iat", now)
            addProperty("exp", now + 3600)
            addProperty("jti", UUID.randomUUID().toString())
        }
        return encoder.encodeToString(header.toByteArray()) + "." +
            encoder.encodeToString(claims.toString().toByteArray()) + "."
    }

    /** The subject of the request's bearer token when this backend issued it and it has not expired. */
    private fun bearerSubject(request: RecordedRequest): String? {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.takeIf { it in accessTokens }
            ?: return null
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(token.split('.')[1])))
            .asJsonObject
        return claims.get("sub").asString.takeIf { claims.get("exp").asLong > System.currentTimeMillis() / 1000 }
    }

    private fun bearerUser(request: RecordedRequest): JsonObject? = bearerSubject(request)?.let { subject ->
        state.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it.get("id").asString == subject }
    }

    // endregion

    // region User gateway

    /**
     * `accounts/verificationemail`: sends the verification e-mail to a known, unverified account; `accounts/{e-mail}`:
     * 404 when no account has the e-mail; `accounts` and a legacy account's sign-up `accounts/migration`: create an
     * unverified account; `countries` and
     * `countries/{code}/provinces`: the world regions.
     */
    private fun userGateway(segments: List<String>, request: RecordedRequest): MockResponse = run { when {
        request.method == "POST" && segments == listOf("accounts", "verificationemail") -> {
            val email = JsonParser.parseString(request.body.readUtf8()).asJsonObject.get("email")?.asString
            val account = accountByEmail(email) ?: return status(404, """{"message":"Unknown e-mail"}""")
            if (account.get("verified")?.asBoolean != false) return status(409, """{"message":"Already verified"}""")
            verificationEmailsSent += account.get("email").asString
            json("\"sent\"")
        }
        request.method == "GET" && segments.size == 2 && segments[0] == "accounts" ->
            accountByEmail(URLDecoder.decode(segments[1], "UTF-8"))?.let { json("{}") } ?: status(404)
        request.method == "POST" && segments == listOf("accounts") -> createAccount(request)
        request.method == "POST" && segments == listOf("accounts", "migration") -> createAccount(request)
        request.method == "GET" && segments == listOf("countries") -> json(state.getAsJsonArray("countries").toString())
        request.method == "GET" && segments.size == 3 && segments[0] == "countries" && segments[2] == "provinces" ->
            json((state.getAsJsonObject("provinces").getAsJsonArray(segments[1]) ?: JsonArray()).toString())
        else -> status(404)
    } }

    private fun accountByEmail(email: String?): JsonObject? = state.getAsJsonArray("users").map { it.asJsonObject }
        .firstOrNull { it.get("email").asString.equals(email, true) }

    /** Stores a new, unverified account for the body's details; a known e-mail or a missing field is refused. */
    private fun createAccount(request: RecordedRequest): MockResponse {
        val details = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val fields = listOf("username", "password", "firstName", "lastName", "countryCode")
        val missing = fields.firstOrNull { details.get(it)?.asString.isNullOrBlank() }
        if (missing != null) return status(400, """{"code":"ValidationFailure","message":"$missing is missing"}""")
        val email = details.get("username").asString
        if (accountByEmail(email) != null) return status(409, """{"code":"AccountExists","message":"$email has an account"}""")
        val users = state.getAsJsonArray("users")
        val id = users.maxOf { it.asJsonObject.get("id").asLong } + 1
        users.add(JsonObject().apply {
            addProperty("id", id)
            addProperty("username", email)
            addProperty("password", details.get("password").asString)
            addProperty("email", email)
            add("firstName", details.get("firstName"))
            add("lastName", details.get("lastName"))
            add("country", details.get("countryCode"))
            add("subscriberId", details.get("subscriberId"))
            addProperty("verified", false)
        })
        return json(JsonObject().apply {
            fields.minus("password").forEach { add(it, details.get(it)) }
            add("subscriberId", details.get("subscriberId"))
        }.toString())
    }

    // endregion

    // region Classes

    /**
     * The class instances of the seeded schedules on [date]: a schedule with `days_from_today` n has an instance on
     * today + n, whose id is the schedule's id times ten plus n, and one on the same week day of each later week, whose
     * id is the schedule's id times a thousand plus its days from today. Each carries its start and end, its staff
     * member and the client ids booked into it (`class_bookings`).
     */
    fun classesOn(date: LocalDate): List<JsonObject> {
        val offset = ChronoUnit.DAYS.between(LocalDate.now(), date).toInt()
        return state.getAsJsonArray("class_schedules").map { it.asJsonObject }
            .filter { schedule -> schedule.getAsJsonArray("days_from_today").any { it.asInt == offset || offset > 6 && it.asInt == offset % 7 } }
            .map { schedule ->
                val start = date.atTime(LocalTime.parse(schedule.get("start_time").asString))
                JsonObject().apply {
                    schedule.entrySet().forEach { add(it.key, it.value) }
                    addProperty("id", schedule.get("id").asInt * (if (offset > 6) 1000 else 10) + offset)
                    addProperty("schedule_id", schedule.get("id").asInt)
                    addProperty("start", start.toString())
                    addProperty("end", start.plusMinutes(schedule.get("minutes").asLong).toString())
                    add("staff", state.getAsJsonObject("staff").get(schedule.get("staff_id").asString))
                    add("booked", state.getAsJsonObject("class_bookings").get(get("id").asString) ?: JsonArray())
                }
            }
    }

    /** The days from today the stand-in books and lists its schedules' classes over (SOAP): four weeks. */
    private val scheduleDays = 0..27L

    /** Books the client [clientId] into the class instance [classId] of [scheduleDays]; false when the class is full or unknown. */
    fun book(classId: Int, clientId: String): Boolean {
        val instance = scheduleDays.flatMap { classesOn(LocalDate.now().plusDays(it)) }
            .firstOrNull { it.get("id").asInt == classId } ?: return false
        val bookings = state.getAsJsonObject("class_bookings")
        val booked = bookings.getAsJsonArray(classId.toString()) ?: JsonArray().also { bookings.add(classId.toString(), it) }
        if (booked.size() >= instance.get("capacity").asInt) return false
        if (booked.none { it.asString == clientId }) booked.add(clientId)
        return true
    }

    // endregion

    // region Staff

    /** `gateway/staff?ids=..&siteId=..`: the seeded staff members of the site with the ids asked for. */
    private fun staff(url: HttpUrl): MockResponse {
        val siteId = url.queryParameter("siteId") ?: return status(400)
        val ids = url.queryParameterValues("ids").toSet()
        return json(JsonArray().apply {
            state.getAsJsonObject("staff").entrySet().map { it.value.asJsonObject }
                .filter { it.get("site_id").asString == siteId && it.get("id").asString in ids }
                .forEach { add(it) }
        }.toString())
    }

    // endregion

    // region WAP configuration API

    private fun wap(segments: List<String>, request: RecordedRequest): MockResponse {
        if (request.method != "GET") return status(405)
        return when {
            segments.size == 3 && segments[0] == "owners" && segments[2] == "sites" -> {
                val owner = owner(segments[1]) ?: return status(404)
                val sites = JsonArray()
                owner.getAsJsonArray("gyms").forEach { id ->
                    gym(id.asString)?.let { sites.add(JsonObject().apply { add("site", it.get("site")) }) }
                }
                json(sites.toString())
            }
            segments.size == 3 && segments[0] == "owners" && segments[2] == "checkuser" -> {
                val owner = owner(segments[1]) ?: return status(404)
                json(JsonObject().apply {
                    add("enabled", owner.get("enabled"))
                    add("version_state", owner.get("version_state"))
                    add("settings", owner.get("settings"))
                }.toString())
            }
            segments.size == 2 && segments[0] == "gyms" -> {
                val gym = gym(segments[1]) ?: return status(404)
                json(JsonObject().apply {
                    add("contacts", JsonObject().apply { add("contact", gym.get("contact")) })
                    add("settings", gym.get("settings"))
                    add("promo_groups", JsonArray().apply {
                        state.getAsJsonObject("promo_pages").getAsJsonArray(segments[1])?.forEach { group ->
                            add(JsonObject().apply { add("promo_group", JsonObject().apply {
                                add("id", group.asJsonObject.get("id")); add("name", group.asJsonObject.get("name")) }) })
                        }
                    })
                }.toString())
            }
            else -> status(404)
        }
    }

    private fun gym(gymId: String): JsonObject? = state.getAsJsonObject("gyms").getAsJsonObject(gymId)

    // endregion

    // region Engage

    /**
     * Engage `api2/gym/{gymId}`: the gym's information as the contact screen reads it, its contact (address, phone,
     * e-mail, web, business hours by day, position) and its app settings.
     */
    private fun engageGym(gymId: String): MockResponse {
        val gym = gym(gymId) ?: return status(404)
        return json(JsonObject().apply {
            add("contacts", JsonObject().apply { add("contact", gym.get("contact")) })
            add("settings", gym.get("settings"))
        }.toString())
    }

    // endregion

    // region Connect REST

    /** `rest/user`: the bearer token's user's profile; `rest/locations`: the locations of the SiteId header's site. */
    private fun connectRest(segments: List<String>, request: RecordedRequest): MockResponse {
        if (bearerSubject(request) == null) return status(401)
        return when (segments) {
            listOf("site", "liabilityrelease") -> {
                val siteId = request.getHeader("SiteId") ?: return status(400)
                json((state.getAsJsonObject("liability_releases").get(siteId) ?: JsonObject()).toString())
            }
            listOf("user") -> {
                val user = bearerUser(request) ?: return status(403)
                json(JsonObject().apply {
                    user.entrySet().filter { it.key !in setOf("password", "clients") }.forEach { add(it.key, it.value) }
                }.toString())
            }
            listOf("locations") -> {
                val siteId = request.getHeader("SiteId")?.toIntOrNull() ?: return status(400)
                json(JsonArray().apply {
                    siteGyms(siteId).forEach { gym ->
                        val site = gym.getAsJsonObject("site")
                        add(JsonObject().apply {
                            add("id", gym.get("master_location_id"))
                            add("siteId", site.get("site_id"))
                            add("siteLocationId", site.get("location_id"))
                            add("name", site.get("name"))
                            add("address", site.get("address"))
                            add("city", site.get("city"))
                            add("stateProvCode", site.get("region"))
                            add("phone", site.get("phone"))
                        })
                    }
                }.toString())
            }
            else -> status(404)
        }
    }

    /**
     * `rest/servicecategories`: the seeded service categories of the site the `SiteId` header names or, as the app sends
     * the request with no site (its bearer authorization only), of each site the bearer token's user is a client of;
     * 401 without a valid token.
     */
    private fun serviceCategories(request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        val siteIds = request.getHeader("SiteId")?.let { listOf(it) }
            ?: user.getAsJsonObject("clients")?.keySet()?.toList().orEmpty()
        return json(JsonArray().apply {
            siteIds.forEach { siteId -> state.getAsJsonObject("service_categories").getAsJsonArray(siteId)?.let { addAll(it) } }
        }.toString())
    }

    /**
     * `Sales/{siteId}/CatalogFeed/OData` and `CatalogFeed/Search`: the site's seeded sales catalog sold at the location
     * (`locationId`, or `UsedAtLocationId` in `$filter`), of the category (`categoryId`, or `ServiceCategoryId`), its
     * autopay contracts only when `$filter` asks for `ItemType eq 'Contract'` or `HasContract eq true`, ordered by name,
     * `$top` entries from `$skip` on. A contract is a package with its contract terms, starting today; the rest are items.
     * `CatalogFeed/ScheduleItem` (a class's or enrollment's `serviceCategoryType`) and `CatalogFeed/Appointment` answer
     * a feed named by that program type; `CatalogFeed/{type}` pages (`skip`, `top`) are the items of its categories.
     */
    private fun catalogFeed(siteId: String, url: HttpUrl, programType: String? = null): MockResponse {
        val filter = url.queryParameter("\$filter").orEmpty()
        fun filtered(name: String) = Regex("$name eq (-?\\d+)").find(filter)?.groupValues?.get(1)?.toInt()
        val locationId = url.queryParameter("locationId")?.toIntOrNull() ?: filtered("UsedAtLocationId")
        val categoryId = url.queryParameter("categoryId")?.toIntOrNull() ?: filtered("ServiceCategoryId")
        val itemType = Regex("ItemType eq '(\\w+)'").find(filter)?.groupValues?.get(1)
            ?.let { if (filter.contains("HasContract eq true")) "Contract" else it }
        val skip = (url.queryParameter("\$skip") ?: url.queryParameter("skip"))?.toIntOrNull() ?: 0
        val items = (state.getAsJsonObject("sales_catalog").getAsJsonArray(siteId) ?: JsonArray()).map { it.asJsonObject }
            .filter { item -> programType == null || categoryType(siteId, item)?.asString.equals(programType, true) }
            .filter { item -> locationId == null || item.getAsJsonArray("location_ids").any { it.asInt == locationId } }
            .filter { item -> categoryId == null || item.get("category_id").asInt == categoryId }
            .filter { item -> itemType == null || item.get("item_type").asString == itemType }
            .sortedBy { it.get("name").asString }
            .drop(skip).take((url.queryParameter("\$top") ?: url.queryParameter("top"))?.toIntOrNull() ?: Int.MAX_VALUE)
        return json(JsonObject().apply {
            addProperty("skip", skip)
            add("items", JsonArray().apply {
                items.forEach { item ->
                    add(JsonObject().apply {
                        if (item.get("item_type").asString == "Contract") {
                            add("catalogPackage", catalogPackageJson(item))
                        } else {
                            add("item", salesItemJson(siteId, item))
                        }
                    })
                }
            })
        }.toString())
    }

    /** A contract of the catalog as a package: its monthly terms for a year, starting today, and its price. */
    private fun catalogPackageJson(item: JsonObject) = JsonObject().apply {
        add("name", item.get("name"))
        add("contractTemplate", JsonObject().apply {
            addProperty("startDate", "${LocalDate.now()}T00:00:00Z")
            addProperty("totalNumberOfBillingCycles", 12)
            addProperty("billingFrequency", 1)
            addProperty("billingFrequencyType", "Month")
            addProperty("autoRenewing", true)
        })
        add("pricing", packagePricing(item))
    }

    private fun packagePricing(item: JsonObject) = JsonObject().apply {
        add("autopayPrice", item.get("price"))
        add("discountPrice", item.get("price"))
        add("retailPrice", item.get("price"))
    }

    private fun contracts(siteId: String) = state.getAsJsonObject("sales_catalog").getAsJsonArray(siteId)
        ?.map { it.asJsonObject }?.filter { it.get("item_type").asString == "Contract" }.orEmpty()

    /** The contract [id] as a package of the member's cart. */
    private fun cartPackageJson(siteId: String, id: Long): JsonObject? =
        contracts(siteId).firstOrNull { it.get("id").asLong == id }?.let { contract ->
            JsonObject().apply {
                addProperty("id", "package-$id")
                add("catalogPackage", catalogPackageJson(contract))
                add("pricing", packagePricing(contract))
            }
        }

    private fun categoryType(siteId: String, item: JsonObject) = state.getAsJsonObject("service_categories")
        .getAsJsonArray(siteId)?.map { it.asJsonObject }?.firstOrNull { it.get("id") == item.get("category_id") }?.get("type")

    /** A catalog entry as the Sales API sells it: its price, program type (its category's type) and series. */
    private fun salesItemJson(siteId: String, item: JsonObject) = JsonObject().apply {
        add("id", item.get("id"))
        add("name", item.get("name"))
        add("salePrice", item.get("price"))
        add("programType", categoryType(siteId, item))
        item.get("sessions")?.let { addProperty("seriesType", "Count"); add("sessionCount", it) }
            ?: addProperty("seriesType", "Time")
    }

    /**
     * `POST rest/reviews`: the bearer token's user reviews the body's visit (`visitId`, `rating` 1 to 5, `reviewText`),
     * stored in `reviews`; a second review of the same visit replaces her first one's rating and text. The answer has no
     * body (the app reads it as Void).
     */
    private fun postReview(request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val visitId = body.get("visitId")?.asLong ?: return status(400)
        val rating = body.get("rating")?.asInt?.takeIf { it in 1..5 }
            ?: return status(400, """{"code":"InvalidRating","message":"The rating must be from 1 to 5"}""")
        val reviews = state.getAsJsonArray("reviews")
        val review = reviews.map { it.asJsonObject }.firstOrNull {
            it.get("visit_id").asLong == visitId && it.get("user_id") == user.get("id")
        } ?: JsonObject().apply {
            val id = state.get("next_review_id").asInt
            state.addProperty("next_review_id", id + 1)
            addProperty("id", id)
            addProperty("visit_id", visitId)
            add("user_id", user.get("id"))
            reviews.add(this)
        }
        review.addProperty("rating", rating)
        review.addProperty("text", body.get("reviewText")?.takeUnless { it.isJsonNull }?.asString.orEmpty())
        return status(201)
    }

    /** The reviews the user [username] has written, as the stand-in holds them. */
    fun reviews(username: String): List<JsonObject> = state.getAsJsonArray("reviews").map { it.asJsonObject }
        .filter { it.get("user_id") == user(username)?.get("id") }

    /** The gyms that are locations of the site [siteId]. */
    private fun siteGyms(siteId: Int): List<JsonObject> = state.getAsJsonObject("gyms").entrySet()
        .map { it.value.asJsonObject }.filter { it.getAsJsonObject("site").get("site_id").asInt == siteId }

    // endregion

    // region Schedule: Connect REST enrollments and classes, SOAP GetStaff, GetEnrollments and session types

    /**
     * `rest/user/{id}/enrollments`: the class instances of the site `scheduleId` from `fromDate` on (to `toDate`,
     * at most `maxResults`), of the programs `scheduleTypeIds` when given, in time order; each says whether the bearer
     * token's user's client at the site is booked into it (none for the app's own token, a guest's).
     */
    private fun enrollments(url: HttpUrl, request: RecordedRequest): MockResponse =
        classList(url, request, url.queryParameter("scheduleId")?.toIntOrNull(), 0,
            url.queryParameter("maxResults")?.toIntOrNull() ?: Int.MAX_VALUE)

    /**
     * `rest/site/{siteId}/favoriteclasses`: the site's class instances from `fromDate` to `toDate`, of the programs
     * `scheduleTypeIds` when given, a page (`pageSize` at `pageIndex`) at a time, as the enrollments are.
     */
    private fun favoriteClasses(url: HttpUrl, request: RecordedRequest): MockResponse {
        val pageSize = url.queryParameter("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
        val pageIndex = url.queryParameter("pageIndex")?.toIntOrNull() ?: 0
        val siteId = url.pathSegments[2].toInt()
        return classList(url, request, siteId, pageIndex * pageSize, pageSize)
    }

    /** The class instances the query parameters of [url] select at the site [siteId], [skip]ped and [limit]ed. */
    private fun classList(url: HttpUrl, request: RecordedRequest, siteId: Int?, skip: Int, limit: Int): MockResponse {
        bearerSubject(request) ?: return status(401)
        val user = bearerUser(request)
        val programs = url.queryParameterValues("scheduleTypeIds").mapNotNull { it?.toIntOrNull() }.filter { it > 0 }
        val zone = ZoneId.systemDefault()
        val from = url.queryParameter("fromDate")?.let { OffsetDateTime.parse(it).atZoneSameInstant(zone) }
            ?: ZonedDateTime.now(zone)
        val to = url.queryParameter("toDate")?.let { OffsetDateTime.parse(it).atZoneSameInstant(zone) }
        val clientId = siteId?.let { user?.getAsJsonObject("clients")?.getAsJsonObject(it.toString())?.get("id")?.asString }
        val days = ChronoUnit.DAYS.between(LocalDate.now(zone), from.toLocalDate()).coerceAtLeast(0)..6L
        val classes = days.flatMap { classesOn(LocalDate.now(zone).plusDays(it)) }
            .filter { siteId == null || it.get("site_id").asInt == siteId }
            .filter { programs.isEmpty() || it.get("program_id").asInt in programs }
            .map { it to LocalDateTime.parse(it.get("start").asString).atZone(zone) }
            .filter { (_, start) -> !start.isBefore(from) && (to == null || start.isBefore(to)) }
            .sortedBy { it.second }
            .drop(skip)
            .take(limit)
        return json(JsonArray().apply {
            classes.forEach { (instance, start) -> add(classJson(instance, start, clientId, zone)) }
        }.toString())
    }

    /** The class instance [instance] starting at [start] as the class feeds send it, for the client [clientId] (or none), with its live stream when it is streamed. */
    private fun classJson(instance: JsonObject, start: ZonedDateTime, clientId: String?, zone: ZoneId): JsonObject {
        val staff = instance.getAsJsonObject("staff")
        val booked = instance.getAsJsonArray("booked")
        val gym = siteGyms(instance.get("site_id").asInt)
            .firstOrNull { it.getAsJsonObject("site").get("location_id") == instance.get("location_id") }
        val isBooked = clientId != null && booked.any { it.asString == clientId }
        val full = booked.size() >= instance.get("capacity").asInt
        val waitlistEntry = state.getAsJsonObject("class_waitlists").getAsJsonArray(instance.get("id").asString)
            ?.map { it.asJsonObject }?.firstOrNull { clientId != null && it.get("client").asString == clientId }
        val checkIns = state.getAsJsonObject("class_checkins").getAsJsonArray(instance.get("id").asString)
        return JsonObject().apply {
            add("id", instance.get("id"))
            add("classScheduleId", instance.get("schedule_id"))
            add("name", instance.get("name"))
            add("description", instance.get("description"))
            addProperty("startDateTime", start.toOffsetDateTime().toString())
            addProperty("endDateTime",
                LocalDateTime.parse(instance.get("end").asString).atZone(zone).toOffsetDateTime().toString())
            add("capacity", instance.get("capacity"))
            addProperty("numberRegistered", booked.size())
            addProperty("booked", isBooked)
            addProperty("waitlistable", full)
            addProperty("waitlisted", waitlistEntry != null)
            waitlistEntry?.let { add("waitlistId", it.get("id")) }
            addProperty("signedIn", isBooked && checkIns?.any { it.asString == clientId } == true)
            addProperty("statusCode", if (isBooked) 2 else 1)
            addProperty("mindbodyLiveStream", instance.has("livestream_url"))
            instance.get("livestream_url")?.let { add("livestreamUrl", it) }
            add("staff", staffJson(staff))
            add("location", JsonObject().apply {
                add("id", gym?.get("master_location_id"))
                add("siteId", instance.get("site_id"))
                add("siteLocationId", instance.get("location_id"))
                add("name", gym?.getAsJsonObject("site")?.get("name"))
                add("address", gym?.getAsJsonObject("site")?.get("address"))
                add("city", gym?.getAsJsonObject("site")?.get("city"))
                add("stateProvCode", gym?.getAsJsonObject("site")?.get("region"))
                addProperty("timezoneId", zone.id)
            })
        }
    }

    /** The site's `LateCancelHours`: how long before a class's start cancelling it is a late cancel. */
    private fun lateCancelHours(siteId: Int): Long = (state.getAsJsonObject("site_settings").getAsJsonArray(siteId.toString())
        ?: JsonArray()).map { it.asJsonObject }.firstOrNull { it.get("name").asString == "LateCancelHours" }
        ?.get("value")?.asLong ?: 0

    /** The client id of the bearer token's user at the site [siteId], or null. */
    private fun clientAt(request: RecordedRequest, siteId: Int): String? =
        bearerUser(request)?.getAsJsonObject("clients")?.getAsJsonObject(siteId.toString())?.get("id")?.asString

    /** The class instance [classId] of this week, or null. */
    private fun classInstance(classId: Int): JsonObject? =
        (0..6).flatMap { classesOn(LocalDate.now().plusDays(it.toLong())) }.firstOrNull { it.get("id").asInt == classId }

    /** The waitlist of the class instance [classId]: its entries, each with its id and client. */
    private fun waitlist(classId: String): JsonArray = state.getAsJsonObject("class_waitlists").let { lists ->
        lists.getAsJsonArray(classId) ?: JsonArray().also { lists.add(classId, it) }
    }

    /**
     * The user's place in classes at a site, for the bearer token's user's client there (403 without one):
     * `POST rest/site/{id}/user/classes` books the body's class (409 when it is full), `POST rest/site/{id}/classes/clients`
     * puts the client on the waitlist of the body's class (409 unless it is full), `DELETE rest/site/{id}/user/classes/{classId}`
     * cancels the booking, `DELETE rest/site/{id}/user/enrollments/{waitlistId}` leaves the waitlist; the user's visit of a
     * class is the class instance: `GET rest/site/{id}/user/visits/{classId}` is its cancel state (0 not cancellable once
     * it started, 2 a late cancel within the site's `LateCancelHours` of the start, else 1) and `PUT` checks the client in,
     * refused with error code 622 outside the check-in window (`check_in_window_minutes` before the start to the end).
     */
    private fun userClasses(segments: List<String>, request: RecordedRequest): MockResponse {
        if (bearerSubject(request) == null) return status(401)
        val siteId = segments[2].toInt()
        val clientId = clientAt(request, siteId) ?: return status(403)
        val action = segments.drop(3)
        return when {
            request.method == "POST" && (action == listOf("user", "classes") || action == listOf("classes", "clients")) -> {
                val classId = JsonParser.parseString(request.body.readUtf8()).asJsonObject.get("classId")?.asInt
                    ?: return status(400)
                val instance = classInstance(classId)?.takeIf { it.get("site_id").asInt == siteId } ?: return status(404)
                val full = instance.getAsJsonArray("booked").size() >= instance.get("capacity").asInt
                if (action[0] == "user") {
                    if (!paysForClasses(bearerUser(request)!!, siteId)) {
                        return status(402, """{"code":"PaymentRequired","message":"The class needs a pass"}""")
                    }
                    if (!book(classId, clientId)) return status(409, """{"code":"ClassFull","message":"The class is full"}""")
                } else {
                    if (!full) return status(409, """{"code":"ClassNotFull","message":"The class has spaces"}""")
                    val entries = waitlist(classId.toString())
                    if (entries.none { it.asJsonObject.get("client").asString == clientId }) {
                        val id = state.get("next_waitlist_id").asInt
                        state.addProperty("next_waitlist_id", id + 1)
                        entries.add(JsonObject().apply { addProperty("id", id); addProperty("client", clientId) })
                    }
                }
                json("{}")
            }
            request.method == "DELETE" && action.size == 3 && action.take(2) == listOf("user", "classes") -> {
                val booked = state.getAsJsonObject("class_bookings").getAsJsonArray(action[2]) ?: return status(404)
                if (!booked.remove(JsonPrimitive(clientId))) return status(404)
                json("{}")
            }
            request.method == "DELETE" && action.size == 3 && action.take(2) == listOf("user", "enrollments") -> {
                val entry = state.getAsJsonObject("class_waitlists").entrySet().flatMap { it.value.asJsonArray }
                    .firstOrNull { it.asJsonObject.get("id").asString == action[2] && it.asJsonObject.get("client").asString == clientId }
                    ?: return status(404)
                state.getAsJsonObject("class_waitlists").entrySet().forEach { it.value.asJsonArray.remove(entry) }
                json("{}")
            }
            action.size == 3 && action.take(2) == listOf("user", "visits") -> {
                appointmentVisit(siteId, action[2], request)?.takeIf { request.method == "GET" }?.let {
                    return json("""{"isCancellable":${cancelState(siteId, appointmentStart(it))}}""")
                }
                val instance = classInstance(action[2].toIntOrNull() ?: return status(404))
                    ?.takeIf { it.getAsJsonArray("booked").any { c -> c.asString == clientId } } ?: return status(404)
                val start = LocalDateTime.parse(instance.get("start").asString)
                val end = LocalDateTime.parse(instance.get("end").asString)
                val now = LocalDateTime.now()
                when (request.method) {
                    "GET" -> json("""{"isCancellable":${cancelState(siteId, start)}}""")
                    "PUT" -> {
                        val opens = start.minusMinutes(state.get("check_in_window_minutes").asLong)
                        if (now.isBefore(opens) || now.isAfter(end)) {
                            return status(400, """{"code":"622","message":"The class is outside its check-in window"}""")
                        }
                        val checkIns = state.getAsJsonObject("class_checkins").let { all ->
                            all.getAsJsonArray(action[2]) ?: JsonArray().also { all.add(action[2], it) }
                        }
                        if (checkIns.none { it.asString == clientId }) checkIns.add(clientId)
                        json("{}")
                    }
                    else -> status(405)
                }
            }
            else -> status(404)
        }
    }

    /** Whether the user [user] holds a pass at the site [siteId] that pays for its classes: unexpired, with sessions left or unlimited. */
    private fun paysForClasses(user: JsonObject, siteId: Int): Boolean =
        (user.get("passes")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()).map { it.asJsonObject }.any {
            it.get("siteId").asInt == siteId && OffsetDateTime.parse(it.get("expirationDate").asString).isAfter(OffsetDateTime.now()) &&
                (it.get("isUnlimited").asBoolean || it.get("sessionsRemaining").asInt > 0)
        }

    /** `rest/site/{id}/classes/{classId}/paymentstatus`: whether the bearer token's user holds a pass that pays for the class. */
    private fun classPaymentStatus(segments: List<String>, request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        return json("""{"isPaid":${paysForClasses(user, segments[2].toInt())}}""")
    }

    /**
     * `rest/gym/{id}/homemodules`: the gym's home page (404 for an unknown gym): the gym's seeded messages; for the bearer
     * token's user (403 when `userId` is another user's) her classes of this week at the gym's location that haven't
     * ended, booked or on their waitlist, and her appointment visits at its site ahead, in time order, the first as
     * the next visit and the others as upcoming visits, each with its cancellation policy as the cancel state computes
     * it, or the schedule's deep link when there are none; the location's next three classes; with the brand's videos on, the
     * studio's five latest ready videos; and her booked classes that ended, latest first, the last visit and then past
     * visits, each with her review of it.
     */
    private fun homeModules(url: HttpUrl, request: RecordedRequest): MockResponse {
        val gymId = url.pathSegments[2]
        val gym = state.getAsJsonObject("gyms").getAsJsonObject(gymId) ?: return status(404)
        val site = gym.getAsJsonObject("site")
        val siteId = site.get("site_id").asInt
        val user = bearerUser(request)
        val userId = url.queryParameter("userId")
        if (userId != null && user?.get("id")?.asString != userId) return status(403)
        val clientId = user?.getAsJsonObject("clients")?.getAsJsonObject(siteId.toString())?.get("id")?.asString
        val zone = ZoneId.systemDefault()
        val now = ZonedDateTime.now(zone)
        val classes = (0..6L).flatMap { classesOn(LocalDate.now(zone).plusDays(it)) }
            .filter { it.get("site_id").asInt == siteId && it.get("location_id") == site.get("location_id") }
            .map { it to LocalDateTime.parse(it.get("start").asString).atZone(zone) }
            .sortedBy { it.second }
        val waitlistEntry = { instance: JsonObject ->
            state.getAsJsonObject("class_waitlists").getAsJsonArray(instance.get("id").asString)
                ?.map { it.asJsonObject }?.firstOrNull { it.get("client").asString == clientId }
        }
        val ended = { instance: JsonObject -> !LocalDateTime.parse(instance.get("end").asString).atZone(zone).isAfter(now) }
        val booked = { instance: JsonObject -> instance.getAsJsonArray("booked").any { it.asString == clientId } }
        val ahead = classes.filter { (instance, _) ->
            clientId != null && !ended(instance) && (booked(instance) || waitlistEntry(instance) != null)
        }
        val past = classes.filter { (instance, _) -> clientId != null && ended(instance) && booked(instance) }.reversed()
        val modules = JsonArray()
        val module = { type: String, fill: JsonObject.() -> Unit ->
            modules.add(JsonObject().apply { add("module", JsonObject().apply { addProperty("type", type); fill() }) })
        }
        state.getAsJsonObject("home_messages").getAsJsonArray(gymId)?.forEach { message ->
            module("CustomMessage") {
                add("title", message.asJsonObject.get("title"))
                add("message", message.asJsonObject.get("message"))
            }
        }
        val appointments = state.getAsJsonArray("appointment_visits").map { it.asJsonObject }
            .filter { user != null && it.get("user_id") == user.get("id") && it.get("site_id").asInt == siteId }
            .map { it to appointmentStart(it).atZone(zone) }.filter { it.second.isAfter(now) }
        val visitsAhead = (ahead.map { Triple(it.first, it.second, "Class") } +
            appointments.map { Triple(it.first, it.second, "Appointment") }).sortedBy { it.second }
        visitsAhead.forEachIndexed { index, (instance, start, visitType) ->
            module(if (index == 0) "NextVisit" else "Upcoming") {
                add("visitId", instance.get("id"))
                addProperty("visitType", visitType)
                add("scheduleInstance",
                    if (visitType == "Class") classJson(instance, start, clientId, zone) else appointmentInstanceJson(instance, zone))
                addProperty("cancellationPolicy", when (cancelState(siteId, start.toLocalDateTime())) {
                    0 -> "NotCancellable"
                    2 -> "LateCancellable"
                    else -> "EarlyCancellable"
                })
                if (visitType == "Class") waitlistEntry(instance)?.let { add("waitlistEntryId", it.get("id")) }
            }
        }
        if (user != null && visitsAhead.isEmpty()) module("DeepLink") {}
        module("UpcomingClasses") {
            add("classes", JsonArray().apply {
                classes.filter { it.second.isAfter(now) }.take(3).forEach { (instance, start) ->
                    add(classJson(instance, start, clientId, zone))
                }
            })
        }
        val videosOn = state.getAsJsonObject("owners").entrySet().map { it.value.asJsonObject }.any { owner ->
            owner.getAsJsonArray("gyms").any { it.asString == gymId } && owner.getAsJsonObject("settings").get("video_enabled")?.asBoolean == true
        }
        if (videosOn) module("NewVideos") {
            add("videos", JsonArray().apply {
                state.getAsJsonObject("video_catalog").getAsJsonArray("videos").map { it.asJsonObject }
                    .filter { it.get("studio_id").asInt == siteId && it.get("status").asString == "ready" }
                    .sortedByDescending { Instant.parse(it.get("created").asString) }.take(5).forEach { video ->
                        add(JsonObject().apply {
                            add("videoId", video.get("id"))
                            addProperty("imageUrl", "http://localhost:$port/videos/thumbnails/${video.get("id").asString}.png")
                            add("difficulty", video.get("difficulty"))
                            add("title", video.get("title"))
                            add("instructorName", video.get("instructor"))
                            add("categoryName", video.get("category"))
                            add("durationInSeconds", video.get("duration_seconds"))
                        })
                    }
            })
        }
        past.forEachIndexed { index, (instance, start) ->
            module(if (index == 0) "LastVisit" else "PastVisit") {
                add("visitId", instance.get("id"))
                addProperty("visitType", "Class")
                add("scheduleInstance", classJson(instance, start, clientId, zone))
                (state.getAsJsonArray("reviews") ?: JsonArray()).map { it.asJsonObject }.firstOrNull {
                    it.get("visit_id").asString == instance.get("id").asString && it.get("user_id").asString == user?.get("id")?.asString
                }?.let { review ->
                    add("review", JsonObject().apply {
                        add("id", review.get("id"))
                        add("visitId", review.get("visit_id"))
                        add("rating", review.get("rating"))
                        add("reviewText", review.get("text"))
                        add("userId", review.get("user_id"))
                        add("siteId", instance.get("site_id"))
                        add("locationId", instance.get("location_id"))
                        add("visitName", instance.get("name"))
                    })
                }
            }
        }
        return json(JsonObject().apply { add("modules", modules) }.toString())
    }

    /**
     * `rest/user/{id}/visits`: the bearer token's user's visits (403 for another user's id): the class instances of this
     * week her client at their site is booked into or waitlisted for, and her appointment visits, at the sites `siteIds` when given, that end after `startDate` (one in
     * progress is still upcoming) and start before `endDate`, in time order (latest first when `descending`), a page (`pageSize` at `page`, from 1) at a time,
     * with the count of all of them; none of a kind whose `includeClasses`, `includeWaitlist` or `includeAppointments` is false, only those she checked in to with
     * `signedInState=IS_SIGNED_IN`; the visit's id is the class's (or the appointment visit's, `programType` Appointment), and it says whether she checked in, names its location,
     * the studio's phone and its teacher, its cancel state (as `rest/site/{id}/user/visits/{classId}` answers it), her waitlist entry and place, and the
     * class's live stream (`livestreamUrl`) when it is streamed.
     */
    private fun visits(url: HttpUrl, request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        if (user.get("id").asString != url.pathSegments[2]) return status(403)
        val zone = ZoneId.systemDefault()
        val sites = url.queryParameterValues("siteIds").mapNotNull { it?.toIntOrNull() }
        val from = url.queryParameter("startDate")?.let { OffsetDateTime.parse(it).atZoneSameInstant(zone) }
        val to = url.queryParameter("endDate")?.let { OffsetDateTime.parse(it).atZoneSameInstant(zone) }
        val pageSize = url.queryParameter("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
        val page = url.queryParameter("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val waitlistPlace = { instance: JsonObject, clientId: String ->
            state.getAsJsonObject("class_waitlists").getAsJsonArray(instance.get("id").asString)?.withIndex()?.firstOrNull {
                url.queryParameter("includeWaitlist") != "false" && it.value.asJsonObject.get("client").asString == clientId
            }
        }
        val appointments = state.getAsJsonArray("appointment_visits").map { it.asJsonObject }.filter { it.get("user_id") == user.get("id") }
            .map { visit ->
                val type = state.getAsJsonArray("session_types").map { it.asJsonObject }.first { it.get("id") == visit.get("session_type_id") }
                JsonObject().apply {
                    listOf("id", "site_id").forEach { add(it, visit.get(it)) }
                    add("name", type.get("name"))
                    add("location_id", siteGyms(visit.get("site_id").asInt).first().getAsJsonObject("site").get("location_id"))
                    addProperty("start", appointmentStart(visit).toString())
                    addProperty("end", appointmentStart(visit).plusMinutes(type.get("minutes").asLong).toString())
                    add("staff", state.getAsJsonObject("staff").get(visit.get("staff_id").asString))
                    add("booked", JsonArray().apply { add(user.getAsJsonObject("clients").getAsJsonObject(visit.get("site_id").asString).get("id")) })
                    addProperty("program_type", "Appointment")
                }
            }
        val visits = ((0..6L).flatMap { classesOn(LocalDate.now(zone).plusDays(it)) } + appointments)
            .filter { sites.isEmpty() || it.get("site_id").asInt in sites }
            .mapNotNull { instance ->
                val clientId = user.getAsJsonObject("clients")?.getAsJsonObject(instance.get("site_id").asString)
                    ?.get("id")?.asString ?: return@mapNotNull null
                val booked = url.queryParameter(if (instance.has("program_type")) "includeAppointments" else "includeClasses") != "false" &&
                    instance.getAsJsonArray("booked").any { it.asString == clientId }
                if (!booked && waitlistPlace(instance, clientId) == null) return@mapNotNull null
                Triple(instance, clientId, LocalDateTime.parse(instance.get("start").asString).atZone(zone))
            }
            .filter { (instance, _, start) -> (from == null || LocalDateTime.parse(instance.get("end").asString).atZone(zone).isAfter(from)) &&
                (to == null || start.isBefore(to)) }
            .filter { (instance, clientId, _) -> url.queryParameter("signedInState") != "IS_SIGNED_IN" ||
                state.getAsJsonObject("class_checkins").getAsJsonArray(instance.get("id").asString)?.any { it.asString == clientId } == true }
            .sortedBy { it.third }
            .let { if (url.queryParameter("descending") == "true") it.reversed() else it }
        return json(JsonObject().apply {
            addProperty("totalCount", visits.size)
            add("items", JsonArray().apply {
                visits.drop(((page - 1L) * pageSize).coerceAtMost(visits.size.toLong()).toInt()).take(pageSize)
                    .forEach { (instance, clientId, start) ->
                        add(JsonObject().apply {
                            add("id", instance.get("id"))
                            add("name", instance.get("name"))
                            add("siteId", instance.get("site_id"))
                            addProperty("startDateTime", start.toOffsetDateTime().toString())
                            addProperty("endDateTime",
                                LocalDateTime.parse(instance.get("end").asString).atZone(zone).toOffsetDateTime().toString())
                            addProperty("signedIn", state.getAsJsonObject("class_checkins")
                                .getAsJsonArray(instance.get("id").asString)?.any { it.asString == clientId } == true)
                            visitPlaceJson(instance, start, zone).entrySet().forEach { (key, value) -> add(key, value) }
                            instance.get("livestream_url")?.let { add("livestreamUrl", it) }
                            instance.get("program_type")?.let { add("programType", it) }
                            waitlistPlace(instance, clientId)?.let { (index, entry) ->
                                add("waitlistEntryId", entry.asJsonObject.get("id"))
                                addProperty("waitlistPosition", index + 1)
                            }
                        })
                    }
            })
        }.toString())
    }

    /**
     * `DELETE rest/user/{userId}/appointments/{visitId}`: cancels the bearer token's user's appointment visit [visitId],
     * removing it from the seeded `appointment_visits` (403 for another user, 404 for a visit that isn't hers).
     */
    private fun cancelAppointment(segments: List<String>, request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        if (segments[2] != user.get("id").asString) return status(403)
        val visits = state.getAsJsonArray("appointment_visits")
        val visit = visits.firstOrNull {
            it.asJsonObject.get("id").asString == segments[4] && it.asJsonObject.get("user_id") == user.get("id")
        } ?: return status(404)
        visits.remove(visit)
        return json("{}")
    }

    /** A visit's cancel state at the site [siteId]: 0 once it started at [start], 2 (a late cancel) within the site's `LateCancelHours` of it, else 1. */
    private fun cancelState(siteId: Int, start: LocalDateTime): Int {
        val now = LocalDateTime.now()
        return when {
            !now.isBefore(start) -> 0
            now.plusHours(lateCancelHours(siteId)).isAfter(start) -> 2
            else -> 1
        }
    }

    /** The start of the appointment visit [visit]: its day from today at its start time. */
    private fun appointmentStart(visit: JsonObject): LocalDateTime =
        LocalDate.now().plusDays(visit.get("days_from_today").asLong).atTime(LocalTime.parse(visit.get("start_time").asString))

    /** The bearer token's user's appointment visit [visitId] at the site [siteId], or null. */
    private fun appointmentVisit(siteId: Int, visitId: String, request: RecordedRequest): JsonObject? {
        val user = bearerUser(request) ?: return null
        return state.getAsJsonArray("appointment_visits").map { it.asJsonObject }.firstOrNull {
            it.get("id").asString == visitId && it.get("site_id").asInt == siteId && it.get("user_id") == user.get("id")
        }
    }

    /**
     * `GET rest/site/{id}/user/appointments/{visitId}`: the bearer token's user's appointment visit (404 when it isn't
     * hers): its session type, start and end, staff member, the site's location and its cancel state.
     */
    private fun appointmentVisitJson(segments: List<String>, request: RecordedRequest): MockResponse {
        val siteId = segments[2].toInt()
        val visit = appointmentVisit(siteId, segments[5], request) ?: return status(404)
        return json(appointmentInstanceJson(visit, ZoneId.systemDefault()).apply {
            add("appointmentTypeId", visit.get("session_type_id"))
            addProperty("isCancellable", cancelState(siteId, appointmentStart(visit)))
        }.toString())
    }

    /** The appointment visit [visit] as a booked schedule instance: its session type's name, time, staff member and location. */
    private fun appointmentInstanceJson(visit: JsonObject, zone: ZoneId): JsonObject {
        val type = state.getAsJsonArray("session_types").map { it.asJsonObject }
            .first { it.get("id") == visit.get("session_type_id") }
        val staff = state.getAsJsonObject("staff").getAsJsonObject(visit.get("staff_id").asString)
        val gym = siteGyms(visit.get("site_id").asInt).first()
        val start = appointmentStart(visit).atZone(zone)
        return JsonObject().apply {
            add("id", visit.get("id"))
            add("name", type.get("name"))
            addProperty("startDateTime", start.toOffsetDateTime().toString())
            addProperty("endDateTime", start.plusMinutes(type.get("minutes").asLong).toOffsetDateTime().toString())
            addProperty("booked", true)
            addProperty("statusCode", 2)
            add("staff", staffJson(staff))
            add("location", JsonObject().apply {
                add("id", gym.get("master_location_id"))
                add("siteId", visit.get("site_id"))
                add("siteLocationId", gym.getAsJsonObject("site").get("location_id"))
                add("name", gym.getAsJsonObject("site").get("name"))
                add("address", gym.getAsJsonObject("site").get("address"))
                add("city", gym.getAsJsonObject("site").get("city"))
                add("stateProvCode", gym.getAsJsonObject("site").get("region"))
                addProperty("timezoneId", zone.id)
            })
        }
    }

    /**
     * Books the user [username] an appointment of the session type [typeId] with the staff member [staffId]
     * [daysFromToday] at [time] ("09:00") at the session type's site, as AddOrUpdateAppointments does; its visit id.
     */
    fun bookAppointment(username: String, typeId: Int, staffId: Int, daysFromToday: Long, time: String): Long {
        val siteId = state.getAsJsonArray("session_types").map { it.asJsonObject }.first { it.get("id").asInt == typeId }
            .get("site_id").asInt
        return addAppointmentVisit(user(username)!!, siteId, typeId, staffId, daysFromToday, time, "")
    }

    /** Adds the user's [user] appointment visit to `appointment_visits`; its id. */
    private fun addAppointmentVisit(user: JsonObject, siteId: Int, typeId: Int, staffId: Int, daysFromToday: Long,
                                    time: String, notes: String): Long {
        val visits = state.getAsJsonArray("appointment_visits")
        val visitId = (visits.maxOfOrNull { it.asJsonObject.get("id").asLong } ?: 8000L) + 1
        visits.add(JsonObject().apply {
            addProperty("id", visitId)
            add("user_id", user.get("id"))
            addProperty("site_id", siteId)
            addProperty("session_type_id", typeId)
            addProperty("days_from_today", daysFromToday)
            addProperty("start_time", time)
            addProperty("staff_id", staffId)
            addProperty("client_id", user.getAsJsonObject("clients").getAsJsonObject(siteId.toString()).get("id").asString)
            addProperty("notes", notes)
        })
        return visitId
    }

    /** The ids of the appointment visits the user [username] has booked. */
    fun appointmentVisits(username: String): List<Long> = state.getAsJsonArray("appointment_visits")
        .map { it.asJsonObject }.filter { it.get("user_id") == user(username)?.get("id") }.map { it.get("id").asLong }

    /** GetStaff: the staff members of the site [siteId] who teach its scheduled classes (ClassInstructor). */
    private fun getStaff(siteId: Int): MockResponse {
        val instructors = state.getAsJsonArray("class_schedules").map { it.asJsonObject }
            .filter { it.get("site_id").asInt == siteId }.map { it.get("staff_id").asString }.toSet()
        val staff = state.getAsJsonObject("staff").entrySet().filter { it.key in instructors }.map { it.value.asJsonObject }
            .map { "<Staff>" + listOf("ID" to it.get("id"),
                "Name" to JsonPrimitive(it.get("first_name").asString + " " + it.get("last_name").asString)).xml() +
                "</Staff>" }
        return soapResult("GetStaff", "Success", 200, "<StaffMembers>" + staff.joinToString("") + "</StaffMembers>",
            staff.size)
    }

    /**
     * GetEnrollments: the enrollments (workshops) of the site [siteId] from the body's StartDate to its EndDate, of the
     * body's ProgramIDs when given, each with its instructor and location.
     */
    private fun getEnrollments(siteId: Int, body: String): MockResponse {
        val from = Regex("<StartDate>([^<]+)</StartDate>").find(body)?.groupValues?.get(1)?.let { LocalDate.parse(it) }
        val to = Regex("<EndDate>([^<]+)</EndDate>").find(body)?.groupValues?.get(1)?.let { LocalDate.parse(it) }
        val programs = Regex("<ProgramIDs>(.*?)</ProgramIDs>", RegexOption.DOT_MATCHES_ALL).find(body)?.groupValues?.get(1)
            ?.let { ids -> Regex("<int>\\s*(-?\\d+)\\s*</int>").findAll(ids).map { it.groupValues[1].toInt() }.toList() }
            .orEmpty()
        val enrollments = state.getAsJsonArray("enrollments").map { it.asJsonObject }
            .filter { it.get("site_id").asInt == siteId }
            .filter { programs.isEmpty() || it.get("program_id").asInt in programs }
            .map { it to LocalDate.now().plusDays(it.get("days_from_today").asLong) }
            .filter { (_, date) -> (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to)) }
            .sortedBy { it.second }
            .map { (enrollment, date) ->
                val start = LocalTime.parse(enrollment.get("start_time").asString)
                val staff = state.getAsJsonObject("staff").getAsJsonObject(enrollment.get("staff_id").asString)
                val gym = siteGyms(siteId)
                    .firstOrNull { it.getAsJsonObject("site").get("location_id") == enrollment.get("location_id") }
                val days = listOf("DayMonday", "DayTuesday", "DayWednesday", "DayThursday", "DayFriday", "DaySaturday",
                    "DaySunday").mapIndexed { i, day -> day to JsonPrimitive(date.dayOfWeek.value == i + 1) }
                "<ClassSchedule>" + (listOf("ID" to enrollment.get("id"), "IsAvailable" to JsonPrimitive(true)) + days +
                    listOf("StartDate" to JsonPrimitive(date.atStartOfDay().toString() + ":00"),
                        "EndDate" to JsonPrimitive(date.atStartOfDay().toString() + ":00"),
                        "StartTime" to JsonPrimitive(LocalDate.of(1, 1, 1).atTime(start).toString() + ":00"),
                        "EndTime" to JsonPrimitive(LocalDate.of(1, 1, 1).atTime(start)
                            .plusMinutes(enrollment.get("minutes").asLong).toString() + ":00"))).xml() +
                    "<ClassDescription>" + listOf("Name" to enrollment.get("name"),
                        "Description" to enrollment.get("description")).xml() + "</ClassDescription>" +
                    "<Staff>" + listOf("ID" to staff.get("id"),
                        "Name" to JsonPrimitive(staff.get("first_name").asString + " " + staff.get("last_name").asString))
                        .xml() + "</Staff>" +
                    (gym?.let { "<Location>" + location(it) + "</Location>" } ?: "") +
                    "</ClassSchedule>"
            }
        return soapResult("GetEnrollments", "Success", 200,
            "<Enrollments>" + enrollments.joinToString("") + "</Enrollments>", enrollments.size)
    }

    /**
     * FunctionDataXml `FitnessMobile_GetSessionTypesFilteredID`: the session (appointment) types of the site [siteId], of
     * the programs the body's `@typegroup` parameters name when given, one `Row` a type with its program's name.
     */
    private fun getSessionTypes(siteId: Int, body: String): MockResponse {
        val programs = Regex("<ParamName>@typegroup\\d+</ParamName>\\s*<ParamValue>(-?\\d+)</ParamValue>").findAll(body)
            .map { it.groupValues[1].toInt() }.toList()
        val programNames = state.getAsJsonArray("programs").map { it.asJsonObject }
            .associate { it.get("id").asInt to it.get("name") }
        val rows = state.getAsJsonArray("session_types").map { it.asJsonObject }
            .filter { it.get("site_id").asInt == siteId }
            .filter { programs.isEmpty() || it.get("program_id").asInt in programs }
            .map {
                "<Row>" + listOf("ID" to it.get("id"), "Name" to it.get("name"), "Description" to it.get("description"),
                    "ProgramID" to it.get("program_id"), "ProgramName" to programNames[it.get("program_id").asInt],
                    "DefaultTimeLength" to it.get("minutes")).xml() +
                    "</Row>"
            }
        return soapResult("FunctionDataXml", "Success", 200, "<Results>" + rows.joinToString("") + "</Results>", rows.size)
    }

    /** The `<int>` values of the body's element [name] (`<ClassIDs><int>5010</int></ClassIDs>`); empty when absent. */
    private fun intList(body: String, name: String): List<Int> =
        Regex("<$name>(.*?)</$name>", RegexOption.DOT_MATCHES_ALL).find(body)?.groupValues?.get(1)
            ?.let { ids -> Regex("<int>\\s*(-?\\d+)\\s*</int>").findAll(ids).map { it.groupValues[1].toInt() }.toList() }
            .orEmpty()

    /** The body's date element [name] (`<StartDateTime>2024-05-01</StartDateTime>`). */
    private fun date(body: String, name: String): LocalDate? =
        Regex("<$name>([^<]+)</$name>").find(body)?.groupValues?.get(1)?.let { LocalDate.parse(it.take(10)) }

    /** The class instances of the site [siteId] from [from] to [to] (days, both included) of [scheduleDays]. */
    private fun siteClasses(siteId: Int, from: LocalDate?, to: LocalDate?): List<JsonObject> =
        scheduleDays.map { LocalDate.now().plusDays(it) }
            .filter { (from == null || !it.isBefore(from)) && (to == null || !it.isAfter(to)) }
            .flatMap { classesOn(it) }
            .filter { it.get("site_id").asInt == siteId }

    /** A class instance as the content of a SOAP `<Class>` element, with its description, instructor and location. */
    private fun classXml(instance: JsonObject, clientId: String?): String {
        val staff = instance.getAsJsonObject("staff")
        val booked = instance.getAsJsonArray("booked")
        val gym = siteGyms(instance.get("site_id").asInt)
            .firstOrNull { it.getAsJsonObject("site").get("location_id") == instance.get("location_id") }
        return listOf("ID" to instance.get("id"), "ClassScheduleID" to instance.get("schedule_id"),
            "StartDateTime" to JsonPrimitive(instance.get("start").asString + ":00"),
            "EndDateTime" to JsonPrimitive(instance.get("end").asString + ":00"),
            "IsAvailable" to JsonPrimitive(true), "MaxCapacity" to instance.get("capacity"),
            "TotalBooked" to JsonPrimitive(booked.size()),
            "IsEnrolled" to JsonPrimitive(clientId != null && booked.any { it.asString == clientId })).xml() +
            "<ClassDescription>" + listOf("ID" to instance.get("description_id"), "Name" to instance.get("name"),
                "Description" to instance.get("description")).xml() + "</ClassDescription>" +
            "<Staff>" + listOf("ID" to staff.get("id"),
                "Name" to JsonPrimitive(staff.get("first_name").asString + " " + staff.get("last_name").asString)).xml() +
            "</Staff>" + (gym?.let { "<Location>" + location(it) + "</Location>" } ?: "")
    }

    /** The bearer token's user's client id at the site [siteId], or null. */
    private fun clientId(request: RecordedRequest, siteId: Int): String? =
        bearerUser(request)?.getAsJsonObject("clients")?.getAsJsonObject(siteId.toString())?.get("id")?.asString

    /**
     * GetClasses: the class instances of the site [siteId] from the body's StartDateTime to its EndDateTime (days), of
     * its ClassDescriptionIDs, ClassIDs and ProgramIDs when given, in time order; each says whether the bearer token's
     * user's client is booked into it.
     */
    private fun getClasses(siteId: Int, body: String, request: RecordedRequest): MockResponse {
        val descriptions = intList(body, "ClassDescriptionIDs")
        val classIds = intList(body, "ClassIDs")
        val programs = intList(body, "ProgramIDs")
        val clientId = clientId(request, siteId)
        val classes = siteClasses(siteId, date(body, "StartDateTime"), date(body, "EndDateTime"))
            .filter { descriptions.isEmpty() || it.get("description_id").asInt in descriptions }
            .filter { classIds.isEmpty() || it.get("id").asInt in classIds }
            .filter { programs.isEmpty() || it.get("program_id").asInt in programs }
            .sortedBy { it.get("start").asString }
            .map { "<Class>" + classXml(it, clientId) + "</Class>" }
        return soapResult("GetClasses", "Success", 200, "<Classes>" + classes.joinToString("") + "</Classes>", classes.size)
    }

    /**
     * GetClassSchedules: the seeded class schedules of the site [siteId] with the body's ClassScheduleIDs that run from
     * its StartDate to its EndDate: the week days they run on, their first and last day in that range, times,
     * description, instructor and location.
     */
    private fun getClassSchedules(siteId: Int, body: String): MockResponse {
        val scheduleIds = intList(body, "ClassScheduleIDs")
        val instances = siteClasses(siteId, date(body, "StartDate"), date(body, "EndDate"))
        val schedules = state.getAsJsonArray("class_schedules").map { it.asJsonObject }
            .filter { it.get("site_id").asInt == siteId }
            .filter { scheduleIds.isEmpty() || it.get("id").asInt in scheduleIds }
            .mapNotNull { schedule ->
                val dates = instances.filter { it.get("schedule_id") == schedule.get("id") }
                    .map { LocalDateTime.parse(it.get("start").asString).toLocalDate() }.sorted()
                if (dates.isEmpty()) return@mapNotNull null
                val start = LocalTime.parse(schedule.get("start_time").asString)
                val staff = state.getAsJsonObject("staff").getAsJsonObject(schedule.get("staff_id").asString)
                val gym = siteGyms(siteId)
                    .firstOrNull { it.getAsJsonObject("site").get("location_id") == schedule.get("location_id") }
                val days = listOf("DayMonday", "DayTuesday", "DayWednesday", "DayThursday", "DayFriday", "DaySaturday",
                    "DaySunday").mapIndexed { i, day -> day to JsonPrimitive(schedule.getAsJsonArray("days_from_today")
                        .any { LocalDate.now().plusDays(it.asLong).dayOfWeek.value == i + 1 }) }
                "<ClassSchedule>" + (listOf("ID" to schedule.get("id"), "IsAvailable" to JsonPrimitive(true)) + days +
                    listOf("StartDate" to JsonPrimitive(dates.first().atStartOfDay().toString() + ":00"),
                        "EndDate" to JsonPrimitive(dates.last().atStartOfDay().toString() + ":00"),
                        "StartTime" to JsonPrimitive(LocalDate.of(1, 1, 1).atTime(start).toString() + ":00"),
                        "EndTime" to JsonPrimitive(LocalDate.of(1, 1, 1).atTime(start)
                            .plusMinutes(schedule.get("minutes").asLong).toString() + ":00"))).xml() +
                    "<ClassDescription>" + listOf("ID" to schedule.get("description_id"), "Name" to schedule.get("name"),
                        "Description" to schedule.get("description")).xml() + "</ClassDescription>" +
                    "<Staff>" + listOf("ID" to staff.get("id"),
                        "Name" to JsonPrimitive(staff.get("first_name").asString + " " + staff.get("last_name").asString))
                        .xml() + "</Staff>" +
                    (gym?.let { "<Location>" + location(it) + "</Location>" } ?: "") +
                    "</ClassSchedule>"
            }
        return soapResult("GetClassSchedules", "Success", 200,
            "<ClassSchedules>" + schedules.joinToString("") + "</ClassSchedules>", schedules.size)
    }

    /**
     * AddClientsToClasses: books the bearer token's user's client at the site [siteId] into each of the body's ClassIDs
     * ([book]). A full or unknown class fails, with a message on its client; the result is then FailedAction.
     */
    private fun addClientsToClasses(siteId: Int, body: String, request: RecordedRequest): MockResponse {
        val clientId = clientId(request, siteId) ?: return soapResult("AddClientsToClasses", "FailedAction", 106, "")
        val instances = siteClasses(siteId, null, null)
        var failed = false
        val classes = intList(body, "ClassIDs").map { classId ->
            val instance = instances.firstOrNull { it.get("id").asInt == classId }
            val message = when {
                instance == null -> "ClassID $classId does not exist."
                !book(classId, clientId) -> "The class is full."
                else -> null
            }
            if (message != null) failed = true
            val action = listOf("Action" to JsonPrimitive(if (message == null) "Added" else "Failed")).xml()
            val messages = message?.let { "<Messages><string>$it</string></Messages>" } ?: ""
            "<Class>" + action +
                (instance?.let { classXml(classesOn(LocalDateTime.parse(it.get("start").asString).toLocalDate())
                    .first { c -> c.get("id").asInt == classId }, clientId) } ?: listOf("ID" to JsonPrimitive(classId)).xml()) +
                "<Clients><Client>" + listOf("ID" to JsonPrimitive(clientId)).xml() + action + messages +
                "</Client></Clients></Class>"
        }
        return soapResult("AddClientsToClasses", if (failed) "FailedAction" else "Success", if (failed) 201 else 200,
            "<Classes>" + classes.joinToString("") + "</Classes>", classes.size)
    }

    /** The start time ("10:00") of the site's [siteId] appointment visits with the staff member [staffId] on [date]. */
    private fun takenAppointmentTimes(siteId: Int, staffId: Int, date: LocalDate): Set<String> =
        state.getAsJsonArray("appointment_visits").map { it.asJsonObject }
            .filter { it.get("site_id").asInt == siteId && it.get("staff_id")?.asInt == staffId }
            .filter { LocalDate.now().plusDays(it.get("days_from_today").asLong) == date }
            .map { it.get("start_time").asString }.toSet()

    /** The free start times ("09:00") of the session type [type]'s staff member [staffId] on [date], within its hours. */
    private fun freeAppointmentTimes(siteId: Int, type: JsonObject, staffId: Int, date: LocalDate): List<String> {
        val hours = type.getAsJsonArray("hours")
        val minutes = type.get("minutes").asLong
        val close = LocalTime.parse(hours[1].asString)
        val taken = takenAppointmentTimes(siteId, staffId, date)
        return generateSequence(LocalTime.parse(hours[0].asString)) { it.plusMinutes(minutes) }
            .takeWhile { !it.plusMinutes(minutes).isAfter(close) }
            .map { it.toString() }.filter { it !in taken }.toList()
    }

    /**
     * GetActiveSessionTimes: the start times on the body's StartTime day at which a staff member of each of the
     * body's SessionTypeIDs (the seeded `session_types` of the site [siteId], their `staff_ids` and `hours`) is free,
     * a time booked in `appointment_visits` for that staff member not offered.
     */
    private fun getActiveSessionTimes(siteId: Int, body: String): MockResponse {
        val date = date(body, "StartTime") ?: LocalDate.now()
        val typeIds = intList(body, "SessionTypeIDs")
        val times = state.getAsJsonArray("session_types").map { it.asJsonObject }
            .filter { it.get("site_id").asInt == siteId && it.get("id").asInt in typeIds }
            .flatMap { type -> type.getAsJsonArray("staff_ids").flatMap { freeAppointmentTimes(siteId, type, it.asInt, date) } }
            .toSortedSet()
            .map { "<dateTime>${date}T$it:00</dateTime>" }
        return soapResult("GetActiveSessionTimes", "Success", 200, "<Times>" + times.joinToString("") + "</Times>", times.size)
    }

    /**
     * GetBookableItems: for each day from the body's StartDate to its EndDate, one schedule item per staff member of
     * each of the body's SessionTypeIDs who still has a free time that day: from the first free start to the type's
     * closing hour, with the session type, staff member and the site's location.
     */
    private fun getBookableItems(siteId: Int, body: String): MockResponse {
        val from = date(body, "StartDate") ?: LocalDate.now()
        val to = date(body, "EndDate") ?: from
        val typeIds = intList(body, "SessionTypeIDs")
        val gym = siteGyms(siteId).firstOrNull()
        val items = generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.flatMap { date ->
            state.getAsJsonArray("session_types").map { it.asJsonObject }
                .filter { it.get("site_id").asInt == siteId && it.get("id").asInt in typeIds }
                .flatMap { type -> type.getAsJsonArray("staff_ids").map { type to it.asInt } }
                .mapNotNull { (type, staffId) ->
                    val first = freeAppointmentTimes(siteId, type, staffId, date).firstOrNull() ?: return@mapNotNull null
                    val staff = state.getAsJsonObject("staff").getAsJsonObject(staffId.toString())
                    val close = type.getAsJsonArray("hours")[1].asString
                    "<ScheduleItem>" + listOf("StartDateTime" to JsonPrimitive("${date}T$first:00"),
                        "EndDateTime" to JsonPrimitive("${date}T$close:00"),
                        "BookableEndDateTime" to JsonPrimitive("${date}T$close:00")).xml() +
                        "<Staff>" + listOf("ID" to JsonPrimitive(staffId), "Name" to JsonPrimitive(
                            staff.get("first_name").asString + " " + staff.get("last_name").asString)).xml() + "</Staff>" +
                        "<SessionType>" + listOf("ID" to type.get("id"), "Name" to type.get("name"),
                            "DefaultTimeLength" to type.get("minutes")).xml() + "</SessionType>" +
                        (gym?.let { "<Location>" + location(it) + "</Location>" } ?: "") + "</ScheduleItem>"
                }
        }.toList()
        return soapResult("GetBookableItems", "Success", 200, "<ScheduleItems>" + items.joinToString("") + "</ScheduleItems>",
            items.size)
    }

    /** GetResources: the seeded `resources` of the site [siteId] for the body's SessionTypeIDs (none seeded). */
    private fun getResources(siteId: Int, body: String): MockResponse {
        val typeIds = intList(body, "SessionTypeIDs")
        val resources = state.getAsJsonArray("resources").map { it.asJsonObject }
            .filter { it.get("site_id").asInt == siteId }
            .filter { r -> typeIds.isEmpty() || r.getAsJsonArray("session_type_ids").any { it.asInt in typeIds } }
            .map { "<Resource>" + listOf("ID" to it.get("id"), "Name" to it.get("name")).xml() + "</Resource>" }
        return soapResult("GetResources", "Success", 200, "<Resources>" + resources.joinToString("") + "</Resources>", resources.size)
    }

    /**
     * AddOrUpdateAppointments `AddNew`: books the body's appointment (StartDateTime, Staff, SessionType, Notes) for the
     * bearer token's user's client at the site [siteId], adding it to `appointment_visits`. A time that is not a free
     * time of the staff member fails with the message "... Already booked ..." on the appointment (FailedAction).
     */
    private fun addOrUpdateAppointments(siteId: Int, body: String, request: RecordedRequest): MockResponse {
        val action = "AddOrUpdateAppointments"
        val user = bearerUser(request) ?: return soapResult(action, "InvalidCredentials", 101, "")
        val clientId = clientId(request, siteId) ?: return soapResult(action, "FailedAction", 106, "")
        Regex("<Execute>(\\w+)</Execute>").find(body)?.let { return cancelAppointmentVisit(siteId, body, user, it.groupValues[1]) }
        if (!body.contains("<UpdateAction>AddNew</UpdateAction>")) return soapResult(action, "InvalidParameters", 102, "")
        val appointment = Regex("<Appointment>(.*?)</Appointment>", RegexOption.DOT_MATCHES_ALL).find(body)?.groupValues?.get(1)
            ?: return soapResult(action, "InvalidParameters", 102, "")
        fun id(element: String) = Regex("<$element>\\s*<ID>(-?\\d+)</ID>").find(appointment)?.groupValues?.get(1)?.toInt()
        val start = Regex("<StartDateTime>([^<]+)</StartDateTime>").find(appointment)?.groupValues?.get(1)
            ?.let { LocalDateTime.parse(it) } ?: return soapResult(action, "InvalidParameters", 102, "")
        val notes = Regex("<Notes>([^<]*)</Notes>").find(appointment)?.groupValues?.get(1).orEmpty()
        val type = state.getAsJsonArray("session_types").map { it.asJsonObject }
            .firstOrNull { it.get("site_id").asInt == siteId && it.get("id").asInt == id("SessionType") }
        val staffId = id("Staff") ?: 0
        val time = start.toLocalTime().toString()
        val fields = listOf("StartDateTime" to JsonPrimitive(start.toString() + ":00"),
            "Notes" to JsonPrimitive(notes)).xml() +
            "<SessionType>" + listOf("ID" to type?.get("id"), "Name" to type?.get("name"),
                "DefaultTimeLength" to type?.get("minutes")).xml() + "</SessionType>" +
            "<Staff>" + listOf("ID" to JsonPrimitive(staffId)).xml() + "</Staff>"
        if (type == null || type.getAsJsonArray("staff_ids").none { it.asInt == staffId } ||
            time !in freeAppointmentTimes(siteId, type, staffId, start.toLocalDate())) {
            return soapResult(action, "FailedAction", 200, "<Appointments><Appointment>" + fields +
                "<Action>Failed</Action><Messages><string>Appointment Already booked at this time.</string></Messages>" +
                "</Appointment></Appointments>", 1)
        }
        val visitId = addAppointmentVisit(user, siteId, type.get("id").asInt, staffId,
            ChronoUnit.DAYS.between(LocalDate.now(), start.toLocalDate()), time, notes)
        return soapResult(action, "Success", 200, "<Appointments><Appointment>" + listOf("ID" to JsonPrimitive(visitId)).xml() +
            fields + "<EndDateTime>" + start.plusMinutes(type.get("minutes").asLong) + ":00</EndDateTime>" +
            "<Action>Added</Action></Appointment></Appointments>", 1)
    }

    /**
     * AddOrUpdateAppointments with `Execute` [execute] `cancel` or `latecancel`: takes the user's [user] appointment
     * visit of the body's appointment ID at the site [siteId] out of `appointment_visits`. A `cancel` within the site's
     * LateCancelHours fails with "... outside of cancelation window.", and one that started can't be cancelled.
     */
    private fun cancelAppointmentVisit(siteId: Int, body: String, user: JsonObject, execute: String): MockResponse {
        val id = Regex("<Appointment>\\s*<ID>(\\d+)</ID>").find(body)?.groupValues?.get(1)
        val visits = state.getAsJsonArray("appointment_visits")
        val visit = visits.map { it.asJsonObject }.firstOrNull {
            it.get("id").asString == id && it.get("site_id").asInt == siteId && it.get("user_id") == user.get("id")
        }
        val type = visit?.let { v -> state.getAsJsonArray("session_types").map { it.asJsonObject }
            .first { it.get("id") == v.get("session_type_id") } }
        val cancellable = visit?.let { cancelState(siteId, appointmentStart(it)) } ?: 0
        val message = when {
            visit == null -> "Appointment not found."
            cancellable == 0 -> "Appointment has already started."
            cancellable == 2 && execute != "latecancel" -> "${type!!.get("name").asString} Appointment is outside of cancelation window."
            else -> null
        }
        val fields = listOf("ID" to JsonPrimitive(id ?: "0")).xml() +
            (type?.let { "<SessionType>" + listOf("ID" to it.get("id"), "Name" to it.get("name")).xml() + "</SessionType>" } ?: "")
        if (message != null) {
            return soapResult("AddOrUpdateAppointments", "FailedAction", 200, "<Appointments><Appointment>" + fields +
                "<Action>Failed</Action><Messages><string>$message</string></Messages></Appointment></Appointments>", 1)
        }
        visits.remove(visit)
        return soapResult("AddOrUpdateAppointments", "Success", 200,
            "<Appointments><Appointment>$fields<Action>Updated</Action></Appointment></Appointments>", 1)
    }

    // endregion

    // region Sales and Payments: the member's cart at a site, its checkout, her payment methods

    /** Whether checkouts are paid; off unless a test's own call turns it on (taking a payment is billing). */
    private var paymentsApproved = false

    /** Lets checkouts be paid ([approved]) or declined (the default). Only tests call this. */
    fun setPaymentsApproved(approved: Boolean) {
        paymentsApproved = approved
    }

    /** The carts by "userId/siteId": each item's catalog id in order, and the redeemed promo code. */
    private val carts = mutableMapOf<String, JsonObject>()

    private fun cart(userId: String, siteId: String): JsonObject = carts.getOrPut("$userId/$siteId") {
        JsonObject().apply {
            add("items", JsonArray()); add("packages", JsonArray()); add("promo", JsonNull.INSTANCE); add("payments", JsonArray())
        }
    }

    /** `rest/user/{id}/billinginfo`: the bearer token's user's cards on file, each by its id and last four digits. */
    private fun billingInfo(request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        val cards = state.getAsJsonObject("payment_methods")?.getAsJsonArray(user.get("id").asString)
            ?.map { it.asJsonObject }.orEmpty()
        return json(JsonArray().apply {
            cards.forEach { card ->
                add(JsonObject().apply {
                    add("id", card.get("id"))
                    add("lastFour", card.get("cardLastFour"))
                })
            }
        }.toString())
    }

    private fun salesItem(siteId: String, id: Long): JsonObject? =
        state.getAsJsonObject("sales_catalog").getAsJsonArray(siteId)?.map { it.asJsonObject }
            ?.firstOrNull { it.get("id").asLong == id && it.get("item_type").asString != "Contract" }
            ?.let { salesItemJson(siteId, it) }

    private fun promoCode(siteId: String, code: String): JsonObject? =
        state.getAsJsonObject("sales_promo_codes").getAsJsonArray(siteId)?.map { it.asJsonObject }
            ?.firstOrNull { it.get("code").asString.equals(code, ignoreCase = true) }

    private fun promoItem(code: String) = JsonObject().apply {
        addProperty("id", "promo-$code")
        add("catalogDiscountItem", JsonObject().apply {
            add("properties", JsonObject().apply { addProperty("PromoCode", code) })
        })
    }

    /** The cart as the Sales API answers it: its items at their seeded prices, the promo code's discount, the totals. */
    private fun cartJson(userId: String, siteId: String): JsonObject {
        val cart = cart(userId, siteId)
        val promo = cart.get("promo").takeIf { !it.isJsonNull }?.asString?.let { promoCode(siteId, it) }
        var discountLeft = promo?.get("amount")?.asBigDecimal ?: java.math.BigDecimal.ZERO
        var sub = java.math.BigDecimal.ZERO
        val items = JsonArray()
        cart.getAsJsonArray("items").forEachIndexed { index, id ->
            val item = salesItem(siteId, id.asLong) ?: return@forEachIndexed
            val price = item.get("salePrice").asBigDecimal
            sub += price
            val discounts = JsonArray()
            val taken = discountLeft.min(price)
            if (promo != null && taken.signum() > 0) {
                discountLeft -= taken
                discounts.add(JsonObject().apply {
                    addProperty("cartDiscountItemId", "promo-${promo.get("code").asString}")
                    addProperty("amount", taken)
                })
            }
            items.add(JsonObject().apply {
                addProperty("id", (index + 1).toString())
                add("item", item.deepCopy())
                add("pricing", JsonObject().apply { addProperty("price", price); add("discounts", discounts) })
            })
        }
        val packages = JsonArray()
        cart.getAsJsonArray("packages").forEach { id ->
            val contract = cartPackageJson(siteId, id.asLong) ?: return@forEach
            sub += contract.getAsJsonObject("pricing").get("discountPrice").asBigDecimal
            packages.add(contract.apply { cart.get("contractPaymentMethod")?.let { add("contractPaymentMethod", it) } })
        }
        val discount = items.map { it.asJsonObject.getAsJsonObject("pricing").getAsJsonArray("discounts") }
            .flatten().fold(java.math.BigDecimal.ZERO) { sum, d -> sum + d.asJsonObject.get("amount").asBigDecimal }
        return JsonObject().apply {
            addProperty("id", "cart-$userId-$siteId")
            addProperty("state", "Created")
            add("items", items)
            add("packages", packages)
            add("discountItems", JsonArray().apply { promo?.let { add(promoItem(it.get("code").asString)) } })
            add("payments", cart.getAsJsonArray("payments").deepCopy())
            add("totals", JsonObject().apply {
                addProperty("sub", sub)
                addProperty("tax", java.math.BigDecimal.ZERO)
                addProperty("discount", discount)
                addProperty("total", sub - discount)
            })
            addProperty("cartTotal", sub - discount)
        }
    }

    /** The purchases checked out and paid at the stand-in, oldest first (none while payments are declined). */
    fun purchases(): List<JsonObject> = state.getAsJsonArray("sales_purchases")?.map { it.asJsonObject }.orEmpty()

    /**
     * `Sales/{siteId}/Carts`: GET the member's cart, DELETE abandons it; `Carts/Items` POST adds a catalog item by its
     * id; `Carts/Discounts/Promotions` POST redeems a seeded promo code, `Carts/Discounts/{id}` DELETE takes it off;
     * `Carts/Payments` POST puts a payment method on the cart for an amount (one payment per method);
     * `Carts/Checkout` POST pays the cart: declined (402) unless payments are approved, then the purchase is recorded
     * and the cart emptied.
     */
    private fun salesCart(segments: List<String>, request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        val userId = user.get("id").asString
        val siteId = segments[1]
        val rest = segments.drop(3)
        val cart = cart(userId, siteId)
        return when {
            rest.isEmpty() && request.method == "GET" -> json(cartJson(userId, siteId).toString())
            rest.isEmpty() && request.method == "DELETE" -> {
                carts.remove("$userId/$siteId")
                status(200)
            }
            rest == listOf("Items") && request.method == "POST" -> {
                val id = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                    .getAsJsonObject("item")?.get("id")?.asLong ?: return status(400)
                salesItem(siteId, id) ?: return status(404, """{"message":"Unknown item"}""")
                cart.getAsJsonArray("items").add(id)
                json(cartJson(userId, siteId).getAsJsonArray("items").last().toString())
            }
            rest == listOf("Packages") && request.method == "POST" -> {
                val name = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                    .getAsJsonObject("catalogPackage")?.get("name")?.asString ?: return status(400)
                val contract = contracts(siteId).firstOrNull { it.get("name").asString == name }
                    ?: return status(404, """{"message":"Unknown package"}""")
                cart.add("packages", JsonArray().apply { add(contract.get("id")) })
                json(cartJson(userId, siteId).getAsJsonArray("packages").last().toString())
            }
            rest == listOf("Packages") && request.method == "PUT" -> {
                val method = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                    .getAsJsonObject("contractPaymentMethod") ?: return status(400)
                if (cart.getAsJsonArray("packages").size() == 0) return status(404, """{"message":"No package in the cart"}""")
                cart.add("contractPaymentMethod", method)
                json(cartJson(userId, siteId).getAsJsonArray("packages").last().toString())
            }
            rest == listOf("Payments") && request.method == "POST" -> {
                val payment = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                val method = payment.getAsJsonObject("paymentMethod") ?: return status(400)
                val amount = payment.get("amount")?.asBigDecimal ?: return status(400)
                val payments = cart.getAsJsonArray("payments")
                payments.removeAll { it.asJsonObject.getAsJsonObject("paymentMethod").get("id") == method.get("id") }
                payments.add(JsonObject().apply {
                    add("paymentMethod", method)
                    add("consumption", JsonObject().apply { addProperty("amount", amount) })
                })
                status(200)
            }
            rest == listOf("Discounts", "Promotions") && request.method == "POST" -> {
                val code = JsonParser.parseString(request.body.readUtf8()).asJsonObject.get("promoCode")?.asString
                    ?: return status(400)
                val promo = promoCode(siteId, code) ?: return status(404, """{"message":"Invalid promo code"}""")
                cart.addProperty("promo", promo.get("code").asString)
                json(promoItem(promo.get("code").asString).toString())
            }
            rest.size == 2 && rest[0] == "Discounts" && request.method == "DELETE" -> {
                if (cart.get("promo").takeIf { !it.isJsonNull }?.let { "promo-${it.asString}" } == rest[1]) {
                    cart.add("promo", JsonNull.INSTANCE)
                }
                status(200)
            }
            rest == listOf("Checkout") && request.method == "POST" -> {
                val answer = cartJson(userId, siteId)
                when {
                    answer.getAsJsonArray("items").size() + answer.getAsJsonArray("packages").size() == 0 ->
                        status(400, """{"message":"The cart is empty"}""")
                    !paymentsApproved -> status(402, """{"code":"PaymentDeclined","message":"The payment was declined."}""")
                    else -> {
                        if (!state.has("sales_purchases")) state.add("sales_purchases", JsonArray())
                        state.getAsJsonArray("sales_purchases").add(JsonObject().apply {
                            addProperty("userId", userId)
                            addProperty("siteId", siteId)
                            add("items", answer.getAsJsonArray("items"))
                            add("packages", answer.getAsJsonArray("packages"))
                            add("total", answer.getAsJsonObject("totals").get("total"))
                        })
                        carts.remove("$userId/$siteId")
                        status(200)
                    }
                }
            }
            else -> status(404)
        }
    }

    /** A staff member as a visit names them: id, full name, first and last name. */
    private fun staffJson(staff: JsonObject) = JsonObject().apply {
        add("id", staff.get("id"))
        addProperty("name", staff.get("first_name").asString + " " + staff.get("last_name").asString)
        add("firstName", staff.get("first_name"))
        add("lastName", staff.get("last_name"))
        add("bio", staff.get("bio"))
    }

    /** The payment methods the stand-in holds for the member [username], each card masked to its last four digits. */
    fun paymentMethods(username: String): List<JsonObject> = user(username)?.get("id")?.asString
        ?.let { state.getAsJsonObject("payment_methods")?.getAsJsonArray(it) }?.map { it.asJsonObject }.orEmpty()

    /** A card number of 12 to 19 digits that passes the Luhn check. */
    private fun isValidCardNumber(number: String): Boolean = number.length in 12..19 &&
        number.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { it / 10 + it % 10 } else d } }.sum() % 10 == 0

    /** A card whose expiry month is not a month, or is before this one. */
    private fun isExpiredCard(month: Int, year: Int): Boolean =
        month !in 1..12 || java.time.YearMonth.of(year, month).isBefore(java.time.YearMonth.now())

    /**
     * `Connect/{siteId}/PaymentMethods/Configuration`: the member's payment methods at the site;
     * `Connect/{siteId}/PaymentMethods/CreditCard` POST: stores her new card (its number masked to the last four digits,
     * the CVV not kept) and answers it, refusing (400) a number failing the Luhn check or a card expired before this
     * month; `Connect/{siteId}/PaymentMethods/GiftCard/{number}`: the seeded gift card of that number at the site, with
     * its balance.
     */
    private fun paymentMethods(segments: List<String>, request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        val userId = user.get("id").asString
        val siteId = segments[1]
        if (!state.has("payment_methods")) state.add("payment_methods", JsonObject())
        val all = state.getAsJsonObject("payment_methods")
        val methods = all.getAsJsonArray(userId) ?: JsonArray().also { all.add(userId, it) }
        return when {
            segments[3] == "Configuration" && request.method == "GET" -> json(JsonObject().apply {
                add("paymentMethods", JsonArray().apply {
                    methods.filter { it.asJsonObject.get("siteId").asString == siteId }.forEach { add(it) }
                })
            }.toString())
            segments[3] == "CreditCard" && request.method == "POST" -> {
                val card = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                val number = card.get("CardNumber")?.asString.orEmpty().filter { it.isDigit() }
                if (!isValidCardNumber(number)) return status(400, """{"message":"Invalid card number"}""")
                val month = card.get("ExpirationMonth")?.asString?.toIntOrNull() ?: 0
                val year = card.get("ExpirationYear")?.asString?.toIntOrNull() ?: 0
                if (isExpiredCard(month, year)) return status(400, """{"message":"Card is expired"}""")
                val method = JsonObject().apply {
                    addProperty("id", "card-$userId-${methods.size() + 1}")
                    addProperty("type", "CreditCard")
                    addProperty("cardLastFour", number.takeLast(4))
                    addProperty("cardHolder", card.get("CardHolder")?.asString.orEmpty())
                    addProperty("expirationMonth", card.get("ExpirationMonth")?.asString.orEmpty())
                    addProperty("expirationYear", card.get("ExpirationYear")?.asString.orEmpty())
                    addProperty("siteId", siteId)
                }
                methods.add(method)
                json(method.toString())
            }
            segments[3] == "GiftCard" && request.method == "GET" ->
                state.getAsJsonObject("gift_cards").getAsJsonArray(siteId)?.map { it.asJsonObject }
                    ?.firstOrNull { it.get("number").asString == segments[4] }
                    ?.let { card ->
                        json(JsonObject().apply {
                            addProperty("id", "giftcard-${segments[4]}")
                            addProperty("type", "GiftCard")
                            add("balance", card.get("balance"))
                        }.toString())
                    } ?: status(404, """{"message":"Unknown gift card"}""")
            else -> status(404)
        }
    }

    // endregion

    // region SOAP API 0.5

    /**
     * The SOAP action the SOAPAction header names, for the site of the body's SiteIDs. Error codes: 101 bad credentials
     * (the app reads it as 401), 106 the token's user is no client of the site (the app reads it as no client).
     */
    private fun soap(request: RecordedRequest): MockResponse {
        val action = request.getHeader("SOAPAction").orEmpty().substringAfterLast('/')
        val body = request.body.readUtf8()
        val siteId = Regex("<SiteIDs>\\s*<int>(-?\\d+)</int>").find(body)?.groupValues?.get(1)?.toInt()
            ?: return soapResult(action, "InvalidParameters", 102, "")
        if (bearerSubject(request) == null) return soapResult(action, "InvalidCredentials", 101, "")
        return when (action) {
            "GetClients" -> {
                val user = bearerUser(request) ?: return soapResult(action, "InvalidCredentials", 101, "")
                val client = user.getAsJsonObject("clients")?.getAsJsonObject(siteId.toString())
                    ?: return soapResult(action, "FailedAction", 106, "")
                val home = siteGyms(siteId).firstOrNull {
                    it.getAsJsonObject("site").get("location_id") == client.get("home_location_id")
                }
                val fields = listOf(
                    "ID" to client.get("id"), "FirstName" to user.get("firstName"), "LastName" to user.get("lastName"),
                    "Email" to user.get("email"), "Gender" to user.get("gender"), "BirthDate" to user.get("birthDate"),
                    "AddressLine1" to user.get("address1"), "City" to user.get("city"), "State" to user.get("state"),
                    "PostalCode" to user.get("postalCode"), "Country" to user.get("country"),
                    "MobilePhone" to user.get("phone"), "WorkPhone" to user.get("workPhone"),
                    "EmailOptIn" to user.get("optedInToEmail"), "LiabilityRelease" to client.get("liability_release")
                )
                // The card on file, when the request asks for it.
                val card = client.getAsJsonObject("credit_card")?.takeIf { body.contains("Clients.ClientCreditCard") }
                    ?.let { card ->
                        "<ClientCreditCard>" + listOf("CardType" to card.get("card_type"), "LastFour" to card.get("last_four"),
                            "CardHolder" to card.get("card_holder"), "ExpMonth" to card.get("exp_month"),
                            "ExpYear" to card.get("exp_year")).xml() + "</ClientCreditCard>"
                    } ?: ""
                soapResult(action, "Success", 200, "<Clients><Client>" + fields.xml() + card +
                    (home?.let { "<HomeLocation>" + location(it) + "</HomeLocation>" } ?: "") +
                    "</Client></Clients>", 1)
            }
            "GetLocations" -> {
                val locations = siteGyms(siteId).map { "<Location>" + location(it) + "</Location>" }
                soapResult(action, "Success", 200, "<Locations>" + locations.joinToString("") + "</Locations>",
                    locations.size)
            }
            "GetStaff" -> getStaff(siteId)
            "GetEnrollments" -> getEnrollments(siteId, body)
            "GetClasses" -> getClasses(siteId, body, request)
            "GetClassSchedules" -> getClassSchedules(siteId, body)
            "AddClientsToClasses" -> addClientsToClasses(siteId, body, request)
            "GetActiveSessionTimes" -> getActiveSessionTimes(siteId, body)
            "GetResources" -> getResources(siteId, body)
            "GetBookableItems" -> getBookableItems(siteId, body)
            "AddOrUpdateAppointments" -> addOrUpdateAppointments(siteId, body, request)
            "AddOrUpdateClients" -> addOrUpdateClients(siteId, body, request)
            "GetClientAccountBalances" -> getClientAccountBalances(siteId, request)
            "GetClientPurchases" -> getClientPurchases(siteId, request)
            "GetClientSchedule" -> getClientSchedule(siteId, body, request)
            "UpdateClientVisits" -> updateClientVisits(siteId, body, request)
            "GetRequiredClientFields" -> {
                val fields = state.getAsJsonObject("required_client_fields").getAsJsonArray(siteId.toString()) ?: JsonArray()
                soapResult(action, "Success", 200, "<RequiredClientFields>" +
                    fields.joinToString("") { "<string>" + it.asString + "</string>" } + "</RequiredClientFields>", fields.size())
            }
            "FunctionDataXml" -> when {
                body.contains("<FunctionName>FitnessMobile_GetSessionTypesFilteredID</FunctionName>") ->
                    getSessionTypes(siteId, body)
                body.contains("<FunctionName>FitnessMobile_getStudioBillingInfoRequired</FunctionName>") -> {
                    val required = state.getAsJsonObject("billing_info_required").get(siteId.toString())?.asBoolean ?: false
                    soapResult("FunctionDataXml", "Success", 200,
                        "<Results><Row><BillingInfoRequired>$required</BillingInfoRequired></Row></Results>", 1)
                }
                else -> status(500)
            }
            else -> status(500)
        }
    }

    /**
     * AddOrUpdateClients `Update` of the bearer token's user's client at the site [siteId]: the body's plain profile
     * fields (FirstName, LastName, Email, AddressLine1, City, State, PostalCode, Country, MobilePhone, WorkPhone,
     * Gender, BirthDate, EmailOptIn) go on the user, its LiabilityRelease (the waiver agreed to) on the client, and its
     * ClientCreditCard becomes the client's card on file, kept as its type (from the number), last four digits, holder,
     * billing address and expiry. A card number that fails the Luhn
     * check or a card expired before this month fails with a message on the client (FailedAction).
     */
    private fun addOrUpdateClients(siteId: Int, body: String, request: RecordedRequest): MockResponse {
        val action = "AddOrUpdateClients"
        val user = bearerUser(request) ?: return soapResult(action, "InvalidCredentials", 101, "")
        val client = user.getAsJsonObject("clients")?.getAsJsonObject(siteId.toString())
            ?: return soapResult(action, "FailedAction", 106, "")
        val xml = Regex("<Client>(.*)</Client>", RegexOption.DOT_MATCHES_ALL).find(body)?.groupValues?.get(1)
            ?: return soapResult(action, "InvalidParameters", 102, "")
        fun text(element: String, within: String) =
            Regex("<$element>([^<]*)</$element>").find(within)?.groupValues?.get(1)
                ?.replace("&lt;", "<")?.replace("&amp;", "&")
        fun failed(message: String) = soapResult(action, "FailedAction", 200, "<Clients><Client>" +
            listOf("ID" to client.get("id")).xml() + "<Action>Failed</Action><Messages><string>$message</string>" +
            "</Messages></Client></Clients>", 1)
        val cardXml = Regex("<ClientCreditCard>(.*?)</ClientCreditCard>", RegexOption.DOT_MATCHES_ALL).find(xml)
            ?.groupValues?.get(1)
        val profileXml = cardXml?.let { xml.replace(it, "") } ?: xml
        val card = cardXml?.let { card ->
            val number = text("CardNumber", card).orEmpty().filter { it.isDigit() }
            if (!isValidCardNumber(number)) return failed("Card number is invalid.")
            val month = text("ExpMonth", card)?.toIntOrNull() ?: 0
            val year = text("ExpYear", card)?.toIntOrNull() ?: 0
            if (isExpiredCard(month, year)) return failed("Card is expired.")
            JsonObject().apply {
                addProperty("card_type", when (number.first()) { '4' -> "Visa"; '5' -> "MasterCard"; '3' -> "AmericanExpress"; '6' -> "Discover"; else -> "" })
                addProperty("last_four", number.takeLast(4))
                addProperty("card_holder", text("CardHolder", card))
                addProperty("address", text("Address", card))
                addProperty("city", text("City", card))
                addProperty("postal_code", text("PostalCode", card))
                addProperty("exp_month", "%02d".format(month))
                addProperty("exp_year", year.toString())
            }
        }
        listOf("FirstName" to "firstName", "LastName" to "lastName", "Email" to "email", "AddressLine1" to "address1",
            "City" to "city", "State" to "state", "PostalCode" to "postalCode", "Country" to "country", "MobilePhone" to "phone",
            "WorkPhone" to "workPhone", "Gender" to "gender", "BirthDate" to "birthDate").forEach { (element, name) ->
            text(element, profileXml)?.let { user.addProperty(name, it) }
        }
        text("EmailOptIn", profileXml)?.let { user.addProperty("optedInToEmail", it.toBoolean()) }
        text("LiabilityRelease", profileXml)?.let { client.addProperty("liability_release", it.toBoolean()) }
        card?.let { client.add("credit_card", it) }
        return soapResult(action, "Success", 200, "<Clients><Client>" + listOf("ID" to client.get("id"),
            "FirstName" to user.get("firstName"), "LastName" to user.get("lastName")).xml() +
            "<Action>Updated</Action></Client></Clients>", 1)
    }

    /** Gives the site [siteId] the liability release [id] with the waiver's [text] (`rest/site/liabilityrelease`). */
    fun setLiabilityRelease(siteId: String, id: Int, text: String) =
        state.getAsJsonObject("liability_releases").add(siteId, JsonObject().apply {
            addProperty("id", id)
            addProperty("text", text)
        })

    /** The signed waivers the member [username] uploaded: each with its site, waiver (release) id and image size. */
    fun liabilitySignatures(username: String): List<JsonObject> = state.getAsJsonArray("liability_signatures")
        ?.map { it.asJsonObject }?.filter { it.get("user_id").asString == user(username)?.get("id")?.asString }.orEmpty()

    /**
     * `POST rest/site/uploads`: the bearer token's user's signed liability waiver, a JPEG in the multipart part `Data`,
     * for the SiteId header's site: stored in `liability_signatures` against the user and the site's liability
     * release (its waiver). 404 when the site has no release, 400 when the part is not a JPEG.
     */
    private fun uploadSignature(request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        val siteId = request.getHeader("SiteId") ?: return status(400)
        val release = state.getAsJsonObject("liability_releases").getAsJsonObject(siteId) ?: return status(404)
        val body = request.body.readByteArray()
        val text = String(body, Charsets.ISO_8859_1)
        val header = Regex("Content-Disposition: form-data; name=\"Data\"; filename=\"([^\"]*)\"\r\n[^\r]*\r\n\r\n")
            .find(text) ?: return status(400)
        val boundary = text.substringBefore("\r\n")
        val image = body.copyOfRange(header.range.last + 1, text.indexOf("\r\n" + boundary, header.range.last))
        if (image.size < 2 || image[0] != 0xFF.toByte() || image[1] != 0xD8.toByte()) return status(400)
        if (!state.has("liability_signatures")) state.add("liability_signatures", JsonArray())
        state.getAsJsonArray("liability_signatures").add(JsonObject().apply {
            addProperty("user_id", user.get("id").asString)
            addProperty("site_id", siteId)
            addProperty("waiver_id", release.get("id")?.asInt)
            addProperty("file_name", header.groupValues[1])
            addProperty("bytes", image.size)
        })
        return MockResponse().setResponseCode(200)
    }

    /** A gym as the content of a SOAP location element. */
    private fun location(gym: JsonObject): String {
        val site = gym.getAsJsonObject("site")
        val contact = gym.getAsJsonObject("contact")
        return listOf(
            "ID" to site.get("location_id"), "SiteID" to site.get("site_id"), "Name" to site.get("name"),
            "Address" to site.get("address"), "City" to site.get("city"), "StateProvCode" to site.get("region"),
            "Phone" to site.get("phone"), "Latitude" to contact.get("latitude"), "Longitude" to contact.get("longitude")
        ).xml()
    }

    private fun List<Pair<String, JsonElement?>>.xml(): String =
        filter { it.second != null && !it.second!!.isJsonNull }.joinToString("") { (name, value) ->
            val text = value!!.asString.replace("&", "&amp;").replace("<", "&lt;")
            "<$name>$text</$name>"
        }

    private fun soapResult(action: String, status: String, errorCode: Int, content: String, count: Int = 0) =
        MockResponse().setResponseCode(200).setHeader("Content-Type", "text/xml; charset=utf-8").setBody(
            """<?xml version="1.0" encoding="utf-8"?><soap:Envelope """ +
                """xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/"><soap:Body>""" +
                """<${action}Response xmlns="http://clients.galrelor.com/api/0_5"><${action}Result>""" +
                "<Status>$status</Status><ErrorCode>$errorCode</ErrorCode><XMLDetail>Full</XMLDetail>" +
                "<ResultCount>$count</ResultCount><CurrentPageIndex>0</CurrentPageIndex>" +
                "<TotalPageCount>${if (count > 0) 1 else 0}</TotalPageCount>$content" +
                "</${action}Result></${action}Response></soap:Body></soap:Envelope>"
        )

    // endregion

    /**
     * `rest/user/{id}/billinginfo/{paymentMethodId}` DELETE: takes the card off the bearer token's user's payment
     * methods; 404 when she has no such card.
     */
    private fun deleteBillingInfo(segments: List<String>, request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        val methods = state.getAsJsonObject("payment_methods")?.getAsJsonArray(user.get("id").asString)
            ?: return status(404)
        val card = methods.firstOrNull { it.asJsonObject.get("id").asString == segments[4] } ?: return status(404)
        methods.remove(card)
        return status(204)
    }

    /** SOAP `GetClientAccountBalances`: the account balance of the token's user's client at the site (zero unseeded). */
    private fun getClientAccountBalances(siteId: Int, request: RecordedRequest): MockResponse {
        val action = "GetClientAccountBalances"
        val client = bearerUser(request)?.getAsJsonObject("clients")?.getAsJsonObject(siteId.toString())
            ?: return soapResult(action, "FailedAction", 106, "")
        val balance = state.getAsJsonObject("account_balances")?.getAsJsonObject(siteId.toString())
            ?.get(client.get("id").asString)?.asString ?: "0"
        return soapResult(action, "Success", 200, "<Clients><Client>" +
            listOf("ID" to client.get("id"), "AccountBalance" to JsonPrimitive(balance)).xml() + "</Client></Clients>", 1)
    }

    /** SOAP `GetClientPurchases`: the seeded purchases of the token's user's client at the site. */
    private fun getClientPurchases(siteId: Int, request: RecordedRequest): MockResponse {
        val action = "GetClientPurchases"
        val client = bearerUser(request)?.getAsJsonObject("clients")?.getAsJsonObject(siteId.toString())
            ?: return soapResult(action, "FailedAction", 106, "")
        val purchases = state.getAsJsonObject("client_purchases")?.getAsJsonObject(siteId.toString())
            ?.getAsJsonArray(client.get("id").asString)?.map { it.asJsonObject }.orEmpty()
        return soapResult(action, "Success", 200, "<Purchases>" + purchases.joinToString("") { purchase ->
            "<SaleItem><Sale>" + listOf("SaleDateTime" to purchase.get("sale_date")).xml() + "</Sale>" +
                listOf("Description" to purchase.get("description"), "AmountPaid" to purchase.get("amount")).xml() +
                "</SaleItem>"
        } + "</Purchases>", purchases.size)
    }

    private fun siteSettings(siteId: String): MockResponse {
        val settings = state.getAsJsonObject("site_settings").getAsJsonArray(siteId) ?: JsonArray()
        return json(JsonObject().apply { add("data", settings) }.toString())
    }

    // region Passes

    /**
     * Connect REST `rest/user/sites`: the sites the bearer token's user is a client of (the seeded `clients`), each
     * with the user's id, the site's name and the user's client id there.
     */
    private fun userSites(request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        return json(JsonArray().apply {
            user.getAsJsonObject("clients").entrySet().forEach { (siteId, client) ->
                val site = state.getAsJsonObject("gyms").entrySet().map { it.value.asJsonObject.getAsJsonObject("site") }
                    .firstOrNull { it.get("site_id").asString == siteId }
                add(JsonObject().apply {
                    add("id", user.get("id"))
                    addProperty("siteId", siteId.toLong())
                    add("siteName", site?.get("name"))
                    add("siteClientId", client.asJsonObject.get("id"))
                })
            }
        }.toString())
    }

    /**
     * Connect v3 `rest/v3/Users/{id}/Passes`: the seeded `passes` of the bearer token's user (only her own: another
     * user's id is refused), asked with the app's `Api-Key` (one of the seeded `app_clients` keys). A pass is active
     * until it expires and while it has sessions left (or is unlimited); `active` picks the active or the inactive ones,
     * `siteIds` (repeated) the sites, `sortBy` orders them (`ExpirationDate:asc` or `:desc`), `offset` and `limit` page them.
     */
    private fun userPasses(userId: String, url: HttpUrl, request: RecordedRequest): MockResponse {
        val keys = state.getAsJsonObject("app_clients").entrySet().map { it.value.asString }
        if (request.getHeader("Api-Key") !in keys) return status(401, """{"message":"Missing or unknown Api-Key"}""")
        val user = bearerUser(request) ?: return status(401)
        if (user.get("id").asString != userId) return status(403)
        val now = OffsetDateTime.now()
        fun JsonObject.isActiveNow() = OffsetDateTime.parse(get("expirationDate").asString).isAfter(now) &&
            (get("isUnlimited").asBoolean || get("sessionsRemaining").asInt > 0)
        val active = url.queryParameter("active")?.toBoolean()
        val siteIds = url.queryParameterValues("siteIds").mapNotNull { it?.toLongOrNull() }
        var passes = (user.get("passes")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()).map { it.asJsonObject }
            .filter { active == null || it.isActiveNow() == active }
            .filter { siteIds.isEmpty() || it.get("siteId").asLong in siteIds }
            .sortedBy { OffsetDateTime.parse(it.get("expirationDate").asString) }
        if (url.queryParameter("sortBy")?.endsWith(":desc") == true) passes = passes.reversed()
        val offset = url.queryParameter("offset")?.toIntOrNull() ?: 0
        val limit = url.queryParameter("limit")?.toIntOrNull() ?: passes.size
        return json(JsonObject().apply {
            add("passes", JsonArray().apply { passes.drop(offset).take(limit).forEach { add(it) } })
            addProperty("totalCount", passes.size)
        }.toString())
    }

    // endregion

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.contains('=') }
        .associate { pair ->
            val (key, value) = pair.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun json(body: String) = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "application/json").setBody(body)

    private fun status(code: Int, body: String = "") = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(body)

    /**
     * Where and by whom the class instance [instance] (starting at [start]) is given, for the visits API: the programme
     * type, its location's name, time zone and phone, its teacher, and its cancel state (0 not cancellable, 1 cancellable,
     * 2 a late cancel).
     */
    private fun visitPlaceJson(instance: JsonObject, start: ZonedDateTime, zone: ZoneId) = JsonObject().apply {
        val site = siteGyms(instance.get("site_id").asInt)
            .firstOrNull { it.getAsJsonObject("site").get("location_id") == instance.get("location_id") }?.getAsJsonObject("site")
        val staff = instance.getAsJsonObject("staff")
        addProperty("programType", "Class")
        add("locationName", site?.get("name"))
        addProperty("timeZone", zone.id)
        add("phone", site?.get("phone"))
        add("staffId", staff.get("id"))
        add("staffFirstName", staff.get("first_name"))
        add("staffLastName", staff.get("last_name"))
        addProperty("cancellability", cancelState(instance.get("site_id").asInt, start.toLocalDateTime()))
    }

    /**
     * `rest/user/{id}/ratings`: the reviews the bearer token's user wrote (403 for another user's id), each with its
     * visit, rating, text, reviewer's name, date and the class's site, location and name.
     */
    private fun ratings(url: HttpUrl, request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        if (user.get("id").asString != url.pathSegments[2]) return status(403)
        return json(JsonArray().apply {
            state.getAsJsonArray("reviews").map { it.asJsonObject }.filter { it.get("user_id") == user.get("id") }.forEach { review ->
                val instance = classInstance(review.get("visit_id").asInt)
                add(JsonObject().apply {
                    add("id", review.get("id"))
                    add("visitId", review.get("visit_id"))
                    add("rating", review.get("rating"))
                    add("reviewText", review.get("text"))
                    add("userId", review.get("user_id"))
                    add("userFirstName", review.get("user_first_name"))
                    add("userLastName", review.get("user_last_name"))
                    add("createdDate", review.get("created_date"))
                    addProperty("upVotes", reviewVoteCount(review.get("id").asInt, true))
                    addProperty("downVotes", reviewVoteCount(review.get("id").asInt, false))
                    add("siteId", instance?.get("site_id"))
                    add("locationId", instance?.get("location_id"))
                    add("visitName", instance?.get("name"))
                })
            }
        }.toString())
    }

    // region Edit profile: the profile API's user update

    /**
     * `PUT usergateway/users/{id}`: the profile API's update of the bearer token's user (403 for another user's id):
     * each non-blank field of the body replaces the stored one.
     */
    private fun updateProfile(userId: String, request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        if (user.get("id").asString != userId) return status(403)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        listOf("firstName", "lastName", "address1", "city", "state", "postalCode", "country", "gender", "birthDate",
            "phone", "optedInToEmail").forEach { key ->
            body.get(key)?.takeUnless { it.isJsonNull || it.asString.isBlank() }?.let { user.add(key, it) }
        }
        return json(user.toString())
    }

    // endregion
    // region Live-stream nonce: the video content-management API

    /**
     * `POST content/auth/nonce`: issues a one-time nonce for the bearer token's user, good for the body's `limit`
     * seconds, kept in `video_nonces` (401 without a valid bearer token). Answers `{"nonce": ...}`.
     */
    private fun videoNonce(request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
        val nonce = UUID.randomUUID().toString()
        val nonces = state.getAsJsonArray("video_nonces") ?: JsonArray().also { state.add("video_nonces", it) }
        nonces.add(JsonObject().apply {
            addProperty("nonce", nonce)
            add("user_id", user.get("id"))
            addProperty("limit", body?.get("limit")?.asInt ?: 0)
        })
        return json(JsonObject().apply { addProperty("nonce", nonce) }.toString())
    }

    /** The nonces issued to the user [username] for live streams. */
    fun videoNonces(username: String): List<String> = state.getAsJsonArray("video_nonces")?.map { it.asJsonObject }
        ?.filter { it.get("user_id").asString == user(username)?.get("id")?.asString }
        ?.map { it.get("nonce").asString }.orEmpty()

    // region Video catalog

    /**
     * Content management `reference_data/video`: the video categories (id, name, description) and difficulties
     * (key, display name) the catalog's videos name.
     */
    private fun videoReferenceData(): MockResponse {
        val catalog = state.getAsJsonObject("video_catalog")
        return json(JsonObject().apply {
            add("data", JsonObject().apply {
                add("categories", catalog.getAsJsonArray("categories"))
                add("difficulties", catalog.getAsJsonArray("difficulties"))
                add("visibilities", JsonArray())
            })
        }.toString())
    }

    /**
     * Video catalog `network/{studioId}/videos…` of the studio's videos (the `ready` ones when `filter=ready`), latest
     * first: `videos` one page of them (`offset`, `limit`, of the `categoryId` given), `videos/categories` the
     * categories that hold videos with their counts, `videos/faceted` for each of the `categoryIds` the first `limit`
     * videos of that category.
     */
    private fun videoCatalog(studioId: String, view: String?, url: HttpUrl): MockResponse {
        val catalog = state.getAsJsonObject("video_catalog")
        val categories = catalog.getAsJsonArray("categories").map { it.asJsonObject }
        val videos = catalog.getAsJsonArray("videos").map { it.asJsonObject }
            .filter { it.get("studio_id").asString == studioId }
            .filter { url.queryParameter("filter") != "ready" || it.get("status").asString == "ready" }
            .sortedByDescending { Instant.parse(it.get("created").asString) }
        val categoryName = { id: String? -> categories.firstOrNull { it.get("id").asString == id }?.get("name")?.asString }
        val offset = url.queryParameter("offset")?.toIntOrNull() ?: 0
        val limit = url.queryParameter("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
        fun library(of: List<JsonObject>, from: Int) = JsonObject().apply {
            add("videos", JsonArray().apply { of.drop(from).take(limit).forEach { add(videoJson(it)) } })
            addProperty("totalCount", of.size)
        }
        return when (view) {
            "categories" -> json(JsonObject().apply {
                add("categories", JsonArray().apply {
                    videos.groupBy { it.get("category").asString }.forEach { (name, inCategory) ->
                        add(JsonObject().apply { addProperty("name", name); addProperty("count", inCategory.size) })
                    }
                })
            }.toString())
            "faceted" -> json(JsonObject().apply {
                add("facets", JsonArray().apply {
                    url.queryParameterValues("categoryIds").mapNotNull { categoryName(it) }.forEach { name ->
                        add(JsonObject().apply {
                            addProperty("categoryName", name)
                            add("library", library(videos.filter { it.get("category").asString == name }, 0))
                        })
                    }
                })
            }.toString())
            else -> {
                val categoryId = url.queryParameter("categoryId")
                val selected = if (categoryId == null) videos
                else videos.filter { it.get("category").asString == categoryName(categoryId) }
                json(JsonObject().apply { add("library", library(selected, offset)) }.toString())
            }
        }
    }

    /** A seeded video in the catalog's form. */
    private fun videoJson(video: JsonObject) = JsonObject().apply {
        add("id", video.get("id"))
        add("created", video.get("created"))
        add("lastModified", video.get("created"))
        addProperty("popularity", 0)
        add("userSuppliedMetaData", JsonObject().apply {
            add("title", video.get("title"))
            add("description", video.get("description"))
            addProperty("thumbnailUrl", "http://localhost:$port/videos/thumbnails/${video.get("id").asString}.png")
            add("categoryName", video.get("category"))
            add("difficulty", video.get("difficulty"))
        })
        add("pipelineGeneratedMetaData", JsonObject().apply {
            add("playbackUrl", video.get("playback_url"))
            add("instructor", video.get("instructor"))
            addProperty("width", 1280)
            addProperty("height", 720)
        })
        add("sourceMediaInfo", JsonObject().apply { add("durationSeconds", video.get("duration_seconds")) })
    }

    // endregion

    // region Push registration

    /** The devices registered for the gym [gymId]'s push messages: each device token with the client id it was
     *  registered with (null when none was given). */
    fun pushDevices(gymId: String): Map<String, String?> =
        (state.getAsJsonObject("push_devices").getAsJsonObject(gymId) ?: JsonObject()).entrySet()
            .associate { (token, clientId) -> token to clientId.takeUnless { it.isJsonNull }?.asString }

    /**
     * Engage `gcm/registerDevice?gym_id&clientidmbo&device_id`: records the device token for the gym's push messages,
     * with the client id when one is given; `gcm/unRegisterDevice?gym_id&device_id` removes it. Both answer
     * `success`, false when the gym or the device token is missing.
     */
    private fun pushDevice(action: String, url: HttpUrl): MockResponse {
        val gymId = url.queryParameter("gym_id")
        val token = url.queryParameter("device_id")
        if (gymId == null || gym(gymId) == null || token.isNullOrEmpty()) return json("""{"success":false}""")
        val devices = state.getAsJsonObject("push_devices")
        val gymDevices = devices.getAsJsonObject(gymId) ?: JsonObject().also { devices.add(gymId, it) }
        if (action == "registerDevice") {
            gymDevices.add(token, url.queryParameter("clientidmbo")?.takeIf { it.isNotEmpty() }?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
        } else {
            gymDevices.remove(token)
        }
        return json("""{"success":true}""")
    }

    // endregion

    // region Engage Perkville

    /**
     * `perkvilleApi/{balance|perks|vouchers|redeem|invite|addClient}/{clientId}`, for the bearer token's user, whose
     * client [clientId] is: the client's Perkville account (`perkville_accounts`) and points balance, the gym's perks
     * (`perkville_perks`), the client's vouchers (`perkville_vouchers`); `redeem` (form `perkId`) takes the perk's points
     * off the balance and adds a voucher, and fails with `NOT_ENOUGH_POINTS` when the balance is short; `invite` (form
     * `referred_email`) records the invitation; `addClient` opens an active account with no points. A client without
     * an account gets `NO_ACCOUNT` from the others.
     */
    private fun perkville(operation: String, clientId: String, request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        if (user.getAsJsonObject("clients")?.entrySet()?.none { it.value.asJsonObject.get("id").asString == clientId } != false) {
            return status(403)
        }
        val accounts = state.getAsJsonObject("perkville_accounts")
        val vouchers = state.getAsJsonObject("perkville_vouchers")
        fun failure(code: String, message: String) = json(JsonObject().apply {
            addProperty("status", "failure")
            add("error_codes", JsonArray().apply {
                add(JsonObject().apply { addProperty("code", code); addProperty("message", message) })
            })
        }.toString())
        fun success(fill: JsonObject.() -> Unit) = json(JsonObject().apply {
            addProperty("status", "success")
            add("links", JsonArray())
            fill()
        }.toString())
        if (operation == "addClient" && request.method == "POST") {
            if (accounts.has(clientId)) return failure("ALREADY_CONNECTED", "You are already in the rewards program.")
            accounts.add(clientId, JsonObject().apply {
                addProperty("status", "ACTIVE")
                addProperty("first_name", user.get("firstName").asString)
                addProperty("last_name", user.get("lastName").asString)
                addProperty("email", user.get("email").asString)
                addProperty("user_id", user.get("id").asInt)
                addProperty("balance", 0)
            })
            return success { }
        }
        val account = accounts.getAsJsonObject(clientId)
            ?: return failure("NO_ACCOUNT", "You are not in the rewards program yet.")
        val perks = state.getAsJsonArray("perkville_perks").map { it.asJsonObject }
        return when {
            operation == "balance" && request.method == "GET" -> success {
                add("entity", account.deepCopy().apply { remove("invited") })
            }
            operation == "perks" && request.method == "GET" -> success {
                add("expanded", JsonObject().apply {
                    add("perks", JsonObject().apply { perks.forEach { add(it.get("perk_id").asString, it) } })
                })
            }
            operation == "vouchers" && request.method == "GET" -> success {
                add("expanded", JsonObject().apply {
                    vouchers.getAsJsonArray(clientId)?.forEach { add(it.asJsonObject.get("voucher_code").asString, it) }
                })
            }
            operation == "redeem" && request.method == "POST" -> {
                val perkId = form(request.body.readUtf8())["perkId"]
                val perk = perks.firstOrNull {
                    it.get("perk_id").asString == perkId && it.get("perk_type").asString == "redeem" &&
                        it.get("perk_status").asString == "active"
                } ?: return failure("PERK_NOT_FOUND", "This perk can't be redeemed.")
                val points = perk.get("points").asInt
                val balance = account.get("balance").asInt
                if (points > balance) return failure("NOT_ENOUGH_POINTS", "Not enough points to redeem this perk.")
                account.addProperty("balance", balance - points)
                val number = state.get("next_perkville_voucher").asInt
                state.addProperty("next_perkville_voucher", number + 1)
                val voucher = JsonObject().apply {
                    addProperty("voucher_code", "PKV-$number")
                    add("perk_id", perk.get("perk_id"))
                    add("perk_title", perk.get("perk_title"))
                    addProperty("voucher_status", "unused")
                    addProperty("expire_date", LocalDate.now().plusDays(90).toString())
                    add("fine_print", perk.get("fine_print"))
                    addProperty("points_deducted", points)
                    add("location_id", account.get("last_location"))
                    add("external_location_id", account.get("last_location"))
                    addProperty("location_name", gym(account.get("last_location").asString)?.getAsJsonObject("site")?.get("name")?.asString)
                }
                if (!vouchers.has(clientId)) vouchers.add(clientId, JsonArray())
                vouchers.getAsJsonArray(clientId).add(voucher)
                success {
                    add("expanded", JsonArray().apply { add(voucher) })
                    addProperty("balance", balance - points)
                }
            }
            operation == "invite" && request.method == "POST" -> {
                val email = form(request.body.readUtf8())["referred_email"].orEmpty()
                if (!email.contains('@')) return failure("INVALID_EMAIL", "Enter your friend's e-mail address.")
                if (!account.has("invited")) account.add("invited", JsonArray())
                account.getAsJsonArray("invited").add(email)
                success { }
            }
            else -> status(404)
        }
    }

    // endregion

    // region Video detail and player

    /** Video catalog `network/{studioId}/videos/{videoId}`: the studio's video `{"video": ...}`, 404 when it has none. */
    private fun video(studioId: String, videoId: String): MockResponse {
        val video = state.getAsJsonObject("video_catalog").getAsJsonArray("videos").map { it.asJsonObject }
            .firstOrNull { it.get("studio_id").asString == studioId && it.get("id").asString == videoId }
            ?: return status(404)
        return json(JsonObject().apply { add("video", videoJson(video)) }.toString())
    }

    /**
     * Video catalog `POST network/{studioId}/playevent`: records the body's play event (`event` play, stop or
     * stillWatching, of `videoId` at `videoPositionSec`, sent at `ts`) for the studio and the bearer's user, in
     * `video_play_events`; 404 for a video the studio does not have.
     */
    private fun videoPlayEvent(studioId: String, request: RecordedRequest): MockResponse {
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val videoId = body.get("videoId")?.asString
        state.getAsJsonObject("video_catalog").getAsJsonArray("videos").map { it.asJsonObject }
            .firstOrNull { it.get("studio_id").asString == studioId && it.get("id").asString == videoId }
            ?: return status(404)
        val events = state.getAsJsonArray("video_play_events") ?: JsonArray().also { state.add("video_play_events", it) }
        events.add(JsonObject().apply {
            addProperty("studio_id", studioId)
            addProperty("user_id", bearerUser(request)?.get("id")?.asString)
            addProperty("video_id", videoId)
            add("event", body.get("event"))
            add("position_seconds", body.get("videoPositionSec"))
            add("ts", body.get("ts"))
        })
        return status(204)
    }

    /** The play events recorded for the video [videoId], in order, each as `event@positionSeconds`. */
    fun videoPlayEvents(videoId: String): List<String> = state.getAsJsonArray("video_play_events")
        ?.map { it.asJsonObject }?.filter { it.get("video_id").asString == videoId }
        ?.map { "${it.get("event").asString}@${it.get("position_seconds").asInt}" }.orEmpty()

    /**
     * A video's media `media/{name}`, as long as the seed's `video_media` says (`duration_seconds`; 404 for media it
     * does not name): an MP4 of that many seconds of silence (one 8 kHz mono 16-bit PCM track, one chunk a second).
     * Honours a `Range: bytes=from-` request (206).
     */
    private fun videoMedia(name: String, request: RecordedRequest): MockResponse {
        val seconds = state.getAsJsonObject("video_media")?.getAsJsonObject(name)
            ?.get("duration_seconds")?.asInt ?: return status(404)
        val media = silentMp4(seconds)
        val from = request.getHeader("Range")?.let { Regex("bytes=(\\d+)-").find(it) }?.groupValues?.get(1)?.toInt()
        val response = MockResponse().setHeader("Content-Type", "video/mp4").setHeader("Accept-Ranges", "bytes")
        return if (from == null) response.setResponseCode(200).setBody(okio.Buffer().write(media))
        else response.setResponseCode(206).setHeader("Content-Range", "bytes $from-${media.size - 1}/${media.size}")
            .setBody(okio.Buffer().write(media, from, media.size - from))
    }

    private fun silentMp4(seconds: Int): ByteArray {
        val rate = 8000
        fun box(type: String, vararg parts: ByteArray): ByteArray {
            val payload = parts.fold(ByteArray(0)) { all, part -> all + part }
            return java.nio.ByteBuffer.allocate(8 + payload.size).putInt(8 + payload.size).put(type.toByteArray())
                .put(payload).array()
        }
        fun ints(vararg values: Int) = java.nio.ByteBuffer.allocate(4 * values.size).apply { values.forEach { putInt(it) } }.array()
        fun shorts(vararg values: Int) = java.nio.ByteBuffer.allocate(2 * values.size).apply { values.forEach { putShort(it.toShort()) } }.array()
        val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        fun moov(dataOffset: Int) = box("moov",
            box("mvhd", ints(0, 0, 0, 1000, seconds * 1000, 0x10000), shorts(0x100), ByteArray(10), matrix, ByteArray(24), ints(2)),
            box("trak",
                box("tkhd", ints(7, 0, 0, 1, 0, seconds * 1000, 0, 0), shorts(0, 0, 0x100, 0), matrix, ints(0, 0)),
                box("mdia",
                    box("mdhd", ints(0, 0, 0, rate, seconds * rate), shorts(0x55c4, 0)),
                    box("hdlr", ints(0, 0), "soun".toByteArray(), ByteArray(12), "SoundHandler\u0000".toByteArray()),
                    box("minf",
                        box("smhd", ints(0, 0)),
                        box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                        box("stbl",
                            box("stsd", ints(0, 1), box("sowt", ByteArray(6), shorts(1, 0, 0), ints(0), shorts(1, 16, 0, 0), ints(rate shl 16))),
                            box("stts", ints(0, 1, seconds * rate, 1)),
                            box("stsc", ints(0, 1, 1, rate, 1)),
                            box("stsz", ints(0, 2, seconds * rate)),
                            box("stco", ints(0, seconds), ints(*IntArray(seconds) { dataOffset + it * rate * 2 }))
                        )
                    )
                )
            )
        )
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0), "isommp41".toByteArray())
        val moovSize = moov(0).size
        return ftyp + moov(ftyp.size + moovSize + 8) + box("mdat", ByteArray(seconds * rate * 2))
    }

    // endregion

    // region Promotions, reviews and notifications

    /**
     * Engage `api2/promos/{gymId}/{groupId}`: the promotions of the gym's promo group [groupId] (from `promo_pages`),
     * each under `promo` with its title, image address (`full_url`), link (`url_link`) and analytics key
     * (`flurry_key`); 404 for a group the gym doesn't have.
     */
    private fun engagePromos(gymId: String, groupId: String): MockResponse {
        val group = state.getAsJsonObject("promo_pages").getAsJsonArray(gymId)?.map { it.asJsonObject }
            ?.firstOrNull { it.get("id").asString == groupId } ?: return status(404)
        return json(JsonObject().apply {
            add("promos", JsonArray().apply {
                group.getAsJsonArray("promos").forEach { promo -> add(JsonObject().apply { add("promo", promo) }) }
            })
        }.toString())
    }

    /**
     * Engage `api2/getAndroidMessages?gymid&deviceid&page`: the gym's push messages (from `push_messages`), latest
     * first, ten a page (`page` from 1, the first when absent), with the total, the page count and the page's offset;
     * a message is read once this device has been sent it on an earlier page load.
     */
    private fun engageMessages(url: HttpUrl): MockResponse {
        val gymId = url.queryParameter("gymid") ?: return status(400)
        val deviceId = url.queryParameter("deviceid").orEmpty()
        val messages = (state.getAsJsonObject("push_messages").getAsJsonArray(gymId) ?: JsonArray())
            .map { it.asJsonObject }.sortedByDescending { it.get("date_created").asString }
        val page = url.queryParameter("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val offset = (page - 1) * 10
        val seen = state.getAsJsonObject("push_messages_seen").let { all ->
            all.getAsJsonArray(deviceId) ?: JsonArray().also { all.add(deviceId, it) }
        }
        return json(JsonObject().apply {
            addProperty("total", messages.size)
            addProperty("page_count", (messages.size + 9) / 10)
            addProperty("offset", offset)
            addProperty("page", page)
            add("messages", JsonArray().apply {
                messages.drop(offset).take(10).forEach { message ->
                    add(JsonObject().apply {
                        add("id", message.get("id"))
                        addProperty("read", seen.contains(message.get("id")))
                        add("text", message.get("text"))
                        add("location", JsonObject().apply { add("location", message.get("location")) })
                        add("date_created", message.get("date_created"))
                    })
                    if (!seen.contains(message.get("id"))) seen.add(message.get("id"))
                }
            })
        }.toString())
    }

    /** How many members voted the review [reviewId] helpful ([helpful]) or not helpful, from `review_votes`. */
    private fun reviewVoteCount(reviewId: Int, helpful: Boolean): Int = state.getAsJsonArray("review_votes")
        .map { it.asJsonObject }.count { it.get("review_id").asInt == reviewId && it.get("helpful").asBoolean == helpful }

    /**
     * Connect's review votes, for the bearer token's user: `GET rest/ratings/{id}` is the review with its reviewer and
     * its vote counts; `GET rest/reviews/{id}/userrelation` is how she voted on it (`markedHelpful`,
     * `markedNotHelpful`); `POST rest/reviews/{id}/helpful` and `.../nothelpful` record her vote, one per member and
     * review: a second vote replaces her first. 404 for a review the stand-in doesn't hold.
     */
    private fun reviewVotes(segments: List<String>, request: RecordedRequest): MockResponse {
        val user = bearerUser(request) ?: return status(401)
        val reviewId = segments[2].toInt()
        val review = state.getAsJsonArray("reviews").map { it.asJsonObject }.firstOrNull { it.get("id").asInt == reviewId }
            ?: return status(404)
        val votes = state.getAsJsonArray("review_votes")
        val mine = votes.map { it.asJsonObject }
            .firstOrNull { it.get("review_id").asInt == reviewId && it.get("user_id") == user.get("id") }
        return when {
            request.method == "GET" && segments[1] == "ratings" -> json(JsonObject().apply {
                add("id", review.get("id"))
                add("visitId", review.get("visit_id"))
                add("rating", review.get("rating"))
                add("reviewText", review.get("text"))
                add("userId", review.get("user_id"))
                add("userFirstName", review.get("user_first_name"))
                add("userLastName", review.get("user_last_name"))
                add("createdDate", review.get("created_date"))
                addProperty("upVotes", reviewVoteCount(reviewId, true))
                addProperty("downVotes", reviewVoteCount(reviewId, false))
            }.toString())
            request.method == "GET" && segments[3] == "userrelation" -> json(JsonObject().apply {
                addProperty("markedHelpful", mine?.get("helpful")?.asBoolean == true)
                addProperty("markedNotHelpful", mine?.get("helpful")?.asBoolean == false)
            }.toString())
            request.method == "POST" && segments[3] != "userrelation" -> {
                (mine ?: JsonObject().apply {
                    addProperty("review_id", reviewId)
                    add("user_id", user.get("id"))
                    votes.add(this)
                }).addProperty("helpful", segments[3] == "helpful")
                status(200)
            }
            else -> status(405)
        }
    }

    /** The counts of the review [reviewId]'s helpful and not-helpful votes, as the stand-in holds them. */
    fun reviewVotes(reviewId: Int): Pair<Int, Int> = reviewVoteCount(reviewId, true) to reviewVoteCount(reviewId, false)

    // endregion

    // region SOAP client schedule and check-in

    /**
     * Adds a class schedule [scheduleId] named [name] at the seeded site's first studio with one class, at [start] for
     * [minutes], and books the client [clientId] into it; returns the class instance's id (the visit's).
     */
    fun addClass(scheduleId: Int, name: String, start: LocalDateTime, minutes: Long, clientId: String): Int {
        val offset = ChronoUnit.DAYS.between(LocalDate.now(), start.toLocalDate()).toInt()
        state.getAsJsonArray("class_schedules").add(JsonObject().apply {
            addProperty("id", scheduleId); addProperty("site_id", -99); addProperty("location_id", 1)
            addProperty("program_id", 1); addProperty("staff_id", 301); addProperty("description_id", 81)
            addProperty("name", name); addProperty("description", name)
            addProperty("start_time", start.toLocalTime().withSecond(0).withNano(0).toString())
            addProperty("minutes", minutes); add("days_from_today", JsonArray().apply { add(offset) })
            addProperty("capacity", 20)
        })
        val classId = scheduleId * 10 + offset
        book(classId, clientId)
        return classId
    }

    /** Whether the client [clientId] is checked in to the class instance [classId] (`class_checkins`). */
    fun checkedIn(classId: Int, clientId: String): Boolean = state.getAsJsonObject("class_checkins")
        .getAsJsonArray(classId.toString())?.any { it.asString == clientId } == true

    private fun soapTime(time: JsonElement) = JsonPrimitive(LocalDateTime.parse(time.asString)
        .format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME))

    /** A class instance booked by the client [clientId] as a SOAP `<Visit>`: its times, studio and check-in. */
    private fun visitXml(instance: JsonObject, clientId: String): String {
        val gym = siteGyms(instance.get("site_id").asInt)
            .firstOrNull { it.getAsJsonObject("site").get("location_id") == instance.get("location_id") }
        return "<Visit>" + listOf("ID" to instance.get("id"), "Name" to instance.get("name"),
            "StartDateTime" to soapTime(instance.get("start")), "EndDateTime" to soapTime(instance.get("end")),
            "SignedIn" to JsonPrimitive(checkedIn(instance.get("id").asInt, clientId))).xml() +
            (gym?.let { "<Location>" + location(it) + "</Location>" } ?: "") + "</Visit>"
    }

    /**
     * GetClientSchedule: the visits of the bearer token's user's client at the site [siteId] from the body's StartDate
     * to its EndDate (whole days): the classes she is booked into (`class_bookings`), each saying whether she checked
     * in (`class_checkins`).
     */
    private fun getClientSchedule(siteId: Int, body: String, request: RecordedRequest): MockResponse {
        val action = "GetClientSchedule"
        val clientId = bearerUser(request)?.getAsJsonObject("clients")?.getAsJsonObject(siteId.toString())
            ?.get("id")?.asString ?: return soapResult(action, "FailedAction", 106, "")
        val from = Regex("<StartDate>([0-9-]{10})").find(body)?.groupValues?.get(1)?.let(LocalDate::parse)
            ?: return soapResult(action, "InvalidParameters", 102, "")
        val to = Regex("<EndDate>([0-9-]{10})").find(body)?.groupValues?.get(1)?.let(LocalDate::parse) ?: from
        val visits = generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }
            .flatMap { classesOn(it) }
            .filter { instance -> instance.get("site_id").asInt == siteId && instance.getAsJsonArray("booked").any { it.asString == clientId } }
            .map { visitXml(it, clientId) }.toList()
        return soapResult(action, "Success", 200, "<Visits>" + visits.joinToString("") + "</Visits>", visits.size)
    }

    /**
     * UpdateClientVisits: checks the bearer token's user's client at the site [siteId] in to the body's visit (a class
     * instance of the coming week she is booked into) when the visit says `SignedIn` true, and answers the visit; a
     * visit she is not booked into fails (FailedAction).
     */
    private fun updateClientVisits(siteId: Int, body: String, request: RecordedRequest): MockResponse {
        val action = "UpdateClientVisits"
        val clientId = bearerUser(request)?.getAsJsonObject("clients")?.getAsJsonObject(siteId.toString())
            ?.get("id")?.asString ?: return soapResult(action, "FailedAction", 106, "")
        val visitId = Regex("<Visit>\\s*<ID>(\\d+)</ID>").find(body)?.groupValues?.get(1)?.toInt()
            ?: return soapResult(action, "InvalidParameters", 102, "")
        val instance = (-1..6L).flatMap { classesOn(LocalDate.now().plusDays(it)) }
            .firstOrNull { instance -> instance.get("id").asInt == visitId && instance.getAsJsonArray("booked").any { it.asString == clientId } }
            ?: return soapResult(action, "FailedAction", 200, "", 0)
        if (Regex("<SignedIn>true</SignedIn>").containsMatchIn(body)) {
            val checkIns = state.getAsJsonObject("class_checkins").let { all ->
                all.getAsJsonArray(visitId.toString()) ?: JsonArray().also { all.add(visitId.toString(), it) }
            }
            if (checkIns.none { it.asString == clientId }) checkIns.add(clientId)
        }
        return soapResult(action, "Success", 200, "<Visits>" + visitXml(instance, clientId) + "</Visits>", 1)
    }

    // endregion
}
