/*
 * Converts CreateIssueRequest to and from a JSON object with the keys project, subject,
 * description and milestone, using one Moshi adapter per field type, each looked up once in the
 * constructor. fromJson matches each key against the options table and keeps values in nullable
 * locals. It builds the request only after the whole object is read, so an absent required key
 * fails at the end. toJson writes the four keys in a fixed order.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateIssueRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateIssueRequest>() {

    /**
     * The when branches in fromJson rely on this index order: project is 0 and milestone is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("project", "subject",
        "description", "milestone")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "project")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "subject")

    /**
     * The boxed Long lets a JSON null become a null milestone instead of an error.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "milestone")

    /**
     * A capacity of 40 fits the text exactly: 21 characters for the prefix, 18 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CreateIssueRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CreateIssueRequest {
        var project: Long? = null
        var subject: String? = null
        var description: String? = null
        var milestone: Long? = null

        reader.beginObject()
        // A repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> project = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("project",
                        "project", reader)
                1 -> subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject",
                        "subject", reader)
                2 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                // There is no null check here, so an explicit null and an absent key both leave
                // milestone null.
                3 -> milestone = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field still null at this point never appeared in the input, so
        // missingProperty is thrown rather than unexpectedNull.
        return CreateIssueRequest(
                project = project ?: throw Util.missingProperty("project", "project", reader),
                subject = subject ?: throw Util.missingProperty("subject", "subject", reader),
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                milestone = milestone
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateIssueRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("project")
        longAdapter.toJson(writer, value_.project)
        writer.name("subject")
        stringAdapter.toJson(writer, value_.subject)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        // The key is always named here, but a writer that does not serialize nulls drops it when
        // milestone is null.
        writer.name("milestone")
        nullableLongAdapter.toJson(writer, value_.milestone)
        writer.endObject()
    }
}
