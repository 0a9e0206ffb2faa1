package datastore

import java.io.File

class ActiveFileRegistrar<T : Any>(
    private val store: SingleProcessDataStore<T>
) : () -> File {
    override fun invoke(): File {
        val file = store.produceFile()
        val absPath = file.absolutePath
        // The check and the add share one lock, so two stores racing on the same path cannot both
        // pass.
        synchronized(SingleProcessDataStore.lock) {
            check(!SingleProcessDataStore.activeFiles.contains(absPath)) {
                "There are multiple DataStores active for the same file: $file. You should" +
                    " either maintain your DataStore as a singleton or confirm that there is " +
                    "no two DataStore's active on the same file (by confirming that the scope" +
                    " is cancelled)."
            }
            SingleProcessDataStore.activeFiles.add(absPath)
        }
        return file
    }
}
