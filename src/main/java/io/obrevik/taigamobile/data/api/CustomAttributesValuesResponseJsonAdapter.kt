/*
 * Converts JSON objects to and from CustomAttributesValuesResponse, which pairs a map of attribute
 * ids to untyped values with a version number. fromJson accepts the two known keys in any order,
 * skips any other key, and throws if either key is missing or explicitly null. toJson writes both
 * keys in a fixed order. Both directions pass values to adapters looked up once from the Moshi
 * instance at construction.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ``` kotlin
 * // A GeneratedJsonAdapter for [io.obrevik.taigamobile.data.api.CustomAttributesValuesResponse]
 * ```
 */
public class CustomAttributesValuesResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<CustomAttributesValuesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes_values", "version")

  /**
   * The key type is the boxed Long because type arguments must be object types. JSON object keys
   * are strings, so each key is parsed to a Long. Values typed Any come back as maps, lists,
   * strings, doubles, booleans or null, so {"12": 3} gives key 12L with value 3.0.
   */
  private val mapOfLongNullableAnyAdapter: JsonAdapter<Map<Long, Any?>> = moshi.adapter(
      Types.newParameterizedType(Map::class.java, Long::class.javaObjectType,
      Any::class.java), emptySet(), "attributes_values")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CustomAttributesValuesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CustomAttributesValuesResponse {
    reader.beginObject()
    var attributes_values: Map<Long, Any?>? = null
    var version: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty object {} is accepted and gives an empty map; only null or an absent key fails.
        0 -> attributes_values = mapOfLongNullableAnyAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("attributes_values", "attributes_values", reader)
        1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing version fails even when attributes_values was read.
    return CustomAttributesValuesResponse(
        attributes_values = attributes_values ?: throw Util.missingProperty("attributes_values",
            "attributes_values", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CustomAttributesValuesResponse?) {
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
