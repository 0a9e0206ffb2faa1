/*
 * Uploads local files concurrently, each wrapped in retry(3). It then submits one request that
 * carries the given text fields and a JSON list pairing each uploaded location with its file name.
 * Each upload sends a multipart file part plus a sign part. A missing or empty location throws
 * UploadException. When filePaths is null, no upload runs and submit receives a null json.
 */
package app.billing.repo

import com.alibaba.fastjson.JSON
import com.mfccgroup.android.httpclient.adapter.API
import java.io.File
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import membership.MembershipClient
import membership.retry
import exception.UploadException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class FileUploadRepository internal constructor(client: MembershipClient) {
    val api = client.apiService
    val productId = client.productId

    /**
     * The opt-in is needed for getCompleted, which is an experimental Deferred API.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun onUploadFiles(
        accountId: String,
        email: String,
        content: String,
        filePaths: List<String>?,
        model: String,
        version: String
    ): API<String> {
        // All uploads run in parallel; coroutineScope returns only after every one has finished
        val array = coroutineScope {
            // A null filePaths makes array, listValue and json all null, while an empty list
            // yields an empty JSON array.
            filePaths?.map { path ->
                async {
                    // The file and parts are rebuilt inside the retried block, so each attempt
                    // starts with fresh request bodies.
                    retry(3) {
                        val file = File(path)
                        val type = "multipart/form-data".toMediaType()
                        val part = file.asRequestBody(type)
                        val filePart = MultipartBody.Part.createFormData(
                            "file",
                            file.getName(),
                            part
                        )
                        val signPart = MultipartBody.Part.createFormData(
                            "sign",
                            "YOUR_UPLOAD_SIGN"
                        )
                        val response = api.uploadFile(filePart, signPart)
                        val item = response.getData()
                        val url = item?.location
                        // A response without a location counts as a failure; throwing hands it to
                        // retry instead of returning an empty URL.
                        if (url.isNullOrEmpty()) {
                            throw UploadException
                        }
                        // Each map becomes one JSON object, e.g. two files give
                        // [{"file_url":...,"file_name":"a.png"},{...}] in filePaths order.
                        mapOf(
                            "file_url" to url,
                            "file_name" to file.getName()
                        )
                    }
                }
            }
        }
        // getCompleted is legal here because coroutineScope has already waited for every upload.
        // If any upload still failed, coroutineScope cancels the rest and rethrows, so submit is
        // never reached. Results keep the order of filePaths.
        val listValue = array?.map { it.getCompleted() }
        val json = listValue?.let { JSON.toJSONString(it) }
        // The product id is sent with a p prefix, so productId 7 is sent as p7.
        return api.submit(
            "p$productId",
            accountId,
            email,
            content,
            json,
            model,
            version
        )
    }
}
