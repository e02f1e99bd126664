/*
 * Encodes LinkToEpicRequest as a JSON object with keys epic and user_story, and decodes it back.
 * Moshi supplies a String adapter and a primitive long adapter at construction, and both
 * directions pass the fields through them. Both fields are required, so decoding fails on a
 * missing key or a null value, and unknown keys are skipped.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LinkToEpicRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LinkToEpicRequest>() {
    /**
     * Index 0 is epic and 1 is user_story, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("epic", "user_story")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "epic")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "user_story")

    /**
     * 39 = 21 for the prefix, 17 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LinkToEpicRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LinkToEpicRequest {
        var epic: String? = null
        var user_story: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> epic = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("epic", "epic", reader)
                // user_story is read through the primitive long adapter, and a null result is
                // rejected because the field cannot hold null.
                1 -> user_story = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("user_story", "user_story", reader)
            }
        }
        reader.endObject()
        // Checks run in argument order, so {} fails on epic before user_story.
        return LinkToEpicRequest(
            epic = epic ?: throw Util.missingProperty("epic", "epic", reader),
            user_story = user_story ?: throw Util.missingProperty("user_story", "user_story",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LinkToEpicRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes epic, then user_story, with no null handling, since both fields are non-null.
        writer.beginObject()
        writer.name("epic")
        stringAdapter.toJson(writer, value_.epic)
        writer.name("user_story")
        longAdapter.toJson(writer, value_.user_story)
        writer.endObject()
    }
}
