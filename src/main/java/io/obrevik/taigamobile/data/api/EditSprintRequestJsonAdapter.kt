/*
 * Reads and writes EditSprintRequest as a JSON object with the keys name, estimated_start and
 * estimated_finish. fromJson collects matched values into nullable locals and builds the request
 * only after the object ends. toJson writes the three keys in a fixed order. Values go through
 * String and LocalDate adapters taken from the Moshi instance passed to the constructor.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditSprintRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EditSprintRequest>() {
  /**
   * The order of these keys fixes the indices 0, 1 and 2 that the when branches in fromJson test,
   * so reordering one without the other would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "estimated_start", "estimated_finish")

  private val stringAdapter: JsonAdapter<kotlin.String> =
      moshi.adapter(kotlin.String::class.java, emptySet(), "name")

  /**
   * One adapter serves both date fields, and the date text format is whatever the Moshi instance
   * has for LocalDate.
   */
  private val localDateAdapter: JsonAdapter<java.time.LocalDate> =
      moshi.adapter(java.time.LocalDate::class.java, emptySet(), "estimated_start")

  override fun toString(): kotlin.String = "GeneratedJsonAdapter(" + "EditSprintRequest" + ")"

  override fun fromJson(reader: JsonReader): EditSprintRequest {
    var name: kotlin.String? = null
    var estimated_start: java.time.LocalDate? = null
    var estimated_finish: java.time.LocalDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null throws at once
      // instead of counting as absent.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> estimated_start = localDateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("estimated_start", "estimated_start", reader)
        2 -> estimated_finish = localDateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("estimated_finish", "estimated_finish", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, after the whole object is read, so the error names the first
    // property never seen.
    return EditSprintRequest(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        estimated_start = estimated_start ?: throw Util.missingProperty("estimated_start",
            "estimated_start", reader),
        estimated_finish = estimated_finish ?: throw Util.missingProperty("estimated_finish",
            "estimated_finish", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditSprintRequest?) {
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
    writer.endObject()
  }
}
