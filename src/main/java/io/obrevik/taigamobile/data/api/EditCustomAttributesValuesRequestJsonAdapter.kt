/*
 * Converts EditCustomAttributesValuesRequest to and from a JSON object with two names, reading
 * them in any order into locals and building the request only once both have been seen. The map
 * goes through a Moshi map adapter whose Long keys appear in JSON as object names and whose values
 * have no fixed type.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EditCustomAttributesValuesRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<EditCustomAttributesValuesRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attributes_values", "version")

    /**
     * Values use Any, so each value's JSON shape decides its Kotlin type when reading, and its
     * runtime class picks the adapter when writing.
     */
    private val mapOfLongNullableAnyAdapter: JsonAdapter<Map<Long, Any?>> = moshi.adapter(Types.newParameterizedType(Map::class.java, Long::class.javaObjectType, Any::class.java), emptySet(), "attributes_values")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    /**
     * Capacity is the length of the text built: 21 + 33 + 1 = 55.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("EditCustomAttributesValuesRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): EditCustomAttributesValuesRequest {
        var attributes_values: Map<Long, Any?>? = null
        var version: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once, an absent name is caught below by missingProperty,
                // and an empty object {} is accepted as an empty map.
                0 -> attributes_values = mapOfLongNullableAnyAdapter.fromJson(reader) ?: throw unexpectedNull("attributes_values", "attributes_values", reader)
                1 -> version = intAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version", reader)
                else -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return EditCustomAttributesValuesRequest(
                attributes_values = attributes_values ?: throw missingProperty("attributes_values", "attributes_values", reader),
                version = version ?: throw missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EditCustomAttributesValuesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes_values")
        mapOfLongNullableAnyAdapter.toJson(writer, value_.attributes_values)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
