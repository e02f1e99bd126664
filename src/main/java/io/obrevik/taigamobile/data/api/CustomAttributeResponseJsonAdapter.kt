/*
 * Converts JSON objects to and from CustomAttributeResponse. fromJson reads one object, matches
 * each key against options by index, hands each value to a field adapter fetched from the Moshi
 * instance at construction, and skips keys it does not know. The fields id, name, order and type
 * must be present and non-null. The fields description and extra may be null or absent. toJson
 * writes all six keys in a fixed order through the same adapters.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import io.obrevik.taigamobile.domain.entities.CustomFieldType

/**
 * ``` kotlin
 * // A GeneratedJsonAdapter for [io.obrevik.taigamobile.data.api.CustomAttributeResponse]
 * ```
 */
public class CustomAttributeResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<CustomAttributeResponse>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this order; for example "order" matches as 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description", "order", "type", "extra")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * This lookup is the same as the String lookup for stringAdapter, but its result is kept even
   * when it is null, so a JSON null description gives a null field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

  private val customFieldTypeAdapter: JsonAdapter<CustomFieldType> =
      moshi.adapter(CustomFieldType::class.java, emptySet(), "type")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "extra")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CustomAttributeResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CustomAttributeResponse {
    reader.beginObject()
    // Each local starts as null, so a null after the loop means that key never appeared; this is
    // why id and order are boxed types.
    var id: Long? = null
    var order: Int? = null
    var name: String? = null
    var description: String? = null
    var type: CustomFieldType? = null
    var extra: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here with unexpectedNull; a key that is
        // absent fails later with missingProperty.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)
        4 -> type = customFieldTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        5 -> extra = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so the loop
          // continues at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each branch reassigns its local, so a duplicate key keeps the last value: {"id":1,"id":2}
    // gives id 2.
    return CustomAttributeResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        order = order ?: throw Util.missingProperty("order", "order", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        extra = extra
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CustomAttributeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this fixed order whatever order the input had.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("type")
    customFieldTypeAdapter.toJson(writer, value_.type)
    writer.name("extra")
    nullableListOfStringAdapter.toJson(writer, value_.extra)
    writer.endObject()
  }
}
