/*
 * Builds a table that maps attachment records in a copied SQLite chat database to files under an
 * external directory, and returns counts per category. scan walks each distinct chat_id and gives
 * each attachment record an internal type code. It then looks for the record's file by names
 * derived from its id. Records with no file go to matchByTime, which groups the directory's files
 * by the digits in their names and pairs records with groups by type and modification time. Each
 * found record is inserted into MF_attachment_map and its thumbnail is copied into the work path.
 * Any exception yields AttachmentCountResult.Empty instead of counts.
 */
package app.line.attachments

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.file.ExternalFile
import app.log.LogUtil
import app.log.LoggerHolder
import com.ellerix.itransorline.utils.FileUtils

/**
 * Holds no state; scan creates one instance per run only to reach matchByTime.
 */
class AttachmentScanner {
    companion object {
        /**
         * Treats parameter as a tab-separated list and returns the element right after the first
         * element equal to key, so "FILE_NAME\ta.pdf" with key "FILE_NAME" gives "a.pdf". It
         * returns null when key is absent or is the last element.
         */
        fun getTabValue(key: String, parameter: String): String? {
            val parts = parameter.split('\t')
            val index = parts.indexOf(key)
            return if (index != -1) parts.getOrNull(index + 1) else null
        }
    }

    /**
     * Checks whether a file name can belong to a record with the internal type code assigned in
     * scan. A bare all-digit name fits codes 0, 1, 3 and 4, a .thumb name fits 0, 1 and 3, and a
     * voice_ name ending in aac fits only code 2. For example, "123" with code 2 fails and is
     * logged.
     */
    private fun matchTypeByName(type: Int, name: String): Boolean {
        return if ("""^\d+$""".toRegex().matches(name) && type in listOf(0, 1, 3, 4)) {
            true
        } else if (name.endsWith(".thumb")
            && type in listOf(0, 1, 3)
        ) true else if ("""voice_\d+.aac""".toRegex()
                .matches(name) && type == 2
        ) true else {
            // A failure is only logged here; the caller decides what a mismatch means for the
            // whole group.
            LogUtil.logInfo("----matchTypeByName failed: type=$type, name=$name")
            false
        }
    }

