/*
 * Converts between JSON objects and FiltersDataResponse.EpicsFilter with Moshi, reading and
 * writing the keys id, ref, subject and count. The constructor asks Moshi for one adapter per
 * field type, and fromJson and toJson then pass each key through the matching adapter. id, ref and
 * subject may be null or absent, while count must be present and non-null.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FiltersDataResponse_EpicsFilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<FiltersDataResponse.EpicsFilter>() {
    /**
     * Indices follow this order, so 0 is id and 3 is count. The when branches in fromJson rely on
     * this order, so inserting a key here shifts them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "ref", "subject", "count")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "ref")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "subject")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    /**
     * Capacity 53 is the exact length: 21 for the prefix, 31 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("FiltersDataResponse.EpicsFilter").append(')')
    }

    override fun fromJson(reader: JsonReader): FiltersDataResponse.EpicsFilter {
        var id: Long? = null
        var ref: Int? = null
        var subject: String? = null
        var count: Int? = null
        reader.beginObject()
        // A repeated key is simply assigned again, so {"id":1,"id":2} yields id 2.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> ref = nullableIntAdapter.fromJson(reader)
                2 -> subject = nullableStringAdapter.fromJson(reader)
                3 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                    "count", reader)
            }
        }
        reader.endObject()
        // An absent id, ref or subject stays null, the same as an explicit JSON null; only count
        // has no default and raises missingProperty.
        return FiltersDataResponse.EpicsFilter(
            id = id,
            ref = ref,
            subject = subject,
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FiltersDataResponse.EpicsFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in a fixed order, including the nullable ones, each through the
        // same adapter that fromJson uses.
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("ref")
        nullableIntAdapter.toJson(writer, value_.ref)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value_.subject)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
