package com.elnefen.magnumapi.network.gson

import com.elnefen.magnumapi.network.model.ApiMappable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

object AppGson {
    /**
     * The Gson every API response is parsed with: an [ApiMappable] gets postMap() once read.
     */
    @JvmField
    val CUSTOM: Gson = GsonBuilder()
        .registerTypeAdapterFactory(PostMapAdapterFactory)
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
}
