/*
 * Converts EditCommonTaskRequest to and from a JSON object with Moshi, using one table of field
 * names and typed delegate adapters fetched once when the adapter is built. Reading matches each
 * name to its table index, keeps the decoded value in a local, and builds the request only after
 * the whole object is consumed, failing if a required property never appeared. Writing emits all
 * seventeen names in table order. Several properties share one delegate, so a property with a new
 * type needs its own adapter field.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.time.LocalDate

class EditCommonTaskRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<EditCommonTaskRequest>() {
    /**
     * Order matters: selectName returns a position in this list, and the when branches in fromJson
     * rely on it, e.g. "due_date" is 11, so inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subject", "description",
            "status", "type", "severity", "priority", "milestone", "assigned_to", "assigned_users",
            "watchers", "swimlane", "due_date", "color", "tags", "blocked_note", "is_blocked",
            "version")

    /**
     * Shared by subject, description and blocked_note; the last argument only labels the lookup
     * and does not tie the adapter to one property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "subject")

    /**
     * Built from the primitive Long class and used only for status; the nullable Long properties
     * use the boxed adapter below.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "status")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "type")

    /**
     * Type arguments of a parameterized type must be boxed, hence javaObjectType; used for both
     * assigned_users and watchers.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "assigned_users")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java, emptySet(), "due_date")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "color")

    private val listOfListOfStringAdapter: JsonAdapter<List<List<String>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "tags")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "is_blocked")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    /**
     * Capacity matches the text built: 21 characters of prefix, 21 of the class name and 1 for the
     * parenthesis, 43 in all.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("EditCommonTaskRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): EditCommonTaskRequest {
        // Null here means not yet seen, so required properties that never appear can be detected
        // after the loop.
        var subject: String? = null
        var description: String? = null
        var status: Long? = null
        var type: Long? = null
        var severity: Long? = null
        var priority: Long? = null
        var milestone: Long? = null
        var assigned_to: Long? = null
        var assigned_users: List<Long>? = null
        var watchers: List<Long>? = null
        var swimlane: Long? = null
        var due_date: LocalDate? = null
        var color: String? = null
        var tags: List<List<String>>? = null
        var blocked_note: String? = null
        var is_blocked: Boolean? = null
        var version: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and fall to else; a name seen twice is read twice, and the
            // later value replaces the earlier one.
            when (reader.selectName(options)) {
                // For required properties an explicit JSON null throws unexpectedNull at once,
                // while an absent name is only caught after the loop by missingProperty.
                0 -> subject = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subject", "subject", reader)
                1 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description", "description", reader)
                2 -> status = longAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                // An explicit null and an absent name both leave a nullable property null, so the
                // two cases cannot be told apart.
                3 -> type = nullableLongAdapter.fromJson(reader)
                4 -> severity = nullableLongAdapter.fromJson(reader)
                5 -> priority = nullableLongAdapter.fromJson(reader)
                6 -> milestone = nullableLongAdapter.fromJson(reader)
                7 -> assigned_to = nullableLongAdapter.fromJson(reader)
                8 -> assigned_users = listOfLongAdapter.fromJson(reader) ?: throw unexpectedNull("assigned_users", "assigned_users", reader)
                9 -> watchers = listOfLongAdapter.fromJson(reader) ?: throw unexpectedNull("watchers", "watchers", reader)
                10 -> swimlane = nullableLongAdapter.fromJson(reader)
                11 -> due_date = nullableLocalDateAdapter.fromJson(reader)
                12 -> color = nullableStringAdapter.fromJson(reader)
                13 -> tags = listOfListOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("tags", "tags", reader)
                14 -> blocked_note = stringAdapter.fromJson(reader) ?: throw unexpectedNull("blocked_note", "blocked_note", reader)
                15 -> is_blocked = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("is_blocked", "is_blocked", reader)
                16 -> version = intAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version", reader)
                else -> { // Unknown name, skip it.
                    // Both the name and its value must be consumed, or the next hasNext would find
                    // the reader in the middle of a pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required properties throw missingProperty if their name never appeared, e.g. JSON
        // without "version" fails here even when every other field parsed.
        return EditCommonTaskRequest(
                subject = subject ?: throw missingProperty("subject", "subject", reader),
                description = description ?: throw missingProperty("description", "description", reader),
                status = status ?: throw missingProperty("status", "status", reader),
                type = type,
                severity = severity,
                priority = priority,
                milestone = milestone,
                assigned_to = assigned_to,
                assigned_users = assigned_users ?: throw missingProperty("assigned_users", "assigned_users", reader),
                watchers = watchers ?: throw missingProperty("watchers", "watchers", reader),
                swimlane = swimlane,
                due_date = due_date,
                color = color,
                tags = tags ?: throw missingProperty("tags", "tags", reader),
                blocked_note = blocked_note ?: throw missingProperty("blocked_note", "blocked_note", reader),
                is_blocked = is_blocked ?: throw missingProperty("is_blocked", "is_blocked", reader),
                version = version ?: throw missingProperty("version", "version", reader)
        )
    }

    /**
     * A null request is rejected instead of being written as JSON null; wrapping this adapter with
     * nullSafe deals with null before it reaches here.
     */
    override fun toJson(writer: JsonWriter, value_: EditCommonTaskRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written even when its value is null; whether a name with a null value
        // reaches the output depends on the writer's serializeNulls setting.
        writer.name("subject")
        stringAdapter.toJson(writer, value_.subject)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("status")
        longAdapter.toJson(writer, value_.status)
        writer.name("type")
        nullableLongAdapter.toJson(writer, value_.type)
        writer.name("severity")
        nullableLongAdapter.toJson(writer, value_.severity)
        writer.name("priority")
        nullableLongAdapter.toJson(writer, value_.priority)
        writer.name("milestone")
        nullableLongAdapter.toJson(writer, value_.milestone)
        writer.name("assigned_to")
        nullableLongAdapter.toJson(writer, value_.assigned_to)
        writer.name("assigned_users")
        listOfLongAdapter.toJson(writer, value_.assigned_users)
        writer.name("watchers")
        listOfLongAdapter.toJson(writer, value_.watchers)
        writer.name("swimlane")
        nullableLongAdapter.toJson(writer, value_.swimlane)
        writer.name("due_date")
        nullableLocalDateAdapter.toJson(writer, value_.due_date)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("tags")
        listOfListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("blocked_note")
        stringAdapter.toJson(writer, value_.blocked_note)
        writer.name("is_blocked")
        booleanAdapter.toJson(writer, value_.is_blocked)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
