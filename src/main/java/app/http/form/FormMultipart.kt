package app.http.form

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** Multipart form bodies: file parts and text fields. */
object FormMultipart {

    class Builder {
        private val builder = MultipartBody.Builder()

        fun setType(type: MediaType): Builder {
            builder.setType(type)
            return this
        }

        /** A file part named name with the given file name. */
        fun addPart(name: String, fileName: String, body: RequestBody): Builder {
            builder.addFormDataPart(name, fileName, body)
            return this
        }

        fun addField(name: String, value: String): Builder {
            builder.addFormDataPart(name, value)
            return this
        }

        fun build(): MultipartBody = builder.build()
    }
}
