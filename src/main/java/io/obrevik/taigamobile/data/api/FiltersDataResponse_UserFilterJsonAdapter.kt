/*
 * Reads and writes FiltersDataResponse.UserFilter as a JSON object with keys id, full_name and
 * count, using adapters fetched once from Moshi. Unlike the other filters, it treats a String
 * field as required: full_name and count must both appear with non-null values, while id may be
 * null or absent. Unrecognised keys are skipped during reads.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FiltersDataResponse_UserFilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<FiltersDataResponse.UserFilter>() {
    /**
     * Three keys, so selectName yields 0, 1, 2 or -1, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "full_name", "count")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    /**
     * A non-nullable String adapter, because full_name is required.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "full_name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    /**
     * 52 = 21 for the prefix, 30 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("FiltersDataResponse.UserFilter").append(')')
    }

    override fun fromJson(reader: JsonReader): FiltersDataResponse.UserFilter {
        var id: Long? = null
        var full_name: String? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableLongAdapter.fromJson(reader)
                // A JSON null for full_name raises unexpectedNull at once, before the object is
                // finished.
                1 -> full_name = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("full_name", "full_name", reader)
                2 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                    "count", reader)
            }
        }
        reader.endObject()
        // If the object had no full_name key, the variable is still null here and missingProperty
        // is raised; for example {"id":5,"count":2} fails on full_name, since arguments are
        // checked in order.
        return FiltersDataResponse.UserFilter(
            id = id,
            full_name = full_name ?: throw Util.missingProperty("full_name", "full_name", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FiltersDataResponse.UserFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written as id, full_name, count regardless of input order.
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("full_name")
        stringAdapter.toJson(writer, value_.full_name)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
