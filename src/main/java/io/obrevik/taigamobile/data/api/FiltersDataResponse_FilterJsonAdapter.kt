/*
 * Maps JSON objects to FiltersDataResponse.Filter and back through Moshi, covering id, name, color
 * and count. Adapters obtained from the Moshi instance at construction are reused in both
 * directions, and name and color share the one String adapter. Only count is required: a missing
 * key or a null value fails the read.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FiltersDataResponse_FilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<FiltersDataResponse.Filter>() {
    /**
     * Positions 0 to 3 here are the cases in fromJson, so the list and the branches must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "color", "count")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    /**
     * 48 = 21 characters of prefix + 26 of the type name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("FiltersDataResponse.Filter").append(')')
    }

    override fun fromJson(reader: JsonReader): FiltersDataResponse.Filter {
        var id: Long? = null
        var name: String? = null
        var color: String? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key outside options; both its name and value are skipped
            // so the loop resumes at the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                // color goes through the same nullable String adapter as name, since both accept
                // null.
                2 -> color = nullableStringAdapter.fromJson(reader)
                3 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                    "count", reader)
            }
        }
        reader.endObject()
        // Keys missing from the input leave id, name or color null; count still null here means
        // its key never appeared.
        return FiltersDataResponse.Filter(
            id = id,
            name = name,
            color = color,
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FiltersDataResponse.Filter?) {
        // A null Filter is rejected outright; callers writing nullable values need the nullSafe
        // wrapper the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
