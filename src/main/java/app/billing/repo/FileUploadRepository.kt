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

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun onUploadFiles(
        accountId: String,
        bId: String,
        eId: String,
        fPaths: List<String>?,
        cId: String,
        vId: String
    ): API<String> {
        // All uploads run in parallel; coroutineScope returns only after every one has finished
        val array = coroutineScope {
            // A null path list skips uploading; array is then null and submit gets null json.
            fPaths?.map { path ->
                async {
                    retry(3) {
                        val file = File(path)
                        val type = "multipart/form-data".toMediaType()
                        val part = file.asRequestBody(type)
                        val file1 = MultipartBody.Part.createFormData(
                            "file",
                            file.getName(),
                            part
                        )
                        val file2 = MultipartBody.Part.createFormData(
                            "sign",
                            "YOUR_UPLOAD_SIGN"
                        )
                        // This local api shadows the service property and holds the upload
                        // response.
                        val api = api.uploadFile(file1, file2)
                        val item = api.getData()
                        val url = item?.location
                        // An empty or missing location throws, so retry handles it like a failed
                        // request.
                        if (url.isNullOrEmpty()) {
                            throw UploadException
                        }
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
        // never reached. Results keep the order of fPaths.
        val listValue = array?.map { it.getCompleted() }
        // Two files give a two-element JSON array of file_url/file_name objects.
        val json = listValue?.let { JSON.toJSONString(it) }
        return api.submit(
            "p$productId",
            accountId,
            bId,
            eId,
            json,
            cId,
            vId
        )
    }
}