    /**
     * Pairs records that had no file by id with files in one chat directory. It sets name and
     * name2 on each matched record and returns only the matched records, in the order of
     * attachments. Files are first reduced to LocalAttachment entries, sorted by IdComparator and
     * grouped by nameId. Each record is then tested against the groups from the current position
     * forward.
     */
    internal fun matchByTime(
        children: List<ExternalFile>,
        attachments: ArrayList<AttachmentBean>
    ): ArrayList<AttachmentBean> {
        //转换为带时间的本地LocalAttachment列表，然后再归类相同id的实体，并提取缩略图LocalAttachment。
        val localAttachments = children.map { file ->
            if (file.isFile) {
                val name = file.name
                // The id is all digits of the name joined, so "voice_123.aac" gives 123 and a name
                // without digits gives 0. Too many digits overflow Long and yield -1, which drops
                // the file as null.
                val number = try {
                    val numStr = StringBuilder("0")
                    name.forEach { if (it in '0'..'9') numStr.append(it) }
                    numStr.toString().toLong()
                } catch (e: Exception) {
                    -1L
                }
                // Directories and overflowing names become null entries. IdComparator sorts them
                // ahead of every real id, and the grouping loop below steps over them.
                if (number >= 0) LocalAttachment(number, name, file.lastModified()) else null
            } else null
        }.sortedWith(IdComparator())
        // Each group gathers consecutive entries with one nameId, which depends on the sort above.
        // Only one .thumb is kept per group, with a later one replacing an earlier one, and all
        // other names go to files. A group made only of a thumbnail has an empty files list.
        val localAttachmentGroups = ArrayList<LocalAttachmentGroup>()
        run {
            var index = 0
            val length = localAttachments.size
            while (index < length) {
                // When the entry is null, the elvis branch increments index, which is the only way
                // the outer loop moves past null entries.
                localAttachments[index]?.let { a ->
                    val id = a.nameId
                    val files = ArrayList<LocalAttachment>()
                    var thumb: LocalAttachment? = null
                    if (a.name.endsWith(".thumb")) {
                        thumb = a
                    } else {
                        files.add(a)
                    }
                    // The inner loop advances index past every entry of the current group, so the
                    // outer loop resumes at the first entry of the next id without incrementing
                    // again.
                    while (++index < length) {
                        val b = localAttachments[index]
                        if (b == null || b.nameId != id) break
                        if (b.name.endsWith(".thumb")) {
                            thumb = b
                        } else {
                            files.add(b)
                        }
                    }

                    localAttachmentGroups.add(LocalAttachmentGroup(id, files, thumb))
                } ?: index++
            }
        }


        //逐条记录与文件组比较类型和时间差（-2秒到5秒之内），匹配成功则更新名称并加入结果。
        val result = ArrayList<AttachmentBean>()

        // Groups before startIndex are never tested again. When a record matches group k, the next
        // record starts at k + 1. When a record matches nothing, startIndex is reset to where that
        // record started, so an unmatched record uses up no groups.
        var startIndex = 0
        attachments.forEach { item ->
            var matchIndex = startIndex
            // The scan stops at the first match, so a record that fits several groups is added
            // once, with the names of the first one.
            while (startIndex < localAttachmentGroups.size) {
                localAttachmentGroups[startIndex].let { localAttachmentGroup ->
                    val type = item.type
                    with(localAttachmentGroup) {
                        // With no thumbnail, the type check starts as passed and is decided by the
                        // files alone; with one, the thumbnail name must also fit the record's
                        // type.
                        var matchType = thumb?.let { matchTypeByName(type, it.name) } ?: true
                        if (matchType) {
                            val time = item.createTime
                            // The window compares the record's createTime with lastModified values
                            // and accepts differences from -2000 to 5000 in the same units. For
                            // example, createTime 10000 with a file at 14000 gives 4000 and
                            // matches, while a file at 16000 gives 6000 and does not. The
                            // thumbnail alone can satisfy the window; otherwise any one file in
                            // the group must.
                            var matchTime =
                                thumb?.let {
                                    val diff = it.time - time
                                    diff >= -2000L && diff <= 5000L
                                } ?: false

                            // The loop keeps running after the time matches, so every file name is
                            // still checked against the type.
                            files?.forEach { file ->
                                if (!matchTime) {
                                    val diff = file.time - time
                                    matchTime = diff >= -2000L && diff <= 5000L
                                }
                                //任一文件类型不匹配，则该组不匹配
                                if (!matchTypeByName(type, file.name)) matchType = false
                            }
                            if (matchType && matchTime) {
                                matchIndex = startIndex + 1
                                // The record takes the first non-thumbnail file name, or null when
                                // the group holds only a thumbnail, and takes the thumbnail name
                                // as name2.
                                item.name = files?.firstOrNull()?.name
                                item.name2 = thumb?.name
                                result.add(item)

                                LogUtil.logInfo("----match by time success: name=${item.name}, name2=${item.name2}, time=${item.createTime}")
                                break
                            }
                        }
                    }
                }
                ++startIndex
            }
            startIndex = matchIndex
        }

        return result
    }

