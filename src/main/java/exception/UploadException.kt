package exception

/** An upload answered without a file location. */
object UploadException : Exception("Upload failed")
