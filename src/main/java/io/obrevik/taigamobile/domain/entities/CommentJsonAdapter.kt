/*
 * Converts Comment to and from JSON, mapping the keys user, comment, created_at and
 * delete_comment_date to their property names. fromJson gathers each known key into a nullable
 * local and skips unknown keys. After endObject it builds the Comment: id, user, comment and
 * created_at must be present and non-null, while delete_comment_date may be absent. canDelete is
 * not a constructor parameter, so it is set on the built object afterwards. toJson writes it
 * alongside the other five keys.
 */
package io.obrevik.taigamobile.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class CommentJsonAdapter(moshi: Moshi) : JsonAdapter<Comment>() {
    /**
     * selectName returns indexes in this order, and they must match the when branches in fromJson,
     * with canDelete at index 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user", "comment",
        "created_at", "delete_comment_date", "canDelete")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(),
        "author")

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "postDateTime")

    /**
     * Declared nullable so that whatever is read for delete_comment_date can be stored without the
     * null check that created_at gets.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "deleteDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "canDelete")

    public override fun fromJson(reader: JsonReader): Comment {
        var id: String? = null
        var author: User? = null
        var text: String? = null
        var postDateTime: LocalDateTime? = null
        var deleteDate: LocalDateTime? = null
        var canDelete: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> author = this.userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
                        "user", reader)
                2 -> text = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "comment", reader)
                3 -> postDateTime = this.localDateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("postDateTime", "created_at", reader)
                // No null check here: if the key is absent, or the adapter returns null,
                // deleteDate stays null and no error is raised.
                4 -> deleteDate = this.nullableLocalDateTimeAdapter.fromJson(reader)
                5 -> canDelete = this.booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("canDelete", "canDelete", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any missing-property check, so the reader is
        // already past the object when one of those throws.
        reader.endObject()
        return Comment(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            author = author ?: throw Util.missingProperty("author", "user", reader),
            text = text ?: throw Util.missingProperty("text", "comment", reader),
            postDateTime = postDateTime ?: throw Util.missingProperty("postDateTime", "created_at",
                    reader),
            deleteDate = deleteDate
        ).apply {
            // If the key was absent, the class default is kept. For example, no canDelete key
            // gives false, and "canDelete": true gives true.
            this.canDelete = canDelete ?: this.canDelete
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Comment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("user")
        this.userAdapter.toJson(writer, value_.author)
        writer.name("comment")
        this.stringAdapter.toJson(writer, value_.text)
        writer.name("created_at")
        this.localDateTimeAdapter.toJson(writer, value_.postDateTime)
        writer.name("delete_comment_date")
        this.nullableLocalDateTimeAdapter.toJson(writer, value_.deleteDate)
        // canDelete is written even though the constructor does not take it, so reading this
        // output back keeps its value.
        writer.name("canDelete")
        this.booleanAdapter.toJson(writer, value_.canDelete)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Comment" + ")"
    }
}
