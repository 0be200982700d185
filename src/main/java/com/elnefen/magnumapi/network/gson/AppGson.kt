/*
 * Builds the single Gson that content API responses are parsed with, from two kinds of type
 * adapter factory. For a polymorphic base, the JSON object is first buffered as a tree, and its
 * "type" picks a subclass. The tree is then parsed again with that subclass's adapter. Any
 * ApiMappable, base or subclass, is read by its usual adapter and then gets postMap().
 */
package com.elnefen.magnumapi.network.gson

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.unit.ContentUnit
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.TabboxUnit
import com.elnefen.magnumapi.network.model.unit.WeatherUnit
import com.google.gson.JsonElement
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

object AppGson {
    /**
     * The Gson every API response is parsed with: an [ApiMappable] gets postMap() once read, and
     * a [Content] or a [FeedUnit] is read as the class its "type" names.
     */
    @JvmField
    val CUSTOM: Gson = GsonBuilder()
        .registerTypeAdapterFactory(PostMapAdapterFactory)
        .registerTypeAdapterFactory(
            TypeFieldAdapterFactory(
                Content::class.java,
                mapOf("image" to Image::class.java, "video" to Video::class.java,
                    "gallery" to Gallery::class.java, "article" to DetailContent::class.java),
                readUnknown = true,
            )
        )
        .registerTypeAdapterFactory(
            TypeFieldAdapterFactory(
                FeedUnit::class.java,
                mapOf("weather" to WeatherUnit::class.java, "tabbox" to TabboxUnit::class.java,
                    "content" to ContentUnit::class.java),
                readUnknown = false,
            )
        )
        .create()

    private object PostMapAdapterFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (!ApiMappable::class.java.isAssignableFrom(type.rawType)) return null
            // getDelegateAdapter skips this factory and returns the adapter Gson would use without
            // it; calling getAdapter here would return this same wrapper and recurse.
            val delegate = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

                // postMap runs only when a value was read; a JSON null yields null with no call.
                override fun read(reader: JsonReader): T =
                    delegate.read(reader).also { (it as ApiMappable?)?.postMap() }
            }
        }
    }

    /**
     * Reads a [base] as the class its "type" names in [types]; another type is read as [base]
     * itself when [readUnknown], else as null.
     */
    private class TypeFieldAdapterFactory(
        private val base: Class<*>,
        private val types: Map<String, Class<*>>,
        private val readUnknown: Boolean,
    ) : TypeAdapterFactory {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // Only the exact base class is matched, so the subclass adapter fetched below never
            // comes back to this factory.
            if (type.rawType != base) return null
            val delegate = gson.getDelegateAdapter(this, type)
            val json = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

                override fun read(reader: JsonReader): T {
                    // The value is buffered as a tree because "type" may follow other fields, and
                    // the same tree is parsed a second time.
                    val tree = json.read(reader)
                    // A missing, JSON-null or non-primitive "type" gives a null name, which
                    // matches no key. A value that is not a JSON object makes asJsonObject throw.
                    val name = tree.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
                    // For Content, {"type":"video"} reads as Video and {"type":"poll"} reads as
                    // plain Content. For FeedUnit, an unknown type finds no adapter, so the unit
                    // reads as null.
                    val adapter = types[name]?.let { gson.getAdapter(it) } ?: delegate.takeIf { readUnknown }
                    return adapter?.fromJsonTree(tree) as T
                }
            }.nullSafe()
        }
    }
}