    object Loader {
        /**
         * The database under workPath is opened read-write, so the new table and its rows are
         * written into that file.
         */
        fun scan(workPath: String): AttachmentCountResult {
            return try {
                val scanner = AttachmentScanner()
                val externalDir = FileUtils.lineExternalDir
                // This exception is caught by the surrounding try, so a missing directory ends in
                // the same Empty result as a database error.
                if (externalDir == null || !externalDir.exists()) throw RuntimeException("Could not get LINE directory!")
                SQLiteDatabase.openDatabase("$workPath/db/naver_line", null, SQLiteDatabase.OPEN_READWRITE)
                    .use { db ->
                        LogUtil.logInfo("open database success!")

                        // Types 7 and 6 are only counted over the whole table here; their records
                        // are never mapped to files.
                        val dataRandomPhoto = db.rawQuery(
                            "select count(*) from chat_history where attachement_type=7",
                            emptyArray()
                        ).use {
                            it.moveToFirst()
                            it.getInt(0)
                        }
                        val dataHomepage = db.rawQuery(
                            "select count(*) from chat_history where attachement_type=6",
                            emptyArray()
                        ).use {
                            it.moveToFirst()
                            it.getInt(0)
                        }

                        // IF NOT EXISTS lets a repeated run reuse the table. Rows are then
                        // inserted again with the same id primary key, and SQLiteDatabase.insert
                        // reports such conflicts by returning -1, which is only logged.
                        db.execSQL("CREATE TABLE IF NOT EXISTS MF_attachment_map(id INTEGER PRIMARY KEY, server_id TEXT, chat_id TEXT, path TEXT, type INTEGER, name TEXT, name2 TEXT, extra TEXT)")

                        // 统计信息
                        var gif = 0
                        // gif is raised during classification, so it counts every type 1 record
                        // with a DOWNLOAD_URL value whether or not a file is found. The other
                        // counters rise only for mapped records that have a name.
                        var file = 0
                        var audio = 0
                        var otherFile = 0
                        var link = 0

                        db.rawQuery("select distinct chat_id from chat_history", emptyArray())?.use { chatAll ->
                            LogUtil.logInfo("----chat_id count: ${chatAll.count}")
                            while (chatAll.moveToNext()) {
                                // Both lists are rebuilt for each chat, so time matching only
                                // compares records and files of the same chat_id.
                                val unknownList = ArrayList<AttachmentBean>()
                                val knownList = ArrayList<AttachmentBean>()
                                val chat_id = chatAll.getString(0)
                                LogUtil.logInfo("----chat_id: $chat_id")

                                if (chat_id.isEmpty()) continue

                                //只取当前chat_id的附件记录
                                db.rawQuery(
                                    "select id, created_time, parameter, attachement_type, server_id from chat_history where chat_id=? and (attachement_type=1 or attachement_type=2 or attachement_type=3 or attachement_type=14)",
                                    arrayOf(chat_id)
                                )?.use { records ->
                                    while (records.moveToNext()) {
                                        val id = records.getLong(0)
                                        val createTime = records.getLong(1)
                                        val parameter = records.getString(2)
                                        val rawType = records.getInt(3)
                                        val serverId = records.getString(4)

                                        // Maps the stored attachement_type to the internal code. 1
                                        // becomes 3 when its parameter has a non-empty
                                        // DOWNLOAD_URL value and 0 otherwise, 2 becomes 1, 3
                                        // becomes 2, and 14, the only other value the query
                                        // returns, becomes 4.
                                        val type = when (rawType) {
                                            1 ->
                                                if (getTabValue("DOWNLOAD_URL", parameter)
                                                        .let { it != null && it.isNotEmpty() }
                                                ) {
                                                    LogUtil.logInfo("----gif: (id=$id)")
                                                    ++gif
                                                    3
                                                } else 0

                                            2 -> 1
                                            3 -> 2
                                            else -> 4
                                        }
                                        val attachment =
                                            AttachmentBean(
                                                id,
                                                rawType,
                                                createTime,
                                                serverId,
                                                type,
                                                "~Domain_LineFiles/files/chats/$chat_id/messages"
                                            )

                                        //根据id来获取文件名，如果根据"id.thumb”和"id.original"无法获取文件，则视为未知文件
                                        var exists = false
                                        // Only rawType 3 uses the voice_ form; for id 42 that is
                                        // "voice_42.aac", while every other record looks for a
                                        // file named just "42".
                                        val fileName = if (rawType == 3) "voice_$id.aac" else "$id"
                                        externalDir.child("files/chats/$chat_id/messages/$fileName").let { file ->
                                            if (file != null && file.exists()) {
                                                attachment.name = fileName
                                                exists = true

                                                LogUtil.logInfo("----find file: $chat_id/messages/$fileName")
                                            } else if (type == 3) {
                                                // The .original fallback is tried only for code 3,
                                                // and only when the plain id file is missing.
                                                val originalName = "$fileName.original"
                                                externalDir.child("files/chats/$chat_id/messages/$originalName")
                                                    .let { file2 ->
                                                        if (file2 != null && file2.exists()) {
                                                            attachment.name = originalName
                                                            exists = true
                                                        }
                                                    }
                                            }
                                        }
                                        // Finding only the thumbnail still marks the record as
                                        // known, so it is inserted with name unset and is not
                                        // counted by category below.
                                        if (rawType == 1 || rawType == 2) {
                                            val thumbName = "$fileName.thumb"
                                            externalDir.child("files/chats/$chat_id/messages/$thumbName")
                                                .let { file3 ->
                                                    if (file3 != null && file3.exists()) {
                                                        attachment.name2 = thumbName
                                                        exists = true
                                                    }
                                                }
                                        }
                                        // For rawType 14, the file name is kept in extra in the
                                        // same tab-separated key and value form that getTabValue
                                        // reads.
                                        if (rawType == 14)
                                            attachment.extra =
                                                "FILE_NAME\t${getTabValue("FILE_NAME", parameter)}"

                                        if (exists) knownList.add(attachment)
                                        else unknownList.add(attachment)
                                    }
                                }


                                //按id找不到文件的记录，按时间差与目录中的文件匹配，匹配成功则更新名称。
                                if (unknownList.isNotEmpty() && knownList.size < 10) {
                                    // Time matching runs only when some records lacked a file and
                                    // fewer than ten were found by id. A missing or empty
                                    // directory leaves the unknown records unmapped.
                                    externalDir.directory("files/chats/$chat_id/messages")?.let { sub ->
                                        val children = sub.listFiles()
                                        if (children != null && children.isNotEmpty()) {
                                            LogUtil.logInfo("----search by time: chat_id='$chat_id', size=${children.size}")
                                            knownList.addAll(scanner.matchByTime(children, unknownList))
                                        }
                                    }
                                }


                                LogUtil.logInfo("----find by id size: ${knownList.size}")
                                //写入MF_attachment_map表，并把缩略图拷贝到工作目录：mo/chat_id/thumbs/id
                                knownList.forEach {
                                    // A null or empty name skips the counters, and code 3 has no
                                    // branch here because gifs were counted during classification.
                                    if (!it.name.isNullOrEmpty()) when (it.type) {
                                        0 -> ++file
                                        1 -> ++otherFile
                                        2 -> ++audio
                                        4 -> ++link
                                    }
                                    // path repeats the domain-prefixed messages directory also
                                    // stored on the bean, rebuilt here from chat_id.
                                    ContentValues().apply {
                                        put("id", it.id)
                                        put("server_id", it.server_id)
                                        put("chat_id", chat_id)
                                        put("type", it.type)
                                        put(
                                            "path", "~Domain_LineFiles/files/chats/$chat_id/messages"
                                        )
                                        put("name", it.name)
                                        put("name2", it.name2)
                                        put("extra", it.extra)
                                    }.let { values ->
                                        val result = db.insert("MF_attachment_map", null, values)
                                        LogUtil.logInfo("----insert (id: ${it.id}, name: ${it.name}, name2: ${it.name2}) result: $result")
                                    }

                                    val name2 = it.name2
                                    // The thumbnail copy is named by the record id alone, without
                                    // the .thumb suffix, under workPath/mo/<chat_id>/thumbs.
                                    if (!name2.isNullOrEmpty()) {
                                        val outFile = "$workPath/mo/$chat_id/thumbs/${it.id}"
                                        externalDir.child("files/chats/$chat_id/messages/${name2}")?.copyTo(outFile)
                                    }
                                }
                            }
                        }

                        // The map keys are fixed category slots: 0 holds the type 7 count, 5 holds
                        // the type 6 count, and the loop counters fill 1 to 4 and 6.
                        hashMapOf(
                            0 to dataRandomPhoto,
                            2 to file,
                            1 to gif,
                            4 to otherFile,
                            3 to audio,
                            5 to dataHomepage,
                            6 to link
                        ).let {
                            AttachmentCountResult.Success(it)
                        }
                    }
            } catch (e: Exception) {
                // The stack trace is logged and the caller receives Empty. Inserts made before the
                // exception stay in the database, since no transaction wraps them.
                LoggerHolder.logError(LoggerHolder.TAG, e.stackTraceToString())
                AttachmentCountResult.Empty
            }
        }
    }
}
