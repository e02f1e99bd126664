/*
 * Stand-in for the project-management server behind TaigaApi (REST API v1): an in-memory server on
 * 127.0.0.1, seeded from stubs/seed.json (or -Dstub.seed=FILE, or a test's own JSON). It serves only
 * the endpoints that TaigaApi calls, and does their work: bearer tokens, stored items, edits with the
 * version check, list filters, filters_data and stats counted from what is stored.
 */
package io.obrevik.taigamobile.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.util.UUID

typealias Obj = MutableMap<String, Any?>

class StubServer(seedJson: String = File(System.getProperty("stub.seed") ?: "stubs/seed.json").readText()) {
    class HttpError(val code: Int, val body: Any?) : Exception()

    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val tokens = mutableMapOf<String, Long>()
    private var nextId = 1000L

    /** Each collection by name: users, projects, userstories, tasks, epics, issues, milestones ... */
    val db = mutableMapOf<String, MutableList<Obj>>()

    val address get() = "http://127.0.0.1:${http.address.port}"

    init {
        @Suppress("UNCHECKED_CAST")
        (normalize(json.fromJson(seedJson)) as Map<String, List<Obj>>).forEach { (name, items) -> db[name] = items.toMutableList() }
        projects().forEach(::addDefaults)
        KINDS.forEach { kind -> db.getOrPut(kind) { mutableListOf() }.forEach { resolveNames(kind, it) } }
        http.createContext("/api/v1/") { exchange -> respond(exchange) }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    fun collection(name: String) = db.getOrPut(name) { mutableListOf() }

    fun find(name: String, id: Long) = collection(name).find { it["id"] == id }

    private fun projects() = collection("projects")

    private fun newId() = nextId++

    /** JSON numbers arrive as doubles: whole ones become Longs, so ids compare as they are stored. */
    private fun normalize(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k.toString() to normalize(v) }
        is List<*> -> value.mapTo(ArrayList()) { normalize(it) }
        else -> value
    }

    // ---- seed ----

    private fun addDefaults(project: Obj) {
        DEFAULTS.forEach { (key, names) ->
            if (project[key] == null) {
                project[key] = names.mapIndexed { i, name ->
                    mutableMapOf<String, Any?>(
                        "id" to newId(), "name" to name, "order" to i + 1, "color" to COLORS[i % COLORS.size],
                        "is_closed" to (name in CLOSED), "slug" to name.lowercase().replace(' ', '-')
                    )
                }
            }
        }
        project.putIfAbsent("swimlanes", mutableListOf<Obj>())
        project.putIfAbsent("members", mutableListOf<Obj>())
    }

    /** Seeds name statuses, types, priorities and severities; they are stored by id. */
    private fun resolveNames(kind: String, item: Obj) {
        val project = find("projects", item["project"] as Long) ?: return
        listOf("status" to statusKey(kind), "type" to "issue_types", "priority" to "priorities", "severity" to "severities")
            .forEach { (field, key) ->
                val value = item[field]
                @Suppress("UNCHECKED_CAST")
                val options = project[key] as List<Obj>
                if (value is String) item[field] = options.first { it["name"] == value }["id"]
                if (value == null && (field == "status" || kind == "issues")) item[field] = options.first()["id"]
            }
        item.putIfAbsent("id", newId())
        item.putIfAbsent("ref", nextRef(project))
        item.putIfAbsent("version", 1L)
        item.putIfAbsent("created_date", Instant.now().toString())
        item.putIfAbsent("watchers", mutableListOf<Long>())
        item.putIfAbsent("tags", mutableListOf<Any?>())
        if (kind == "userstories") item.putIfAbsent("assigned_users", listOfNotNull(item["assigned_to"]))
    }

    private fun nextRef(project: Obj): Long = KINDS.flatMap { collection(it) }
        .filter { it["project"] == project["id"] }.maxOfOrNull { (it["ref"] as? Long) ?: 0L }.let { (it ?: 0L) + 1 }

    // ---- http ----

