/*
 * Reads and writes CreateSprintRequest as a JSON object with the keys name, estimated_start,
 * estimated_finish and project. Each value goes through a per-type Moshi adapter looked up once in
 * the constructor. fromJson walks the object key by key, keeps values in nullable locals and
 * builds the request after endObject. It throws if a required key was absent or held null. toJson
 * writes the same four keys in declaration order. The Moshi instance passed in must be able to
 * supply a LocalDate adapter, because the constructor asks for one.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.LocalDate

class CreateSprintRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateSprintRequest>() {

    /**
     * Positions 0 to 3 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "estimated_start",
        "estimated_finish", "project")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Both date fields share this adapter; the name passed in only labels error messages.
     */
    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
            emptySet(), "estimated_start")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "project")

    /**
     * 41 characters: 21 for the prefix, 19 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CreateSprintRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CreateSprintRequest {
        var name: String? = null
        var estimated_start: LocalDate? = null
        var estimated_finish: LocalDate? = null
        var project: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> estimated_start = localDateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("estimated_start", "estimated_start", reader)
                2 -> estimated_finish = localDateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("estimated_finish", "estimated_finish", reader)
                3 -> project = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("project",
                        "project", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required, so a field still null here means its key never appeared.
        return CreateSprintRequest(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                estimated_start = estimated_start ?: throw Util.missingProperty("estimated_start",
                        "estimated_start", reader),
                estimated_finish = estimated_finish ?: throw Util.missingProperty(
                        "estimated_finish", "estimated_finish", reader),
                project = project ?: throw Util.missingProperty("project", "project", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateSprintRequest?) {
        // A null request is rejected; callers that need to write nulls wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("estimated_start")
        localDateAdapter.toJson(writer, value_.estimated_start)
        writer.name("estimated_finish")
        localDateAdapter.toJson(writer, value_.estimated_finish)
        writer.name("project")
        longAdapter.toJson(writer, value_.project)
        writer.endObject()
    }
}
