// Stand-in backend: a small working replacement for the brand's servers (identity, WAP configuration API,
// API gateway), served on this machine at the MOCK environment's address with okhttp's MockWebServer.
// It keeps its state in memory, seeded from seed.json beside this file, and computes each answer from
// that state and the request.
package stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID

class StubBackend(private val port: Int = 8000) {

    /** The backend's state; tests change it to set up a brand. */
    val state: JsonObject = JsonParser.parseString(
        StubBackend::class.java.getResource("seed.json")!!.readText()
    ).asJsonObject

    private val server = MockWebServer()
    private val refreshTokens = mutableMapOf<String, String>()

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

    fun setOwnerGyms(ownerId: String, vararg gymIds: Long) =
        owner(ownerId)!!.add("gyms", JsonArray().apply { gymIds.forEach { add(it) } })

    // endregion

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400)
        val path = url.encodedPath
        val segments = path.trim('/').split('/')
        return when {
            request.method == "POST" && path == "/connect/token" -> token(form(request.body.readUtf8()))
            path.startsWith("/wap/") -> wap(segments.drop(1), request)
            request.method == "GET" && segments.size == 4 && path.startsWith("/gateway/sites/") &&
                segments[3] == "settings" -> siteSettings(segments[2])
            else -> status(404)
        }
    }

    // region Identity

    private fun token(params: Map<String, String>): MockResponse {
        val subject = when (params["grant_type"]) {
            "password" -> {
                val username = params["username"].orEmpty()
                val appPassword = state.getAsJsonObject("app_accounts").get(username)?.asString
                val user = state.getAsJsonArray("users").map { it.asJsonObject }
                    .firstOrNull { it.get("username").asString == username }
                when {
                    appPassword != null && appPassword == params["password"] -> "app:$username"
                    user != null && user.get("password").asString == params["password"] -> user.get("id").asString
                    else -> return status(400, """{"error":"invalid_grant"}""")
                }
            }
            "refresh_token" -> refreshTokens.remove(params["refresh_token"])
                ?: return status(400, """{"error":"invalid_grant"}""")
            else -> return status(400, """{"error":"unsupported_grant_type"}""")
        }
        val refreshToken = UUID.randomUUID().toString()
        refreshTokens[refreshToken] = subject
        val body = JsonObject().apply {
            addProperty("access_token", jwt(subject))
            addProperty("expires_in", 3600)
            addProperty("refresh_token", refreshToken)
            addProperty("scope", params["scope"])
            addProperty("token_type", "Bearer")
        }
        return json(body.toString())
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
                    add("promo_groups", gym.get("promo_groups"))
                }.toString())
            }
            else -> status(404)
        }
    }

    private fun gym(gymId: String): JsonObject? = state.getAsJsonObject("gyms").getAsJsonObject(gymId)

    // endregion

    private fun siteSettings(siteId: String): MockResponse {
        val settings = state.getAsJsonObject("site_settings").getAsJsonArray(siteId) ?: JsonArray()
        return json(JsonObject().apply { add("data", settings) }.toString())
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.contains('=') }
        .associate { pair ->
            val (key, value) = pair.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun json(body: String) = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "application/json").setBody(body)

    private fun status(code: Int, body: String = "") = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(body)
}