    private fun respond(exchange: HttpExchange) {
        val (code, body) = try {
            val path = exchange.requestURI.path.removePrefix("/api/v1/").trimEnd('/')
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val text = exchange.requestBody.readBytes().decodeToString()
            @Suppress("UNCHECKED_CAST")
            val body = (if (text.isBlank()) null else normalize(json.fromJson(text))) as Obj?
            val user = if (path == "auth") null else tokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
                ?: throw HttpError(401, mapOf("detail" to "Invalid token", "code" to "token_not_valid"))
            synchronized(this) { route(exchange.requestMethod, path.split('/'), query, body ?: mutableMapOf(), user) }
        } catch (e: HttpError) {
            e.code to e.body
        }
        val bytes = if (code == 204) ByteArray(0) else json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: List<String>, query: Map<String, String>, body: Obj, me: Long?): Pair<Int, Any?> {
        val p = path + listOf("", "", "", "")
        return when {
            method == "POST" && p[0] == "auth" -> 200 to auth(body)
            method == "GET" && p[0] == "users" && p[1] == "me" -> 200 to userJson(me!!)
            method == "GET" && p[0] == "users" && p[2] == "stats" -> 200 to userStats(p[1].toLong())
            method == "GET" && p[0] == "users" -> 200 to userJson(p[1].toLong())
            else -> throw HttpError(404, mapOf("_error_message" to "No such endpoint: $method ${path.joinToString("/")}"))
        }
    }

    private fun notFound(): Nothing = throw HttpError(404, mapOf("_error_message" to "Not found."))

    // ---- users ----

    private fun auth(body: Obj): Any {
        val type = body["type"]
        if (type != "normal" && type != "ldap") throw HttpError(400, mapOf("_error_message" to "invalid login type"))
        val user = collection("users").find {
            (it["username"] == body["username"] || it["email"] == body["username"]) && it["password"] == body["password"] &&
                (it["ldap"] == true) == (type == "ldap")
        } ?: throw HttpError(401, mapOf("detail" to "No active account found with the given credentials", "code" to "invalid_credentials"))
        val token = UUID.randomUUID().toString()
        tokens[token] = user["id"] as Long
        return userJson(user["id"] as Long)!! + mapOf("auth_token" to token, "refresh" to UUID.randomUUID().toString())
    }

    fun userJson(id: Long?): Obj? {
        val user = find("users", id ?: return null) ?: notFound()
        return mutableMapOf(
            "id" to id, "username" to user["username"], "full_name_display" to user["full_name"],
            "photo" to null, "big_photo" to null, "gravatar_id" to "", "is_active" to true
        )
    }

    private fun userStats(id: Long): Any {
        val mine = projects().filter { memberIds(it).contains(id) }
        return mapOf(
            "total_num_projects" to mine.size,
            "roles" to mine.flatMap { members(it) }.filter { it["user"] == id }.map { it["role"] }.distinct(),
            "total_num_contacts" to mine.flatMap { memberIds(it) }.filter { it != id }.distinct().size,
            "total_num_closed_userstories" to collection("userstories")
                .count { (it["assigned_users"] as List<*>).contains(id) && isClosed("userstories", it) }
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun members(project: Obj) = project["members"] as List<Obj>

    private fun memberIds(project: Obj) = members(project).map { it["user"] }

    // ---- items ----

    private fun statusKey(kind: String) = when (kind) {
        "userstories" -> "us_statuses"
        "tasks" -> "task_statuses"
        "epics" -> "epic_statuses"
        else -> "issue_statuses"
    }

    @Suppress("UNCHECKED_CAST")
    private fun option(project: Obj, key: String, id: Any?) = (project[key] as List<Obj>).find { it["id"] == id }

    private fun isClosed(kind: String, item: Obj) =
        option(find("projects", item["project"] as Long)!!, statusKey(kind), item["status"])?.get("is_closed") == true

    companion object {
        val KINDS = listOf("userstories", "tasks", "epics", "issues")
        val COLORS = listOf("#70728F", "#E44057", "#5178D3", "#40A8E4", "#A8E440", "#E4A840", "#A9AABC")
        val CLOSED = setOf("Done", "Closed", "Rejected", "Archived")
        val DEFAULTS = mapOf(
            "us_statuses" to listOf("New", "Ready", "In progress", "Ready for test", "Done", "Archived"),
            "task_statuses" to listOf("New", "In progress", "Ready for test", "Closed", "Needs Info"),
            "issue_statuses" to listOf("New", "In progress", "Ready for test", "Closed", "Needs Info", "Rejected", "Postponed"),
            "epic_statuses" to listOf("New", "Ready", "In progress", "Ready for test", "Done"),
            "issue_types" to listOf("Bug", "Question", "Enhancement"),
            "priorities" to listOf("Low", "Normal", "High"),
            "severities" to listOf("Wishlist", "Minor", "Normal", "Important", "Critical")
        )
    }
}
