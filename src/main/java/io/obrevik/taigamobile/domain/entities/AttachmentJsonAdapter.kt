/*
 * Converts Attachment to and from JSON objects keyed id, name, size and url. fromJson collects
 * each recognised key into a nullable local, skips unknown keys, and builds the Attachment only
 * after endObject, so a missing or null value for any of the four throws. toJson writes the same
 * four keys in a fixed order, and reading and writing share one Long adapter and one String
 * adapter.
 */
package io.obrevik.taigamobile.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<Attachment>() {
    /**
     * selectName returns indexes in this order, and they must match the when branches in fromJson:
     * 0 id, 1 name, 2 size, 3 url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "size", "url")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    public override fun fromJson(reader: JsonReader): Attachment {
        var id: Long? = null
        var name: String? = null
        var sizeInBytes: Long? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated key overwrites the earlier value, and an explicit JSON null throws at
                // once instead of waiting for the missing-property check.
                0 -> id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> sizeInBytes = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sizeInBytes", "size", reader)
                3 -> url = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Attachment(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            sizeInBytes = sizeInBytes ?: throw Util.missingProperty("sizeInBytes", "size", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * Writes the key size rather than sizeInBytes, so fromJson can read this output back.
     */
    public override fun toJson(writer: JsonWriter, value_: Attachment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("size")
        this.longAdapter.toJson(writer, value_.sizeInBytes)
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    public override fun toString(): String {
        // Fixed label shown when the adapter is printed.
        return "GeneratedJsonAdapter(" + "Attachment" + ")"
    }
}
