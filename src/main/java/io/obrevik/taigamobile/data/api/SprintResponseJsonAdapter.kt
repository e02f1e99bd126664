/*
 * Converts a sprint JSON object to and from SprintResponse, handing each field's value to a
 * per-type adapter that Moshi supplies when this adapter is built. Reading walks the object's keys
 * once and matches each against a fixed name table by index. Matched values go into nullable
 * locals, and the result is only built after the object closes, so all seven keys must be present
 * and non-null. Writing emits the same seven keys in the same order, and each user-story element
 * goes through whatever adapter Moshi resolves for SprintResponse.UserStory.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDate

class SprintResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SprintResponse>() {
    /**
     * The position of each name here is the branch number used in fromJson's when, so reordering
     * this list without renumbering those branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "estimated_start", "estimated_finish", "closed", "order", "user_stories")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * This one LocalDate adapter reads and writes both estimated_start and estimated_finish.
     */
    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
            emptySet(), "estimated_start")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "closed")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

    private val listOfUserStoryAdapter: JsonAdapter<List<SprintResponse.UserStory>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SprintResponse.UserStory::class.java),
        emptySet(), "user_stories")

    override fun toString(): String {
        // The capacity of 36 equals the length of the result: "GeneratedJsonAdapter(" is 21
        // characters, plus 14 for "SprintResponse" and 1 for ")".
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("SprintResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SprintResponse {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        var estimated_start: LocalDate? = null
        var estimated_finish: LocalDate? = null
        var closed: Boolean? = null
        var order: Int? = null
        var user_stories: List<SprintResponse.UserStory>? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for a key not in
            // the table, and a key that appears twice overwrites its earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws at once instead of leaving the
                // local unset.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> estimated_start = localDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("estimated_start", "estimated_start", reader)
                3 -> estimated_finish = localDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("estimated_finish", "estimated_finish", reader)
                4 -> closed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closed",
                        "closed", reader)
                5 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                        "order", reader)
                6 -> user_stories = listOfUserStoryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("user_stories", "user_stories", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // extra fields in the object are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught here in argument order; for example, {"id":1,"name":"S"} fails on
        // estimated_start first.
        return SprintResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                estimated_start = estimated_start ?: throw Util.missingProperty("estimated_start",
                        "estimated_start", reader),
                estimated_finish = estimated_finish ?: throw
                Util.missingProperty("estimated_finish", "estimated_finish", reader),
                closed = closed ?: throw Util.missingProperty("closed", "closed", reader),
                order = order ?: throw Util.missingProperty("order", "order", reader),
                user_stories = user_stories ?: throw Util.missingProperty("user_stories",
                        "user_stories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SprintResponse?) {
        if (value_ == null) {
            // Null is refused, so a caller that needs to write null must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("estimated_start")
        localDateAdapter.toJson(writer, value_.estimated_start)
        writer.name("estimated_finish")
        localDateAdapter.toJson(writer, value_.estimated_finish)
        writer.name("closed")
        booleanAdapter.toJson(writer, value_.closed)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("user_stories")
        listOfUserStoryAdapter.toJson(writer, value_.user_stories)
        writer.endObject()
    }
}
