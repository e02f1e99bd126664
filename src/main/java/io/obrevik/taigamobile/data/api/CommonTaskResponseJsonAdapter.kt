/*
 * Converts between a task's JSON object and CommonTaskResponse in both directions, using Moshi.
 * The constructor resolves one delegate adapter per value type up front. fromJson streams the
 * object's keys and matches each against a fixed name table. It decodes each value with the
 * matching delegate into a local, and only after the object closes does it check that the required
 * fields were seen and build the response. toJson writes the same keys, in table order, from the
 * response's properties.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.obrevik.taigamobile.domain.entities.DueDateStatus
import io.obrevik.taigamobile.domain.entities.EpicShortInfo
import io.obrevik.taigamobile.domain.entities.Project
import io.obrevik.taigamobile.domain.entities.User
import io.obrevik.taigamobile.domain.entities.UserStoryShortInfo
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * The Moshi instance must be able to supply adapters for every delegate type below, including
 * LocalDateTime, LocalDate and the domain entities. If one is missing, Moshi fails while this
 * object is being constructed, not at the first parse.
 */
class CommonTaskResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CommonTaskResponse>() {

    /**
     * Positions in this list are the branch numbers in fromJson, from "id" at 0 to "priority" at
     * 27. Adding, removing or reordering a name shifts every later index, so the when branches
     * must change with it. Prebuilt Options let selectName match keys against this fixed set.
     */
    private val options = JsonReader.Options.of(
        "id", "subject", "created_date", "status", "ref",
        "assigned_to_extra_info", "status_extra_info", "project_extra_info",
        "milestone", "assigned_users", "assigned_to", "watchers",
        "owner", "description", "epics", "user_story_extra_info",
        "version", "is_closed", "tags", "swimlane",
        "due_date", "due_date_status", "blocked_note", "is_blocked",
        "color", "type", "severity", "priority"
    )

