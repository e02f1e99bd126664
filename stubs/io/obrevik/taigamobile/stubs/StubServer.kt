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
    // Tokens are random UUIDs held only in this map: they never expire and are lost on stop, while
    // the real server issues signed tokens that expire and are renewed through auth/refresh.
    private val tokens = mutableMapOf<String, Long>()
    private var nextId = 1000L

    /** Each collection by name: users, projects, userstories, tasks, epics, issues, milestones ... */
    val db = mutableMapOf<String, MutableList<Obj>>()

    val address get() = "http://127.0.0.1:${http.address.port}"

    // All data lives in memory, built from the seed, and nothing outlives stop, while the real
    // server keeps its data in a database.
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
            // Every path except auth needs a known bearer token here, while the real API also
            // answers anonymous requests for public projects.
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
            // Any POST under auth, auth/refresh included, goes to the login check, so the refresh
            // value given at login cannot be exchanged for a new token as it can on the real
            // server.
            method == "POST" && p[0] == "auth" -> 200 to auth(body)
            method == "GET" && p[0] == "users" && p[1] == "me" -> 200 to userJson(me!!)
            method == "GET" && p[0] == "users" && p[2] == "stats" -> 200 to userStats(p[1].toLong())
            method == "GET" && p[0] == "users" -> 200 to userJson(p[1].toLong())
            method == "GET" && p[0] == "projects" && p[1] == "" ->
                200 to projects().filter { memberIds(it).contains(query["member"]?.toLong() ?: me) }.map { projectJson(it, false) }
            method == "GET" && p[0] == "projects" -> 200 to projectJson(find("projects", p[1].toLong()) ?: notFound(), true)
            p[0] == "epics" && p[2] == "related_userstories" -> relatedStories(method, item("epics", p[1]), body["user_story"] ?: p[3].toLong())
            p[0].endsWith("-custom-attributes") -> 200 to collection("custom_attributes")
                .filter { it["kind"] == p[0].removeSuffix("-custom-attributes") && it["project"] == query["project"]?.toLong() }
            p[0] in KINDS && p[1] == "custom-attributes-values" -> 200 to customValues(p[0], item(p[0], p[2]), method, body)
            // Any method on an item's attachments only lists what is already stored, so an upload
            // adds nothing, unlike the real server, which stores it.
            p[0] in KINDS && p[1] == "attachments" -> 200 to collection("attachments")
                .filter { it["kind"] == p[0] && it["object_id"] == query["object_id"]?.toLong() && it["project"] == query["project"]?.toLong() }
            p[0] == "history" && p[3] == "delete_comment" -> 200 to deleteComment("${p[1]}/${p[2]}", query["id"])
            // History here holds only comments, newest stored first; PATCH edits add no change
            // entries, unlike the real server, which records an entry for each change.
            p[0] == "history" -> 200 to collection("comments").filter { it["key"] == "${p[1]}/${p[2]}" }.reversed().map { comment ->
                val user = find("users", comment["user"] as Long)!!
                comment + mapOf("user" to mapOf("pk" to user["id"], "username" to user["username"], "name" to user["full_name"],
                    "photo" to null, "gravatar_id" to "", "is_active" to true))
            }
            p[0] == "wiki" && p[1] == "by_slug" -> 200 to (collection("wiki")
                .find { it["slug"] == query["slug"] && it["project"] == query["project"]?.toLong() } ?: notFound())
            method == "GET" && p[0] in WIKI && p[1] == "" -> 200 to collection(p[0]).filter { it["project"] == query["project"]?.toLong() }
            method == "POST" && p[0] in WIKI -> 201 to createWiki(p[0], body, me!!)
            method == "PATCH" && p[0] == "wiki" -> 200 to editWikiPage(find("wiki", p[1].toLong()) ?: notFound(), body, me!!)
            method == "DELETE" && p[0] in WIKI -> 204 to collection(p[0]).remove(find(p[0], p[1].toLong()) ?: notFound())
            p[0] in KINDS && p[1] == "filters_data" -> 200 to filtersData(p[0], query, me!!)
            // The whole filtered list comes back in one response with no paging headers, whereas
            // the real API pages its list results.
            method == "GET" && p[0] in KINDS && p[1] == "" -> 200 to list(p[0], query, me!!).map { itemJson(p[0], it) }
            method == "GET" && p[0] in KINDS -> 200 to itemJson(p[0], item(p[0], p[1]))
            method == "POST" && p[0] in KINDS && p[1] == "" -> 201 to itemJson(p[0], create(p[0], body, me!!))
            method == "PATCH" && p[0] in KINDS -> 200 to itemJson(p[0], edit(p[0], item(p[0], p[1]), body, me!!))
            method == "DELETE" && p[0] in KINDS -> 204 to delete(p[0], item(p[0], p[1]))
            method == "GET" && p[0] == "milestones" && p[1] == "" -> 200 to collection("milestones")
                .filter { it["project"] == query["project"]?.toLong() && (query["closed"] == null || query["closed"] == it["closed"].toString()) }
                .sortedByDescending { it["estimated_start"] as String }.map(::sprintJson)
            method == "GET" && p[0] == "milestones" -> 200 to sprintJson(sprint(p[1]))
            method == "POST" && p[0] == "milestones" -> 201 to sprintJson(createSprint(body))
            method == "PATCH" && p[0] == "milestones" -> 200 to sprintJson(sprint(p[1]).apply { putAll(body.filterKeys { it in SPRINT_FIELDS }) })
            method == "DELETE" && p[0] == "milestones" -> 204 to deleteSprint(sprint(p[1]))
            else -> throw HttpError(404, mapOf("_error_message" to "No such endpoint: $method ${path.joinToString("/")}"))
        }
    }

    private fun notFound(): Nothing = throw HttpError(404, mapOf("_error_message" to "Not found."))

    // ---- users ----

    private fun auth(body: Obj): Any {
        val type = body["type"]
        if (type != "normal" && type != "ldap") throw HttpError(400, mapOf("_error_message" to "invalid login type"))
        // Passwords are compared as the seed stores them, in plain text, while the real server
        // checks a hash.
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
        // Photo fields are always null and is_active always true here, whereas the real server
        // reports each user's own photo and active state.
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

    private fun projectJson(project: Obj, detail: Boolean): Obj {
        val json = project.filterKeys { it in listOf("id", "name", "slug", "description") }.toMutableMap()
        json["members"] = if (!detail) memberIds(project) else members(project).map {
            userJson(it["user"] as Long)!! + mapOf("full_name" to find("users", it["user"] as Long)!!["full_name"], "role_name" to it["role"])
        }
        if (detail) DEFAULTS.keys.plus("swimlanes").forEach { json[it] = project[it] }
        return json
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

    private fun item(kind: String, id: String) = find(kind, id.toLongOrNull() ?: notFound()) ?: notFound()

    /** The list filters: comma-separated ids, `null` for none, lists match any. */
    private fun list(kind: String, query: Map<String, String>, me: Long): List<Obj> {
        val mine = projects().filter { memberIds(it).contains(me) }.map { it["id"] }
        return collection(kind).filter { item ->
            item["project"] in mine && query.all { (key, value) ->
                val field = if (key == "swimnlane") "swimlane" else key
                val wanted = value.split(',')
                when (field) {
                    "status__is_closed" -> isClosed(kind, item).toString() == value
                    "milestone__isnull" -> (item["milestone"] == null).toString() == value
                    "tags" -> tagNames(item).any { it in wanted }
                    "role" -> assignees(kind, item).any { user -> roleOf(item, user) in wanted }
                    "epic" -> collection("epic_links").any { it["user_story"] == item["id"] && it["epic"].toString() in wanted }
                    in LIST_FILTERS -> when (val v = item[field]) {
                        is List<*> -> v.any { it.toString() in wanted } || (v.isEmpty() && "null" in wanted)
                        else -> v.toString() in wanted
                    }
                    else -> true
                }
            }
        }.sortedBy { it["ref"] as Long }
    }

    private fun tagNames(item: Obj) = (item["tags"] as List<*>).map { if (it is List<*>) it[0] else it }

    private fun assignees(kind: String, item: Obj): List<Any?> =
        if (kind == "userstories") item["assigned_users"] as List<*> else listOf(item["assigned_to"])

    private fun roleOf(item: Obj, user: Any?) =
        members(find("projects", item["project"] as Long)!!).find { it["user"] == user }?.get("role")?.let { roleId(it as String) }

    // Role ids are made here from a hash of the role's name, since seed members name their roles,
    // whereas on the real server each role has its own stored id.
    private fun roleId(name: String) = (ROLE_BASE + Math.floorMod(name.hashCode(), 100_000)).toString()

    /** Counts, for each option of each filter, the items that the other chosen filters leave. */
    private fun filtersData(kind: String, query: Map<String, String>, me: Long): Obj {
        val project = find("projects", query["project"]?.toLong() ?: notFound()) ?: notFound()
        fun items(without: String) = list(kind, query.filterKeys { it != without }, me)
        fun options(key: String, field: String) = (project[key] as List<*>).map { it as Obj }.map { option ->
            mapOf("id" to option["id"], "name" to option["name"], "color" to option["color"], "order" to option["order"],
                "count" to items(field).count { it[field] == option["id"] })
        }
        fun users(field: String) = (memberIds(project) + null).map { user ->
            mapOf("id" to user, "full_name" to (user?.let { find("users", it as Long)!!["full_name"] } ?: "Unassigned"),
                "count" to items(field).count { if (field == "assigned_to") user in assignees(kind, it).ifEmpty { listOf(null) } else it[field] == user })
        }
        val data = mutableMapOf<String, Any?>(
            "statuses" to options(statusKey(kind), "status"),
            "tags" to items("tags").flatMap(::tagNames).groupingBy { it }.eachCount()
                .map { (name, count) -> mapOf("name" to name, "color" to null, "count" to count) },
            "assigned_to" to users("assigned_to"),
            "owners" to users("owner")
        )
        if (kind != "epics") data["roles"] = members(project).map { it["role"] as String }.distinct().map { role ->
            mapOf("id" to roleId(role).toLong(), "name" to role, "color" to null, "count" to items("role").count { item ->
                assignees(kind, item).any { roleOf(item, it) == roleId(role) }
            })
        }
        if (kind == "userstories") data["epics"] = collection("epics").filter { it["project"] == project["id"] }.map { epic ->
            mapOf("id" to epic["id"], "ref" to epic["ref"], "subject" to epic["subject"],
                "count" to items("epic").count { us -> collection("epic_links").any { it["epic"] == epic["id"] && it["user_story"] == us["id"] } })
        }
        if (kind == "issues") {
            data["types"] = options("issue_types", "type")
            data["priorities"] = options("priorities", "priority")
            data["severities"] = options("severities", "severity")
        }
        return data
    }

    private fun dueDateStatus(kind: String, item: Obj): String {
        val date = (item["due_date"] as String?)?.let(LocalDate::parse) ?: return "not_set"
        return when {
            isClosed(kind, item) -> "no_longer_applicable"
            LocalDate.now() > date -> "past_due"
            !LocalDate.now().plusDays(14).isBefore(date) -> "due_soon"
            else -> "set"
        }
    }

    private fun itemJson(kind: String, item: Obj): Obj {
        val project = find("projects", item["project"] as Long)!!
        val status = option(project, statusKey(kind), item["status"])!!
        val json = LinkedHashMap(item)
        json["project_extra_info"] = projectJson(project, false) - "members"
        json["status_extra_info"] = mapOf("name" to status["name"], "color" to status["color"], "is_closed" to status["is_closed"])
        json["is_closed"] = status["is_closed"]
        json["assigned_to_extra_info"] = userJson(item["assigned_to"] as Long?)
        json["owner_extra_info"] = userJson(item["owner"] as Long?)
        json.putIfAbsent("blocked_note", "")
        json.putIfAbsent("is_blocked", false)
        json["tags"] = (item["tags"] as List<*>).map { if (it is List<*>) it else listOf(it, null) }
        if (kind != "epics") json["due_date_status"] = dueDateStatus(kind, item)
        if (kind == "userstories") json["epics"] = collection("epic_links").filter { it["user_story"] == item["id"] }
            .map { find("epics", it["epic"] as Long)!! }.map { mapOf("id" to it["id"], "ref" to it["ref"], "subject" to it["subject"], "color" to it["color"]) }
            .ifEmpty { null }
        if (kind == "tasks") json["user_story_extra_info"] = (item["user_story"] as Long?)?.let { find("userstories", it) }
            ?.let { mapOf("id" to it["id"], "ref" to it["ref"], "subject" to it["subject"]) }
        return json
    }

    private fun create(kind: String, body: Obj, me: Long): Obj {
        val project = find("projects", body["project"] as Long? ?: throw HttpError(400, mapOf("project" to "required"))) ?: notFound()
        if ((body["subject"] as String?).isNullOrBlank()) throw HttpError(400, mapOf("subject" to "This field is required."))
        val item = body.filterKeys { it in EDIT_FIELDS + listOf("project", "user_story") }.toMutableMap()
        item["owner"] = me
        if (kind == "epics") item.putIfAbsent("color", COLORS[1])
        collection(kind).add(item)
        resolveNames(kind, item)
        item.putIfAbsent("ref", nextRef(project))
        return item
    }

    /** PATCH with the version check: a stale version may only touch unchanged fields. */
    private fun edit(kind: String, item: Obj, body: Obj, me: Long): Obj {
        val version = body["version"] as? Long ?: throw HttpError(400, mapOf("version" to "The version parameter is not valid"))
        val changes = body.filterKeys { it in EDIT_FIELDS }.filter { (k, v) -> item[k] != v }
        if (version < 1 || version > item["version"] as Long) throw HttpError(400, mapOf("version" to "The version parameter is not valid"))
        if (version < item["version"] as Long && changes.isNotEmpty()) throw HttpError(400, mapOf("version" to "The version doesn't match with the current one"))
        (body["comment"] as String?)?.takeIf { it.isNotBlank() }?.let { comment ->
            collection("comments").add(mutableMapOf("id" to UUID.randomUUID().toString(), "key" to "${historyName(kind)}/${item["id"]}",
                "user" to me, "comment" to comment, "created_at" to Instant.now().toString(), "delete_comment_date" to null))
        }
        if (changes.isNotEmpty()) {
            item.putAll(changes)
            item["version"] = item["version"] as Long + 1
        }
        return item
    }

    /** Deletes an item with its links between epics and stories (ids are unique across kinds). */
    private fun delete(kind: String, item: Obj) {
        collection("epic_links").removeIf { it["epic"] == item["id"] || it["user_story"] == item["id"] }
        collection(kind).remove(item)
    }

    private fun relatedStories(method: String, epic: Obj, storyId: Any?): Pair<Int, Any?> {
        val story = find("userstories", storyId as Long) ?: notFound()
        val links = collection("epic_links")
        links.removeIf { it["epic"] == epic["id"] && it["user_story"] == story["id"] }
        if (method == "DELETE") return 204 to null
        val link = mutableMapOf<String, Any?>("epic" to epic["id"], "user_story" to story["id"], "order" to links.size + 1L)
        links.add(link)
        return 201 to link
    }

    /** An item's custom attribute values, kept with their own version. */
    private fun customValues(kind: String, item: Obj, method: String, body: Obj): Obj {
        val key = "$kind/${item["id"]}"
        val values = collection("custom_values").find { it["key"] == key }
            ?: mutableMapOf<String, Any?>("key" to key, "attributes_values" to mutableMapOf<String, Any?>(), "version" to 1L)
                .also { collection("custom_values").add(it) }
        if (method == "PATCH") {
            if (body["version"] != values["version"]) throw HttpError(400, mapOf("version" to "The version doesn't match with the current one"))
            @Suppress("UNCHECKED_CAST")
            val sent = body["attributes_values"] as Map<String, Any?>
            val known = collection("custom_attributes").filter { it["project"] == item["project"] }.map { it["id"].toString() }
            if (!known.containsAll(sent.keys)) throw HttpError(400, mapOf("attributes_values" to "It contains invalid custom fields."))
            values["attributes_values"] = sent
            values["version"] = values["version"] as Long + 1
        }
        return values
    }

    private fun deleteComment(key: String, id: String?): Any? {
        val comment = collection("comments").find { it["key"] == key && it["id"] == id } ?: notFound()
        if (comment["delete_comment_date"] != null) throw HttpError(400, mapOf("_error_message" to "Comment already deleted"))
        comment["delete_comment_date"] = Instant.now().toString()
        return null
    }

    private fun slugify(text: String) = text.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')

    /** A page, or a link whose `href` is read-only: the title's slug, with its page made when missing. */
    private fun createWiki(name: String, body: Obj, me: Long): Obj {
        val project = body["project"] as Long? ?: throw HttpError(400, mapOf("project" to "This field is required."))
        val slug = if (name == "wiki") body["slug"] as String? else (body["title"] as String?)?.let(::slugify)
        if (slug.isNullOrBlank()) throw HttpError(400, mapOf("slug" to "This field is required."))
        val page = collection("wiki").find { it["project"] == project && it["slug"] == slug }
        if (name == "wiki" && page != null) throw HttpError(400, mapOf("slug" to "Wiki page with this slug already exists."))
        if (page == null) {
            val now = Instant.now().toString()
            collection("wiki").add(mutableMapOf("id" to newId(), "project" to project, "slug" to slug, "content" to (body["content"] ?: ""),
                "owner" to me, "last_modifier" to me, "created_date" to now, "modified_date" to now, "version" to 1L))
        }
        val made = if (name == "wiki") collection("wiki").last()
        else mutableMapOf("id" to newId(), "project" to project, "title" to body["title"], "href" to slug,
            "order" to collection("wiki-links").size + 1L).also { collection("wiki-links").add(it) }
        return made
    }

    private fun editWikiPage(page: Obj, body: Obj, me: Long): Obj {
        val version = body["version"] as? Long
        if (version == null || version < 1 || version > page["version"] as Long) throw HttpError(400, mapOf("version" to "The version parameter is not valid"))
        if (version < page["version"] as Long && body["content"] != page["content"]) throw HttpError(400, mapOf("version" to "The version doesn't match with the current one"))
        if (body["content"] != page["content"]) {
            page["content"] = body["content"]
            page["last_modifier"] = me
            page["modified_date"] = Instant.now().toString()
            page["version"] = page["version"] as Long + 1
        }
        return page
    }

    private fun historyName(kind: String) = kind.removeSuffix("s").replace("userstorie", "userstory")

    private fun sprint(id: String) = find("milestones", id.toLongOrNull() ?: notFound()) ?: notFound()

    private fun sprintJson(sprint: Obj): Obj = LinkedHashMap(sprint).apply {
        this["user_stories"] = collection("userstories").filter { it["milestone"] == sprint["id"] }.map { itemJson("userstories", it) }
    }

    private fun createSprint(body: Obj): Obj {
        if ((body["name"] as String?).isNullOrBlank()) throw HttpError(400, mapOf("name" to "This field is required."))
        if (collection("milestones").any { it["project"] == body["project"] && it["name"] == body["name"] })
            throw HttpError(400, mapOf("name" to "Name duplicated for the project"))
        val sprint = body.filterKeys { it in SPRINT_FIELDS + "project" }.toMutableMap()
        sprint["id"] = newId()
        sprint["closed"] = false
        sprint["order"] = collection("milestones").count { it["project"] == body["project"] } + 1L
        collection("milestones").add(sprint)
        return sprint
    }

    private fun deleteSprint(sprint: Obj) {
        listOf("userstories", "tasks", "issues").forEach { kind ->
            collection(kind).filter { it["milestone"] == sprint["id"] }.forEach { it["milestone"] = null }
        }
        collection("milestones").remove(sprint)
    }

    companion object {
        const val ROLE_BASE = 900_000L
        val LIST_FILTERS = setOf("project", "milestone", "status", "assigned_to", "assigned_users", "owner", "watchers",
            "type", "severity", "priority", "user_story", "swimlane")
        val EDIT_FIELDS = listOf("subject", "description", "status", "type", "severity", "priority", "milestone", "assigned_to",
            "assigned_users", "watchers", "swimlane", "due_date", "color", "tags", "blocked_note", "is_blocked")
        val SPRINT_FIELDS = listOf("name", "estimated_start", "estimated_finish", "closed")
        val KINDS = listOf("userstories", "tasks", "epics", "issues")
        val WIKI = listOf("wiki", "wiki-links")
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
