/*
 * Converts a FiltersDataResponse to and from a JSON object through Moshi. The constructor builds
 * one list adapter per element type, and both directions hand each field's list to them. fromJson
 * matches each name against a fixed table and stores the value in a local. It then enforces the
 * three required fields, statuses, assigned_to and owners. toJson writes all nine fields in a
 * fixed order.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.obrevik.taigamobile.data.api.FiltersDataResponse.EpicsFilter
import io.obrevik.taigamobile.data.api.FiltersDataResponse.Filter
import io.obrevik.taigamobile.data.api.FiltersDataResponse.UserFilter

class FiltersDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FiltersDataResponse>() {
    /**
     * The position of each name here is the index selectName returns, 0 to 8, so the when branches
     * in fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statuses", "tags", "roles",
            "assigned_to", "owners", "epics", "priorities", "severities", "types")

    private val listOfFilterAdapter: JsonAdapter<List<Filter>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Filter::class.java), emptySet(),
            "statuses")

    /**
     * This resolves the same list type as listOfFilterAdapter; only the Kotlin nullability
     * differs, and it serves the optional fields.
     */
    private val nullableListOfFilterAdapter: JsonAdapter<List<Filter>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Filter::class.java), emptySet(),
            "tags")

    private val listOfUserFilterAdapter: JsonAdapter<List<UserFilter>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserFilter::class.java),
            emptySet(), "assigned_to")

    private val nullableListOfEpicsFilterAdapter: JsonAdapter<List<EpicsFilter>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, EpicsFilter::class.java),
            emptySet(), "epics")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FiltersDataResponse" + ')'

    override fun fromJson(reader: JsonReader): FiltersDataResponse {
        reader.beginObject()
        var statuses: List<Filter>? = null
        var tags: List<Filter>? = null
        var roles: List<Filter>? = null
        var assigned_to: List<UserFilter>? = null
        var owners: List<UserFilter>? = null
        var epics: List<EpicsFilter>? = null
        var priorities: List<Filter>? = null
        var severities: List<Filter>? = null
        var types: List<Filter>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for statuses throws at once, whereas a null tags value
                // below simply stays null.
                0 -> statuses = listOfFilterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statuses", "statuses", reader)
                1 -> tags = nullableListOfFilterAdapter.fromJson(reader)
                2 -> roles = nullableListOfFilterAdapter.fromJson(reader)
                // If a key appears twice, the later value overwrites the earlier one, because each
                // branch reassigns its local.
                3 -> assigned_to = listOfUserFilterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assigned_to", "assigned_to", reader)
                4 -> owners = listOfUserFilterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owners", "owners", reader)
                5 -> epics = nullableListOfEpicsFilterAdapter.fromJson(reader)
                6 -> priorities = nullableListOfFilterAdapter.fromJson(reader)
                7 -> severities = nullableListOfFilterAdapter.fromJson(reader)
                8 -> types = nullableListOfFilterAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The skipValue call discards the whole value, nested arrays or objects
                    // included, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty here. For example,
        // {"statuses":[],"assigned_to":[],"owners":[]} yields an object with the other six fields
        // null.
        return FiltersDataResponse(
                statuses = statuses ?: throw Util.missingProperty("statuses", "statuses", reader),
                tags = tags,
                roles = roles,
                assigned_to = assigned_to ?: throw Util.missingProperty("assigned_to", "assigned_to", reader),
                owners = owners ?: throw Util.missingProperty("owners", "owners", reader),
                epics = epics,
                priorities = priorities,
                severities = severities,
                types = types
                )
    }

    override fun toJson(writer: JsonWriter, value_: FiltersDataResponse?) {
        if (value_ == null) {
            // A null top-level value is rejected; callers that need null must wrap this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statuses")
        listOfFilterAdapter.toJson(writer, value_.statuses)
        writer.name("tags")
        // For null optional fields, whether the name is written with a null or dropped depends on
        // the writer's serializeNulls setting.
        nullableListOfFilterAdapter.toJson(writer, value_.tags)
        writer.name("roles")
        nullableListOfFilterAdapter.toJson(writer, value_.roles)
        writer.name("assigned_to")
        listOfUserFilterAdapter.toJson(writer, value_.assigned_to)
        writer.name("owners")
        listOfUserFilterAdapter.toJson(writer, value_.owners)
        writer.name("epics")
        nullableListOfEpicsFilterAdapter.toJson(writer, value_.epics)
        writer.name("priorities")
        nullableListOfFilterAdapter.toJson(writer, value_.priorities)
        writer.name("severities")
        nullableListOfFilterAdapter.toJson(writer, value_.severities)
        writer.name("types")
        nullableListOfFilterAdapter.toJson(writer, value_.types)
        writer.endObject()
    }
}
