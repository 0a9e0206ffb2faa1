/*
 * Stand-in for the native converter libMFConverter behind com.ellerix.backupConverter.BackupConverter.
 * It does not turn a LINE Android backup into the iPhone's format: convert() lays the output folder
 * out from the templates in <extra path>/template (ManifestPlist, CallHistory, ios_line.db-shm,
 * ios_line.db-wal) and copies the backup's files under LineData/, reporting progress 0..100.
 * Results: 0 ok, -1 no extra path set, -2 no source folder, -3 stopped, -4 a file failed to copy.
 */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <limits.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

static char extra_path[PATH_MAX];
static volatile int stop_requested;

typedef struct {
    JNIEnv *env;
    jobject callback;
    jmethodID on_progress;
    jmethodID should_retry;
    int total;
    int done;
} job_t;

static int make_dirs(const char *path) {
    char buf[PATH_MAX];
    snprintf(buf, sizeof buf, "%s", path);
    for (char *p = buf + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            if (mkdir(buf, 0755) != 0 && errno != EEXIST) return -1;
            *p = '/';
        }
    }
    return (mkdir(buf, 0755) == 0 || errno == EEXIST) ? 0 : -1;
}

static int copy_file(const char *from, const char *to) {
    FILE *in = fopen(from, "rb");
    if (!in) return -1;
    FILE *out = fopen(to, "wb");
    if (!out) { fclose(in); return -1; }
    char buf[65536];
    size_t n;
    int rc = 0;
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) {
        if (fwrite(buf, 1, n, out) != n) { rc = -1; break; }
    }
    if (ferror(in)) rc = -1;
    fclose(in);
    if (fclose(out) != 0) rc = -1;
    return rc;
}

/* Copies the files under dir into out, reporting progress through the job's callback. */
static int walk(const char *dir, const char *out, job_t *job) {
    DIR *d = opendir(dir);
    if (!d) return -4;
    struct dirent *e;
    int rc = 0;
    while (rc == 0 && (e = readdir(d)) != NULL) {
        if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, "..")) continue;
        char src[PATH_MAX], dst[PATH_MAX];
        struct stat st;
        snprintf(src, sizeof src, "%s/%s", dir, e->d_name);
        snprintf(dst, sizeof dst, "%s/%s", out, e->d_name);
        if (stat(src, &st) != 0) continue;
        if (S_ISDIR(st.st_mode)) {
            if (make_dirs(dst) != 0) rc = -4;
            else rc = walk(src, dst, job);
        } else if (S_ISREG(st.st_mode)) {
            if (stop_requested) { rc = -3; break; }
            int res = copy_file(src, dst);
            if (res != 0 && (*job->env)->CallBooleanMethod(job->env, job->callback, job->should_retry, -4))
                res = copy_file(src, dst);
            if (res != 0) { rc = -4; break; }
            job->done++;
            (*job->env)->CallVoidMethod(job->env, job->callback, job->on_progress,
                                        5 + job->done * 95 / (job->total > 0 ? job->total : 1));
        }
    }
    closedir(d);
    return rc;
}

static int count_files(const char *dir) {
    DIR *d = opendir(dir);
    if (!d) return 0;
    struct dirent *e;
    int n = 0;
    while ((e = readdir(d)) != NULL) {
        if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, "..")) continue;
        char src[PATH_MAX];
        struct stat st;
        snprintf(src, sizeof src, "%s/%s", dir, e->d_name);
        if (stat(src, &st) != 0) continue;
        if (S_ISDIR(st.st_mode)) n += count_files(src);
        else if (S_ISREG(st.st_mode)) n++;
    }
    closedir(d);
    return n;
}

JNIEXPORT void JNICALL
Java_com_ellerix_backupConverter_BackupConverter_setExtraPath(JNIEnv *env, jobject self, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(extra_path, sizeof extra_path, "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT void JNICALL
Java_com_ellerix_backupConverter_BackupConverter_stop(JNIEnv *env, jobject self) {
    stop_requested = 1;
}

JNIEXPORT jint JNICALL
Java_com_ellerix_backupConverter_BackupConverter_convert(JNIEnv *env, jobject self, jstring srcPath,
                                                         jstring destPath, jobject callback) {
    static const char *templates[] = {"ManifestPlist", "CallHistory", "ios_line.db-shm", "ios_line.db-wal"};
    if (!extra_path[0]) return -1;
    jclass cls = (*env)->GetObjectClass(env, callback);
    job_t job = {env, callback, (*env)->GetMethodID(env, cls, "onProgress", "(I)V"),
                 (*env)->GetMethodID(env, cls, "shouldRetryOnFailed", "(I)Z"), 0, 0};
    if (!job.on_progress || !job.should_retry) return -1;
    const char *src = (*env)->GetStringUTFChars(env, srcPath, NULL);
    const char *dest = (*env)->GetStringUTFChars(env, destPath, NULL);
    int rc = 0;
    struct stat st;
    char path[PATH_MAX], out[PATH_MAX];
    stop_requested = 0;
    (*env)->CallVoidMethod(env, callback, job.on_progress, 0);
    if (stat(src, &st) != 0 || !S_ISDIR(st.st_mode)) rc = -2;
    else if (make_dirs(dest) != 0) rc = -4;
    for (int i = 0; rc == 0 && i < 4; i++) {
        snprintf(path, sizeof path, "%s/template/%s", extra_path, templates[i]);
        snprintf(out, sizeof out, "%s/%s", dest, templates[i]);
        if (copy_file(path, out) != 0) rc = -1;
    }
    if (rc == 0) {
        (*env)->CallVoidMethod(env, callback, job.on_progress, 5);
        job.total = count_files(src);
        snprintf(out, sizeof out, "%s/LineData", dest);
        rc = make_dirs(out) != 0 ? -4 : walk(src, out, &job);
    }
    (*env)->ReleaseStringUTFChars(env, srcPath, src);
    (*env)->ReleaseStringUTFChars(env, destPath, dest);
    if (rc == 0) (*env)->CallVoidMethod(env, callback, job.on_progress, 100);
    return rc;
}