    /**
     * Each delegate is resolved once here and shared by all fields of that type; status, for one,
     * reuses this adapter although it was made with the name "id". Long::class.java is the
     * primitive long type, whose adapter does not accept a JSON null, unlike the boxed one below.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "subject")
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java, emptySet(), "created_date")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "ref")
    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "assigned_to_extra_info")
    private val statusExtraAdapter: JsonAdapter<CommonTaskResponse.StatusExtra> = moshi.adapter(CommonTaskResponse.StatusExtra::class.java, emptySet(), "status_extra_info")
    private val projectAdapter: JsonAdapter<Project> = moshi.adapter(Project::class.java, emptySet(), "project_extra_info")
    /**
     * javaObjectType selects java.lang.Long, so a JSON null decodes to null instead of failing.
     * milestone, assigned_to, owner, swimlane, type, severity and priority all share this adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "milestone")
    /**
     * Shared by assigned_users and watchers. A JSON null gives a null list, while [] gives an
     * empty one.
     */
    private val nullableListOfLongAdapter = moshi.adapter<List<Long>?>(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "assigned_users"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
    private val nullableListOfEpicShortInfoAdapter = moshi.adapter<List<EpicShortInfo>?>(
        Types.newParameterizedType(List::class.java, EpicShortInfo::class.java), emptySet(), "epics"
    )
    private val nullableUserStoryShortInfoAdapter: JsonAdapter<UserStoryShortInfo?> = moshi.adapter(UserStoryShortInfo::class.java, emptySet(), "user_story_extra_info")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "is_closed")
    /**
     * Decodes an array of arrays of strings; for example [["a","b"],["c"]] becomes two inner lists
     * of two and one strings. The element type passed to Moshi is plain String, while the Kotlin
     * type also allows null elements.
     */
    private val nullableListOfListOfNullableStringAdapter = moshi.adapter<List<List<String?>>?>(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(List::class.java, String::class.java)
        ), emptySet(), "tags"
    )
    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java, emptySet(), "due_date")
    private val nullableDueDateStatusAdapter: JsonAdapter<DueDateStatus?> = moshi.adapter(DueDateStatus::class.java, emptySet(), "due_date_status")

    /**
     * A fixed label returned whenever the adapter is printed.
     */
    override fun toString() = "GeneratedJsonAdapter(CommonTaskResponse)"

    /**
     * Every field starts as null, so after the loop a null means the key never arrived or was
     * explicitly null. Required fields are checked only once the object is closed. If a key
     * repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CommonTaskResponse {
        var id: Long? = null
        var subject: String? = null
        var createdDate: LocalDateTime? = null
        var status: Long? = null
        var ref: Int? = null
        var assignedToExtraInfo: User? = null
        var statusExtraInfo: CommonTaskResponse.StatusExtra? = null
        var projectExtraInfo: Project? = null
        var milestone: Long? = null
        var assignedUsers: List<Long>? = null
        var assignedTo: Long? = null
        var watchers: List<Long>? = null
        var owner: Long? = null
        var description: String? = null
        var epics: List<EpicShortInfo>? = null
        var userStoryExtraInfo: UserStoryShortInfo? = null
        var version: Int? = null
        var isClosed: Boolean? = null
        var tags: List<List<String?>>? = null
        var swimlane: Long? = null
        var dueDate: LocalDate? = null
        var dueDateStatus: DueDateStatus? = null
        var blockedNote: String? = null
        var isBlocked: Boolean? = null
        var color: String? = null
        var type: Long? = null
        var severity: Long? = null
        var priority: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                // For a required field, a JSON null is rejected on the spot with an error naming
                // the field and the reader's path, rather than being treated as absent.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject", "subject", reader)
                2 -> createdDate = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created_date", "created_date", reader)
                3 -> status = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                4 -> ref = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
                // Optional fields simply keep null, so an explicit null and a missing key end up
                // the same.
                5 -> assignedToExtraInfo = nullableUserAdapter.fromJson(reader)
                6 -> statusExtraInfo = statusExtraAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_extra_info", "status_extra_info", reader)
                7 -> projectExtraInfo = projectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("project_extra_info", "project_extra_info", reader)
                8 -> milestone = nullableLongAdapter.fromJson(reader)
                9 -> assignedUsers = nullableListOfLongAdapter.fromJson(reader)
                10 -> assignedTo = nullableLongAdapter.fromJson(reader)
                11 -> watchers = nullableListOfLongAdapter.fromJson(reader)
                12 -> owner = nullableLongAdapter.fromJson(reader)
                13 -> description = nullableStringAdapter.fromJson(reader)
                14 -> epics = nullableListOfEpicShortInfoAdapter.fromJson(reader)
                15 -> userStoryExtraInfo = nullableUserStoryShortInfoAdapter.fromJson(reader)
                16 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                17 -> isClosed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_closed", "is_closed", reader)
                18 -> tags = nullableListOfListOfNullableStringAdapter.fromJson(reader)
                19 -> swimlane = nullableLongAdapter.fromJson(reader)
                20 -> dueDate = nullableLocalDateAdapter.fromJson(reader)
                21 -> dueDateStatus = nullableDueDateStatusAdapter.fromJson(reader)
                // blocked_note is required and must be non-null, unlike description and color,
                // which share the nullable string adapter.
                22 -> blockedNote = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocked_note", "blocked_note", reader)
                23 -> isBlocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_blocked", "is_blocked", reader)
                24 -> color = nullableStringAdapter.fromJson(reader)
                25 -> type = nullableLongAdapter.fromJson(reader)
                26 -> severity = nullableLongAdapter.fromJson(reader)
                27 -> priority = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // On -1 the name has not been consumed yet. Both the name and its whole value,
                    // nested objects and arrays included, must be skipped to keep the reader
                    // aligned, so unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before building the result leaves the reader just past this object
        // for the caller. A malformed end throws here, before any required-field check.
        reader.endObject()

        // Arguments are positional and must follow CommonTaskResponse's constructor order. Many
        // neighbours share a type, such as the run of Long? values, so a swap would still compile
        // and silently mix fields. A required key that never appeared fails here through
        // Util.missingProperty.
        return CommonTaskResponse(
            id ?: throw Util.missingProperty("id", "id", reader),
            subject ?: throw Util.missingProperty("subject", "subject", reader),
            createdDate ?: throw Util.missingProperty("created_date", "created_date", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            ref ?: throw Util.missingProperty("ref", "ref", reader),
            assignedToExtraInfo,
            statusExtraInfo ?: throw Util.missingProperty("status_extra_info", "status_extra_info", reader),
            projectExtraInfo ?: throw Util.missingProperty("project_extra_info", "project_extra_info", reader),
            milestone,
            assignedUsers,
            assignedTo,
            watchers,
            owner,
            description,
            epics,
            userStoryExtraInfo,
            version ?: throw Util.missingProperty("version", "version", reader),
            isClosed ?: throw Util.missingProperty("is_closed", "is_closed", reader),
            tags,
            swimlane,
            dueDate,
            dueDateStatus,
            blockedNote ?: throw Util.missingProperty("blocked_note", "blocked_note", reader),
            isBlocked ?: throw Util.missingProperty("is_blocked", "is_blocked", reader),
            color,
            type,
            severity,
            priority
        )
    }

    /**
     * Writes every key in options order, reading the response's snake_case properties. A null
     * response is refused; wrapping this adapter with nullSafe() is the way to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: CommonTaskResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value_.id)
        writer.name("subject"); stringAdapter.toJson(writer, value_.subject)
        writer.name("created_date"); localDateTimeAdapter.toJson(writer, value_.created_date)
        writer.name("status"); longAdapter.toJson(writer, value_.status)
        writer.name("ref"); intAdapter.toJson(writer, value_.ref)
        // Nullable fields go through nullable delegates. Whether a null value appears as a key
        // with null or is left out follows the writer's serializeNulls setting.
        writer.name("assigned_to_extra_info"); nullableUserAdapter.toJson(writer, value_.assigned_to_extra_info)
        writer.name("status_extra_info"); statusExtraAdapter.toJson(writer, value_.status_extra_info)
        writer.name("project_extra_info"); projectAdapter.toJson(writer, value_.project_extra_info)
        writer.name("milestone"); nullableLongAdapter.toJson(writer, value_.milestone)
        writer.name("assigned_users"); nullableListOfLongAdapter.toJson(writer, value_.assigned_users)
        writer.name("assigned_to"); nullableLongAdapter.toJson(writer, value_.assigned_to)
        writer.name("watchers"); nullableListOfLongAdapter.toJson(writer, value_.watchers)
        writer.name("owner"); nullableLongAdapter.toJson(writer, value_.owner)
        writer.name("description"); nullableStringAdapter.toJson(writer, value_.description)
        writer.name("epics"); nullableListOfEpicShortInfoAdapter.toJson(writer, value_.epics)
        writer.name("user_story_extra_info"); nullableUserStoryShortInfoAdapter.toJson(writer, value_.user_story_extra_info)
        // version and is_closed use the non-null delegates, so they are always written with a
        // value. Decoding them later requires them to be present and non-null.
        writer.name("version"); intAdapter.toJson(writer, value_.version)
        writer.name("is_closed"); booleanAdapter.toJson(writer, value_.is_closed)
        writer.name("tags"); nullableListOfListOfNullableStringAdapter.toJson(writer, value_.tags)
        writer.name("swimlane"); nullableLongAdapter.toJson(writer, value_.swimlane)
        writer.name("due_date"); nullableLocalDateAdapter.toJson(writer, value_.due_date)
        writer.name("due_date_status"); nullableDueDateStatusAdapter.toJson(writer, value_.due_date_status)
        writer.name("blocked_note"); stringAdapter.toJson(writer, value_.blocked_note)
        writer.name("is_blocked"); booleanAdapter.toJson(writer, value_.is_blocked)
        writer.name("color"); nullableStringAdapter.toJson(writer, value_.color)
        writer.name("type"); nullableLongAdapter.toJson(writer, value_.type)
        writer.name("severity"); nullableLongAdapter.toJson(writer, value_.severity)
        writer.name("priority"); nullableLongAdapter.toJson(writer, value_.priority)
        // Closing the object is required to keep the writer's nesting balanced for whatever the
        // caller writes next.
        writer.endObject()
    }
}
