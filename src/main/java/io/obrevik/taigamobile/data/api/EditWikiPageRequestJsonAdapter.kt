/*
 * Reads and writes EditWikiPageRequest as a JSON object with the keys content and version, passing
 * the values to String and Int adapters from the given Moshi instance. Reading accepts the keys in
 * any order and builds the request only after the object closes.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditWikiPageRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EditWikiPageRequest>() {
  /**
   * Index 0 here is content and index 1 is version, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "version")

  private val stringAdapter: JsonAdapter<kotlin.String> =
      moshi.adapter(kotlin.String::class.java, emptySet(), "content")

  private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.java,
      emptySet(), "version")

  override fun toString(): kotlin.String = "GeneratedJsonAdapter(" + "EditWikiPageRequest" + ")"

  override fun fromJson(reader: JsonReader): EditWikiPageRequest {
    var content: kotlin.String? = null
    var version: kotlin.Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        // An explicit null for version throws here, rather than leaving the local unset for the
        // later missing check.
        1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so the loop resumes at
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EditWikiPageRequest(
        content = content ?: throw Util.missingProperty("content", "content", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditWikiPageRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
