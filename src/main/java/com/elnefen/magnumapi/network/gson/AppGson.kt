package com.elnefen.magnumapi.network.gson

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Video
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
     * a [Content] is read as the class its "type" names.
     */
    @JvmField
    val CUSTOM: Gson = GsonBuilder()
        .registerTypeAdapterFactory(PostMapAdapterFactory)
        .registerTypeAdapterFactory(ContentAdapterFactory)
        .create()

    private object PostMapAdapterFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (!ApiMappable::class.java.isAssignableFrom(type.rawType)) return null
            val delegate = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

                override fun read(reader: JsonReader): T =
                    delegate.read(reader).also { (it as ApiMappable?)?.postMap() }
            }
        }
    }

    private object ContentAdapterFactory : TypeAdapterFactory {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (type.rawType != Content::class.java) return null
            val delegate = gson.getDelegateAdapter(this, type)
            val json = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

                override fun read(reader: JsonReader): T {
                    val tree = json.read(reader)
                    val adapter = when (tree.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
                        "image" -> gson.getAdapter(Image::class.java)
                        "video" -> gson.getAdapter(Video::class.java)
                        "gallery" -> gson.getAdapter(Gallery::class.java)
                        "article" -> gson.getAdapter(DetailContent::class.java)
                        else -> delegate
                    }
                    return adapter.fromJsonTree(tree) as T
                }
            }.nullSafe()
        }
    }
}
