/*
 * Reads and writes the one-key user-story object {"id": <long>} that appears inside a sprint's
 * user_stories list. fromJson keeps only id and skips every other key, and it rejects the object
 * if id is null or absent. toJson writes back just that key.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SprintResponse_UserStoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SprintResponse.UserStory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    override fun toString(): String {
        // The capacity of 46 equals the length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 24 for "SprintResponse.UserStory" and 1 for ")".
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("SprintResponse.UserStory").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SprintResponse.UserStory {
        reader.beginObject()
        var id: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id throws here, while a missing id is reported only after endObject, when
                // the result is built.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If id never appeared, as in {}, missingProperty throws instead of building a UserStory.
        return SprintResponse.UserStory(
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SprintResponse.UserStory?) {
        if (value_ == null) {
            // Null is refused, so nullable writes need nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
