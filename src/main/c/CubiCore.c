/*
 * libCubiCore: the app's native core. jni/JniCubiCoreService declares the natives, and
 * jni/JniCubiSocketClient is the transport that a session drives (JNIxOnDataReceived is its only
 * way in). The probe (JNIxIsCyribex) uses its own socket.
 *
 * Wire protocol (TCP to Constants.PORT_NUMBER). Every packet is the 32-byte header of
 * constants/DataPacketConstants, then "ext length" bytes. All numbers are little-endian.
 *    0 start code  u8    3 (WIFI) for IS_CYRIBEX, 4 (CUBI_CONTROL) for all other packets
 *    1 command     u8    0x67 IS_CYRIBEX, an ECubiCoreCommand code 0x00..0x0A, or 0x80 monitor
 *    2 flag        u16   0 from the app; from the printer the ECubiCoreData code of the reply
 *    4 param1      i32
 *    8 param2      i32
 *   12 ext length  u32   at most 4 MiB
 *   16 reserved    11 zero bytes
 *   27 error code  u8    0 from the app; from the printer 2 (SUCCESS), else 5/6/7 (COMMAND/DATA/BUSY)
 *   28 checksum    i32   sum of bytes 0..27 taken as signed bytes (data/SendCommandData)
 * str  = u16 byte count + UTF-8 bytes.
 * ghdr = the CubiGCodeHeader fields in declaration order: str EngineVersion, str ModelName,
 *        str SWVersion, str CreationTime, str HostVersion, i32 ThumbWidth, i32 ThumbHeight,
 *        i32 ThumbFormat (0..7), i32 ThumbSize, str Material1, str Material2, i32 EstiimateTime,
 *        f32 MaterialCost1, f32 MaterialCost2, f32 TemperatureExt1, f32 TemperatureExt2,
 *        f32 TemperatureBed, f32 TemperatureChamber, i32 LayerCount, u32 n, n thumbnail bytes.
 *
 * IS_CYRIBEX   app:     start 3, cmd 0x67, all zero, no ext (the 32 bytes SendCommandData builds).
 *              printer: in one write of at most 512 bytes: start 3, cmd 0x67, err 2, ext =
 *                       ip[4] mac[6] str nickname, str hostname, u16 device, u8 major, u8 sub,
 *                       u8 minor (the layout data/ReceiveIsCyribexData parses).
 *              A probe closes after the reply. A session sends it first as its handshake; the
 *              printer then keeps the connection and sends it monitor packets.
 * command      app:     start 4, cmd, p1, p2, ext = u16 argc, argc x str (a null argument is "").
 * simple ack   printer: flag 3, the same cmd, p1 and p2 echoed, err, no ext. Answers
 *                       CONTROL_PRINT (p1 memory, argv[0] file path), CONTROL_PAUSE, CONTROL_RESUME
 *                       and CONTROL_STOP (the command code says what to do; p1 is not read),
 *                       CONTROL_CAMERA, WRITE_CLIENT_INFORMATION, WRITE_NICKNAME (argv[0] is the
 *                       new nickname, reported by later probes) and TEST_ECHO.
 * dir entry    printer: flag 4, cmd 0x06, p1 echoed, ext = u32 index, u32 total, str name.
 * file entry   printer: flag 5, cmd 0x06 or 0x08, p1 and p2 echoed,
 *                       ext = u32 index, u32 total, str name, u8 hasHeader, [ghdr].
 *              READ_FILE_LIST (p1 memory: 0 internal, 1 external; argv[0] the folder) answers the
 *              folder's sub-folders as dir entries, then its files as file entries without a
 *              header; index counts from 1 and total is the count of that pass; an empty pass is
 *              one entry with index 0, total 0 and name "". READ_FILE_INFO (p1 memory, p2 the
 *              caller's code, argv[0] the file path) answers one file entry, index 0, total 0, the
 *              base name and its header, or err 6 without a header. Paths are relative to the
 *              memory's root: a leading "./" or "/" is dropped, "" and "." are the root, ".." is
 *              refused.
 * current job  printer: flag 6, cmd 0x07, p1 = job start (epoch seconds), ext = u8 hasHeader,
 *                       [ghdr]; err 6 and no header when there is no job.
 * monitor      printer: flag 2, cmd 0x80, ext = the 76-byte body that core/CubiMonitorPacket parses;
 *                       sent periodically on every session. RemainTime carries the job's total
 *                       time, as the app's gauge reads it (ElapsedTime / RemainTime).
 * stubs/printer/PrinterStandIn.java is a printer that speaks this protocol.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <time.h>
#include <unistd.h>
#include <fcntl.h>
#include <poll.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>

#define HDR_LEN             32
#define START_WIFI          3
#define START_CUBI_CONTROL  4
#define CMD_IS_CYRIBEX      0x67
#define ERROR_CODE_SUCCESS  2
#define MAX_EXT             (4 * 1024 * 1024)
#define MONITOR_LEN         76

/* ECubiCoreMessage and ECubiCoreData codes */
#define CB_SUCCESS_CONNECTED    0
#define CB_FAIL_CONNECTED       3
#define CB_NOTI_NICK_NAME       5
#define CB_NOTI_HOST_NAME       6
#define CB_NOTI_MONITORING      7
#define CB_ACK_CORE_COMMAND     8
#define CB_DATA_EMPTY           0
#define CB_DATA_MESSAGE         1
#define CB_DATA_MONITORING      2
#define CB_DATA_SIMPLE_ACK      3
#define CB_DATA_DIRECTORY_ACK   4
#define CB_DATA_FILE_ACK        5
#define CB_DATA_CURRENT_JOB_ACK 6
#define CC_LAST                 0x0A

#define CONNECT_WAIT_MS     3000
#define HANDSHAKE_WAIT_MS   3000
#define PROBE_CONNECT_MS    1000
#define PROBE_REPLY_MS      2000
#define READ_CHUNK          4096

enum { ST_IDLE, ST_CONNECTING, ST_CONNECTED };

typedef struct Manager {
    pthread_cond_t cond;
    int state;
    int stop;               /* set by JNIxStop, never cleared */
    jobject client;         /* global ref of this session's JniCubiSocketClient */
    jstring remote;         /* global ref of the remote address as Start got it */
    unsigned char *rx;      /* bytes received and not yet a whole packet */
    size_t rxLen, rxCap;
    unsigned char hs[512];  /* ext of the handshake reply */
    int hsLen;              /* -1 until the reply arrived */
    struct Manager *next;
} Manager;

/* One lock for every manager and the list of them. Never held while Java code runs. */
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static Manager *g_managers;

/* Classes and ids, looked up on a thread of the app's class loader (JNIxCubiCoreManager). */
static int g_cached;
static jclass cService, cClient, cDevice, cMonitor, cAckState, cAckDir, cAckFile, cAckJob, cHeader, cConstants, cString;
static jmethodID mCallback, mClientNew, mConnect, mWrite, mClose, mDeviceNew, mMonitorNew,
        mAckStateNew, mAckDirNew, mAckFileNew, mAckJobNew, mHeaderNew, mStringNew, mGetBytes;
static jfieldID fPort, fEngineVersion, fModelName, fSWVersion, fCreationTime, fHostVersion, fThumbWidth,
        fThumbHeight, fThumbFormat, fThumbSize, fMaterial1, fMaterial2, fEstiimateTime, fMaterialCost1,
        fMaterialCost2, fTemperatureExt1, fTemperatureExt2, fTemperatureBed, fTemperatureChamber,
        fLayerCount, fThumbBuffer;
static jstring gUtf8;

#define PKG "com/cyribex/mobile_controller/"

static jclass globalClass(JNIEnv *env, const char *name)
{
    jclass local = (*env)->FindClass(env, name);
    if (local == NULL)
        return NULL;
    jclass global = (*env)->NewGlobalRef(env, local);
    (*env)->DeleteLocalRef(env, local);
    return global;
}

/* Returns 0 with a Java exception pending when a class or member is missing. */
static int cacheIds(JNIEnv *env)
{
    int ok = 1;
    pthread_mutex_lock(&g_lock);
    if (!g_cached) {
        ok = 0;
        if ((cService = globalClass(env, PKG "jni/JniCubiCoreService")) == NULL) goto out;
        if ((cClient = globalClass(env, PKG "jni/JniCubiSocketClient")) == NULL) goto out;
        if ((cDevice = globalClass(env, PKG "core/CyribexDevice")) == NULL) goto out;
        if ((cMonitor = globalClass(env, PKG "core/CubiMonitorPacket")) == NULL) goto out;
        if ((cAckState = globalClass(env, PKG "core/CubiCommandAckState")) == NULL) goto out;
        if ((cAckDir = globalClass(env, PKG "core/CubiCommandAckDir")) == NULL) goto out;
        if ((cAckFile = globalClass(env, PKG "core/CubiCommandAckFile")) == NULL) goto out;
        if ((cAckJob = globalClass(env, PKG "core/CubiCommandAckCurrentJob")) == NULL) goto out;
        if ((cHeader = globalClass(env, PKG "core/CubiGCodeHeader")) == NULL) goto out;
        if ((cConstants = globalClass(env, PKG "constants/Constants")) == NULL) goto out;
        if ((cString = globalClass(env, "java/lang/String")) == NULL) goto out;

#define M(var, cls, name, sig) if ((var = (*env)->GetMethodID(env, cls, name, sig)) == NULL) goto out
#define F(var, name, sig) if ((var = (*env)->GetFieldID(env, cHeader, name, sig)) == NULL) goto out
        if ((mCallback = (*env)->GetStaticMethodID(env, cService, "NATIVE_CubiCoreMessageCallBack",
                "(ILjava/lang/String;IILjava/lang/Object;)I")) == NULL) goto out;
        if ((fPort = (*env)->GetStaticFieldID(env, cConstants, "PORT_NUMBER", "I")) == NULL) goto out;
        M(mClientNew, cClient, "<init>", "(Ljava/lang/String;II)V");
        M(mConnect, cClient, "NATIVE_connect", "(I)Z");
        M(mWrite, cClient, "NATIVE_write", "([B)V");
        M(mClose, cClient, "NATIVE_close", "()V");
        M(mDeviceNew, cDevice, "<init>", "(Ljava/lang/String;Ljava/lang/String;IIII)V");
        M(mMonitorNew, cMonitor, "<init>", "([BI)V");
        M(mAckStateNew, cAckState, "<init>", "(IIII)V");
        M(mAckDirNew, cAckDir, "<init>", "(IIIIIILjava/lang/String;)V");
        M(mAckFileNew, cAckFile, "<init>", "(IIIIIILjava/lang/String;Ljava/lang/Object;)V");
        M(mAckJobNew, cAckJob, "<init>", "(IIIILjava/lang/Object;)V");
        M(mHeaderNew, cHeader, "<init>", "()V");
        M(mStringNew, cString, "<init>", "([BLjava/lang/String;)V");
        M(mGetBytes, cString, "getBytes", "(Ljava/lang/String;)[B");
        F(fEngineVersion, "EngineVersion", "Ljava/lang/String;");
        F(fModelName, "ModelName", "Ljava/lang/String;");
        F(fSWVersion, "SWVersion", "Ljava/lang/String;");
        F(fCreationTime, "CreationTime", "Ljava/lang/String;");
        F(fHostVersion, "HostVersion", "Ljava/lang/String;");
        F(fThumbWidth, "ThumbWidth", "I");
        F(fThumbHeight, "ThumbHeight", "I");
        F(fThumbFormat, "ThumbFormat", "I");
        F(fThumbSize, "ThumbSize", "I");
        F(fMaterial1, "Material1", "Ljava/lang/String;");
        F(fMaterial2, "Material2", "Ljava/lang/String;");
        F(fEstiimateTime, "EstiimateTime", "I");
        F(fMaterialCost1, "MaterialCost1", "F");
        F(fMaterialCost2, "MaterialCost2", "F");
        F(fTemperatureExt1, "TemperatureExt1", "F");
        F(fTemperatureExt2, "TemperatureExt2", "F");
        F(fTemperatureBed, "TemperatureBed", "F");
        F(fTemperatureChamber, "TemperatureChamber", "F");
        F(fLayerCount, "LayerCount", "I");
        F(fThumbBuffer, "ThumbBuffer", "[B");
#undef M
#undef F
        jstring utf8 = (*env)->NewStringUTF(env, "UTF-8");
        if (utf8 == NULL) goto out;
        gUtf8 = (*env)->NewGlobalRef(env, utf8);
        g_cached = ok = 1;
    }
out:
    pthread_mutex_unlock(&g_lock);
    return ok;
}

/* ---- packets ---- */

static void put16(unsigned char *p, uint32_t v) { p[0] = v; p[1] = v >> 8; }
static void put32(unsigned char *p, uint32_t v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }
static uint32_t get16(const unsigned char *p) { return p[0] | (uint32_t) p[1] << 8; }
static uint32_t get32(const unsigned char *p) { return p[0] | (uint32_t) p[1] << 8 | (uint32_t) p[2] << 16 | (uint32_t) p[3] << 24; }

static int32_t checksum(const unsigned char *h)
{
    int32_t sum = 0;
    for (int i = 0; i < 28; i++)
        sum += (int8_t) h[i];
    return sum;
}

static void makeHeader(unsigned char *h, int start, int cmd, int p1, int p2, uint32_t extLen)
{
    memset(h, 0, HDR_LEN);
    h[0] = start;
    h[1] = cmd;
    put32(h + 4, (uint32_t) p1);
    put32(h + 8, (uint32_t) p2);
    put32(h + 12, extLen);
    put32(h + 28, (uint32_t) checksum(h));
}

/* 1 for a valid header, 0 for a bad one. */
static int headerOk(const unsigned char *h)
{
    return (h[0] == START_WIFI || h[0] == START_CUBI_CONTROL) && get32(h + 12) <= MAX_EXT
           && (int32_t) get32(h + 28) == checksum(h);
}

/* Reads ext fields; any overrun sets bad. */
typedef struct { const unsigned char *p, *end; int bad; } Reader;

static const unsigned char *take(Reader *r, size_t n)
{
    if (r->bad || (size_t) (r->end - r->p) < n) { r->bad = 1; return NULL; }
    const unsigned char *q = r->p;
    r->p += n;
    return q;
}
static uint32_t rd8(Reader *r) { const unsigned char *q = take(r, 1); return q ? q[0] : 0; }
static uint32_t rd16(Reader *r) { const unsigned char *q = take(r, 2); return q ? get16(q) : 0; }
static uint32_t rd32(Reader *r) { const unsigned char *q = take(r, 4); return q ? get32(q) : 0; }
static float rdf(Reader *r) { uint32_t v = rd32(r); float f; memcpy(&f, &v, 4); return f; }

static jbyteArray byteArray(JNIEnv *env, const unsigned char *p, size_t n)
{
    jbyteArray a = (*env)->NewByteArray(env, (jsize) n);
    if (a != NULL)
        (*env)->SetByteArrayRegion(env, a, 0, (jsize) n, (const jbyte *) p);
    return a;
}

/* new String(bytes, "UTF-8") */
static jstring utf8String(JNIEnv *env, const unsigned char *p, size_t n)
{
    jbyteArray a = byteArray(env, p, n);
    if (a == NULL)
        return NULL;
    jstring s = (*env)->NewObject(env, cString, mStringNew, a, gUtf8);
    (*env)->DeleteLocalRef(env, a);
    return s;
}

static jstring rdStr(JNIEnv *env, Reader *r)
{
    uint32_t n = rd16(r);
    const unsigned char *q = take(r, n);
    return q ? utf8String(env, q, n) : NULL;
}

static int clearException(JNIEnv *env)
{
    if (!(*env)->ExceptionCheck(env))
        return 0;
    (*env)->ExceptionDescribe(env);
    (*env)->ExceptionClear(env);
    return 1;
}

static void callBack(JNIEnv *env, int message, jstring remote, int dataType, int lParam, jobject object)
{
    (*env)->CallStaticIntMethod(env, cService, mCallback, message, remote, dataType, lParam, object);
    clearException(env);
}

static void callBackText(JNIEnv *env, int message, jstring remote, const char *text)
{
    jstring s = utf8String(env, (const unsigned char *) text, strlen(text));
    callBack(env, message, remote, CB_DATA_MESSAGE, 0, s);
    if (s != NULL)
        (*env)->DeleteLocalRef(env, s);
}

/* A CubiGCodeHeader from ghdr, or NULL. */
static jobject readHeader(JNIEnv *env, Reader *r)
{
    jobject h = (*env)->NewObject(env, cHeader, mHeaderNew);
    if (h == NULL) {
        clearException(env);
        r->bad = 1;
        return NULL;
    }
    (*env)->SetObjectField(env, h, fEngineVersion, rdStr(env, r));
    (*env)->SetObjectField(env, h, fModelName, rdStr(env, r));
    (*env)->SetObjectField(env, h, fSWVersion, rdStr(env, r));
    (*env)->SetObjectField(env, h, fCreationTime, rdStr(env, r));
    (*env)->SetObjectField(env, h, fHostVersion, rdStr(env, r));
    (*env)->SetIntField(env, h, fThumbWidth, (jint) rd32(r));
    (*env)->SetIntField(env, h, fThumbHeight, (jint) rd32(r));
    (*env)->SetIntField(env, h, fThumbFormat, (jint) rd32(r));
    (*env)->SetIntField(env, h, fThumbSize, (jint) rd32(r));
    (*env)->SetObjectField(env, h, fMaterial1, rdStr(env, r));
    (*env)->SetObjectField(env, h, fMaterial2, rdStr(env, r));
    (*env)->SetIntField(env, h, fEstiimateTime, (jint) rd32(r));
    (*env)->SetFloatField(env, h, fMaterialCost1, rdf(r));
    (*env)->SetFloatField(env, h, fMaterialCost2, rdf(r));
    (*env)->SetFloatField(env, h, fTemperatureExt1, rdf(r));
    (*env)->SetFloatField(env, h, fTemperatureExt2, rdf(r));
    (*env)->SetFloatField(env, h, fTemperatureBed, rdf(r));
    (*env)->SetFloatField(env, h, fTemperatureChamber, rdf(r));
    (*env)->SetIntField(env, h, fLayerCount, (jint) rd32(r));
    uint32_t n = rd32(r);
    const unsigned char *thumb = take(r, n);
    if (thumb != NULL && n > 0)
        (*env)->SetObjectField(env, h, fThumbBuffer, byteArray(env, thumb, n));
    return r->bad ? NULL : h;
}

/* Builds the Java object for one printer packet and hands it to NATIVE_CubiCoreMessageCallBack. */
static void dispatch(JNIEnv *env, jstring remote, const unsigned char *pkt)
{
    int cmd = pkt[1], flag = get16(pkt + 2);
    jint p1 = (jint) get32(pkt + 4), p2 = (jint) get32(pkt + 8);
    int ack = pkt[27] == ERROR_CODE_SUCCESS ? 1 : 0;
    Reader r = { pkt + HDR_LEN, pkt + HDR_LEN + get32(pkt + 12), 0 };
    jobject obj = NULL, header = NULL;
    jstring name;
    uint32_t index, total;

    if (pkt[0] != START_CUBI_CONTROL || (flag != CB_DATA_MONITORING && cmd > CC_LAST))
        return;
    if ((*env)->PushLocalFrame(env, 64) < 0) {
        clearException(env);
        return;
    }
    switch (flag) {
    case CB_DATA_MONITORING:
        if (r.end - r.p >= MONITOR_LEN) {
            jbyteArray body = byteArray(env, r.p, MONITOR_LEN);
            obj = (*env)->NewObject(env, cMonitor, mMonitorNew, body, MONITOR_LEN);
        }
        if (obj != NULL)
            callBack(env, CB_NOTI_MONITORING, remote, CB_DATA_MONITORING, cmd, obj);
        break;
    case CB_DATA_SIMPLE_ACK:
        obj = (*env)->NewObject(env, cAckState, mAckStateNew, cmd, ack, p1, p2);
        if (obj != NULL)
            callBack(env, CB_ACK_CORE_COMMAND, remote, flag, cmd, obj);
        break;
    case CB_DATA_DIRECTORY_ACK:
        index = rd32(&r);
        total = rd32(&r);
        name = rdStr(env, &r);
        if (!r.bad)
            obj = (*env)->NewObject(env, cAckDir, mAckDirNew, cmd, ack, p1, p2, (jint) index, (jint) total, name);
        if (obj != NULL)
            callBack(env, CB_ACK_CORE_COMMAND, remote, flag, cmd, obj);
        break;
    case CB_DATA_FILE_ACK:
        index = rd32(&r);
        total = rd32(&r);
        name = rdStr(env, &r);
        if (rd8(&r))
            header = readHeader(env, &r);
        if (!r.bad)
            obj = (*env)->NewObject(env, cAckFile, mAckFileNew, cmd, ack, p1, p2, (jint) index, (jint) total, name, header);
        if (obj != NULL)
            callBack(env, CB_ACK_CORE_COMMAND, remote, flag, cmd, obj);
        break;
    case CB_DATA_CURRENT_JOB_ACK:
        if (rd8(&r))
            header = readHeader(env, &r);
        if (!r.bad)
            obj = (*env)->NewObject(env, cAckJob, mAckJobNew, cmd, ack, p1, p2, header);
        if (obj != NULL)
            callBack(env, CB_ACK_CORE_COMMAND, remote, flag, cmd, obj);
        break;
    }
    clearException(env);
    (*env)->PopLocalFrame(env, NULL);
}

/* ---- managers ---- */

static Manager *findByClient(JNIEnv *env, jobject client)
{
    for (Manager *m = g_managers; m != NULL; m = m->next)
        if (m->client != NULL && (*env)->IsSameObject(env, m->client, client))
            return m;
    return NULL;
}

/* Waits on m->cond for a signal or ms milliseconds; called with g_lock held. */
static void waitMs(Manager *m, int ms)
{
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    ts.tv_sec += ms / 1000;
    ts.tv_nsec += (long) (ms % 1000) * 1000000L;
    if (ts.tv_nsec >= 1000000000L) {
        ts.tv_sec++;
        ts.tv_nsec -= 1000000000L;
    }
    pthread_cond_timedwait(&m->cond, &g_lock, &ts);
}

static long nowMs(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000L + ts.tv_nsec / 1000000L;
}

JNIEXPORT jlong JNICALL
Java_com_cyribex_mobile_1controller_jni_JniCubiCoreService_JNIxCubiCoreManager(JNIEnv *env, jobject thiz)
{
    if (!cacheIds(env))
        return 0;
    Manager *m = calloc(1, sizeof(Manager));
    if (m == NULL)
        return 0;
    pthread_cond_init(&m->cond, NULL);
    m->hsLen = -1;
    pthread_mutex_lock(&g_lock);
    m->next = g_managers;
    g_managers = m;
    pthread_mutex_unlock(&g_lock);
    return (jlong) (intptr_t) m;
}

JNIEXPORT void JNICALL
Java_com_cyribex_mobile_1controller_jni_JniCubiCoreService_JNIxPrepare(JNIEnv *env, jobject thiz)
{
    cacheIds(env);
}

/* ---- probe ---- */

static int waitFd(int fd, short events, long deadline)
{
    long left = deadline - nowMs();
    if (left <= 0)
        return 0;
    struct pollfd pfd = { fd, events, 0 };
    int n;
    while ((n = poll(&pfd, 1, (int) left)) < 0 && errno == EINTR)
        if ((left = deadline - nowMs()) <= 0)
            return 0;
    return n > 0;
}

static int readFully(int fd, unsigned char *buf, size_t n, long deadline)
{
    size_t got = 0;
    while (got < n) {
        if (!waitFd(fd, POLLIN, deadline))
            return 0;
        ssize_t k = recv(fd, buf + got, n - got, 0);
        if (k <= 0 && !(k < 0 && (errno == EINTR || errno == EAGAIN)))
            return 0;
        if (k > 0)
            got += (size_t) k;
    }
    return 1;
}

JNIEXPORT jobject JNICALL
Java_com_cyribex_mobile_1controller_jni_JniCubiCoreService_JNIxIsCyribex(JNIEnv *env, jobject thiz, jstring ip, jlong ptr)
{
    struct sockaddr_in addr;
    unsigned char req[HDR_LEN], hdr[HDR_LEN], ext[512];
    jobject device = NULL;
    int fd, ok = 0, err = 0;
    socklen_t len = sizeof(err);
    uint32_t extLen = 0;

    if (ip == NULL)
        return NULL;
    memset(&addr, 0, sizeof(addr));
    addr.sin_family = AF_INET;
    addr.sin_port = htons((uint16_t) (*env)->GetStaticIntField(env, cConstants, fPort));
    const char *text = (*env)->GetStringUTFChars(env, ip, NULL);
    if (text == NULL)
        return NULL;
    int parsed = inet_pton(AF_INET, text, &addr.sin_addr);
    (*env)->ReleaseStringUTFChars(env, ip, text);
    if (parsed != 1 || (fd = socket(AF_INET, SOCK_STREAM, 0)) < 0)
        return NULL;

    fcntl(fd, F_SETFL, fcntl(fd, F_GETFL) | O_NONBLOCK);
    if (connect(fd, (struct sockaddr *) &addr, sizeof(addr)) == 0 || errno == EINPROGRESS)
        ok = waitFd(fd, POLLOUT, nowMs() + PROBE_CONNECT_MS)
             && getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len) == 0 && err == 0;
    if (ok) {
        long deadline = nowMs() + PROBE_REPLY_MS;
        makeHeader(req, START_WIFI, CMD_IS_CYRIBEX, 0, 0, 0);
        ok = waitFd(fd, POLLOUT, deadline) && send(fd, req, HDR_LEN, MSG_NOSIGNAL) == HDR_LEN
             && readFully(fd, hdr, HDR_LEN, deadline) && headerOk(hdr)
             && hdr[0] == START_WIFI && hdr[1] == CMD_IS_CYRIBEX
             && (extLen = get32(hdr + 12)) <= sizeof(ext) && readFully(fd, ext, extLen, deadline);
    }
    close(fd);
    if (!ok)
        return NULL;

    Reader r = { ext, ext + extLen, 0 };
    take(&r, 10);                                   /* ip[4], mac[6] */
    jstring nick = rdStr(env, &r);
    jstring host = rdStr(env, &r);
    if (r.bad || nick == NULL || host == NULL || (*env)->GetStringLength(env, host) == 0) {
        clearException(env);
        return NULL;
    }
    int deviceId = 0, major = 0, sub = 0, minor = 0;
    if (r.end - r.p >= 5) {
        deviceId = rd16(&r);
        major = rd8(&r);
        sub = rd8(&r);
        minor = rd8(&r);
    }
    device = (*env)->NewObject(env, cDevice, mDeviceNew, host, nick, deviceId, major, sub, minor);
    clearException(env);
    return device;
}

/* ---- session ---- */

JNIEXPORT void JNICALL
Java_com_cyribex_mobile_1controller_jni_JniCubiCoreService_JNIxStart(JNIEnv *env, jobject thiz, jstring local, jstring remote, jlong ptr)
{
    Manager *m = (Manager *) (intptr_t) ptr;
    unsigned char req[HDR_LEN], hs[512];
    int connected = 0, hsLen = -1;
    const char *why = "connect failed";

    if (m == NULL || remote == NULL)
        return;
    pthread_mutex_lock(&g_lock);
    if (m->stop || m->state != ST_IDLE) {
        pthread_mutex_unlock(&g_lock);
        return;
    }
    m->state = ST_CONNECTING;
    m->hsLen = -1;
    pthread_mutex_unlock(&g_lock);

    jint port = (*env)->GetStaticIntField(env, cConstants, fPort);
    jobject local_client = (*env)->NewObject(env, cClient, mClientNew, remote, port, READ_CHUNK);
    jobject client = local_client ? (*env)->NewGlobalRef(env, local_client) : NULL;
    jstring gremote = (*env)->NewGlobalRef(env, remote);
    clearException(env);

    if (client != NULL) {
        pthread_mutex_lock(&g_lock);
        m->client = client;
        m->remote = gremote;
        pthread_mutex_unlock(&g_lock);

        jboolean up = (*env)->CallBooleanMethod(env, client, mConnect, CONNECT_WAIT_MS);
        if (clearException(env))
            up = JNI_FALSE;
        if (up) {
            why = "no answer to IS_CYRIBEX";
            makeHeader(req, START_WIFI, CMD_IS_CYRIBEX, 0, 0, 0);
            jbyteArray a = byteArray(env, req, HDR_LEN);
            (*env)->CallVoidMethod(env, client, mWrite, a);
            clearException(env);
            (*env)->DeleteLocalRef(env, a);

            long deadline = nowMs() + HANDSHAKE_WAIT_MS;
            pthread_mutex_lock(&g_lock);
            while (!m->stop && m->hsLen < 0 && nowMs() < deadline)
                waitMs(m, (int) (deadline - nowMs()));
            if (!m->stop && m->hsLen >= 0) {
                hsLen = m->hsLen;
                memcpy(hs, m->hs, (size_t) hsLen);
                m->state = ST_CONNECTED;
                connected = 1;
            }
            pthread_mutex_unlock(&g_lock);
        }
    }

    if (connected) {
        Reader r = { hs, hs + hsLen, 0 };
        take(&r, 10);
        jstring nick = rdStr(env, &r);
        jstring host = rdStr(env, &r);
        clearException(env);
        callBack(env, CB_NOTI_NICK_NAME, remote, CB_DATA_MESSAGE, 0, nick);
        callBack(env, CB_NOTI_HOST_NAME, remote, CB_DATA_MESSAGE, 0, host);
        callBack(env, CB_SUCCESS_CONNECTED, remote, CB_DATA_EMPTY, 0, NULL);

        pthread_mutex_lock(&g_lock);
        while (!m->stop)
            pthread_cond_wait(&m->cond, &g_lock);
        pthread_mutex_unlock(&g_lock);
    } else {
        pthread_mutex_lock(&g_lock);
        int stopped = m->stop;
        pthread_mutex_unlock(&g_lock);
        if (!stopped)
            callBackText(env, CB_FAIL_CONNECTED, remote, why);
    }

    pthread_mutex_lock(&g_lock);
    m->client = NULL;
    m->remote = NULL;
    m->state = ST_IDLE;
    free(m->rx);
    m->rx = NULL;
    m->rxLen = m->rxCap = 0;
    pthread_mutex_unlock(&g_lock);
    if (client != NULL) {
        (*env)->CallVoidMethod(env, client, mClose);
        clearException(env);
        (*env)->DeleteGlobalRef(env, client);
    }
    if (gremote != NULL)
        (*env)->DeleteGlobalRef(env, gremote);
}

JNIEXPORT void JNICALL
Java_com_cyribex_mobile_1controller_jni_JniCubiCoreService_JNIxStop(JNIEnv *env, jobject thiz, jlong ptr)
{
    Manager *m = (Manager *) (intptr_t) ptr;
    jobject client = NULL;

    if (m == NULL)
        return;
    pthread_mutex_lock(&g_lock);
    m->stop = 1;
    if (m->client != NULL)
        client = (*env)->NewLocalRef(env, m->client);
    pthread_cond_broadcast(&m->cond);
    pthread_mutex_unlock(&g_lock);
    if (client != NULL) {
        (*env)->CallVoidMethod(env, client, mClose);
        clearException(env);
        (*env)->DeleteLocalRef(env, client);
    }
}

JNIEXPORT jboolean JNICALL
Java_com_cyribex_mobile_1controller_jni_JniCubiCoreService_JNIxSendCommand(JNIEnv *env, jobject thiz,
        jint cmd, jint p1, jint p2, jint argc, jobjectArray argv, jlong ptr)
{
    Manager *m = (Manager *) (intptr_t) ptr;
    jobject client = NULL;

    if (m == NULL)
        return JNI_FALSE;
    pthread_mutex_lock(&g_lock);
    if (m->state == ST_CONNECTED && !m->stop && m->client != NULL)
        client = (*env)->NewLocalRef(env, m->client);
    pthread_mutex_unlock(&g_lock);
    if (client == NULL)
        return JNI_FALSE;

    jsize n = argv != NULL ? (*env)->GetArrayLength(env, argv) : 0;
    if (argc < n)
        n = argc < 0 ? 0 : argc;
    jbyteArray *parts = calloc((size_t) n + 1, sizeof(jbyteArray));
    size_t extLen = 2;
    for (jsize i = 0; parts != NULL && i < n && !(*env)->ExceptionCheck(env); i++) {
        jobject arg = (*env)->GetObjectArrayElement(env, argv, i);
        if (arg != NULL && (*env)->IsInstanceOf(env, arg, cString))
            parts[i] = (*env)->CallObjectMethod(env, arg, mGetBytes, gUtf8);
        if ((*env)->ExceptionCheck(env))
            break;
        if (parts[i] != NULL && (*env)->GetArrayLength(env, parts[i]) > 0xFFFF)
            parts[i] = NULL;
        extLen += 2 + (parts[i] != NULL ? (size_t) (*env)->GetArrayLength(env, parts[i]) : 0);
        if (arg != NULL)
            (*env)->DeleteLocalRef(env, arg);
    }
    unsigned char *pkt = parts != NULL && !(*env)->ExceptionCheck(env) ? malloc(HDR_LEN + extLen) : NULL;
    jboolean sent = JNI_FALSE;
    if (pkt != NULL) {
        unsigned char *q = pkt + HDR_LEN;
        makeHeader(pkt, START_CUBI_CONTROL, cmd, p1, p2, (uint32_t) extLen);
        put16(q, (uint32_t) n);
        q += 2;
        for (jsize i = 0; i < n; i++) {
            jsize len = parts[i] != NULL ? (*env)->GetArrayLength(env, parts[i]) : 0;
            put16(q, (uint32_t) len);
            if (len > 0)
                (*env)->GetByteArrayRegion(env, parts[i], 0, len, (jbyte *) q + 2);
            q += 2 + len;
        }
        jbyteArray a = byteArray(env, pkt, HDR_LEN + extLen);
        if (a != NULL)
            (*env)->CallVoidMethod(env, client, mWrite, a);
        sent = a != NULL && !clearException(env);
        free(pkt);
    }
    clearException(env);
    for (jsize i = 0; parts != NULL && i < n; i++)
        if (parts[i] != NULL)
            (*env)->DeleteLocalRef(env, parts[i]);
    free(parts);
    (*env)->DeleteLocalRef(env, client);
    return sent;
}

/* ---- receive ---- */

JNIEXPORT void JNICALL
Java_com_cyribex_mobile_1controller_jni_JniCubiSocketClient_JNIxOnDataReceived(JNIEnv *env, jobject thiz, jbyteArray data, jint length)
{
    unsigned char **pkts = NULL;
    size_t count = 0, cap = 0;
    jstring remote = NULL;
    int connected = 0;

    if (data == NULL || length <= 0 || length > (*env)->GetArrayLength(env, data))
        return;
    pthread_mutex_lock(&g_lock);
    Manager *m = findByClient(env, thiz);
    if (m != NULL && m->rxLen + (size_t) length > m->rxCap) {
        size_t want = (m->rxLen + (size_t) length) * 2;
        unsigned char *grown = realloc(m->rx, want);
        if (grown == NULL)
            m = NULL;
        else {
            m->rx = grown;
            m->rxCap = want;
        }
    }
    if (m != NULL) {
        (*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *) m->rx + m->rxLen);
        m->rxLen += (size_t) length;
        size_t off = 0;
        while (m->rxLen - off >= HDR_LEN) {
            unsigned char *h = m->rx + off;
            if (!headerOk(h)) {                     /* out of step: drop what is buffered */
                off = m->rxLen;
                break;
            }
            size_t total = HDR_LEN + get32(h + 12);
            if (m->rxLen - off < total)
                break;
            if (h[0] == START_WIFI && h[1] == CMD_IS_CYRIBEX) {
                m->hsLen = total - HDR_LEN < sizeof(m->hs) ? (int) (total - HDR_LEN) : (int) sizeof(m->hs);
                memcpy(m->hs, h + HDR_LEN, (size_t) m->hsLen);
                pthread_cond_broadcast(&m->cond);
            } else {
                if (count == cap) {
                    unsigned char **grown = realloc(pkts, (cap ? cap * 2 : 16) * sizeof(*pkts));
                    if (grown != NULL) {
                        pkts = grown;
                        cap = cap ? cap * 2 : 16;
                    }
                }
                if (count < cap && (pkts[count] = malloc(total)) != NULL)
                    memcpy(pkts[count++], h, total);
            }
            off += total;
        }
        memmove(m->rx, m->rx + off, m->rxLen - off);
        m->rxLen -= off;
        connected = m->state == ST_CONNECTED;
        if (m->remote != NULL)
            remote = (*env)->NewLocalRef(env, m->remote);
    }
    pthread_mutex_unlock(&g_lock);

    for (size_t i = 0; i < count; i++) {
        if (connected && remote != NULL)
            dispatch(env, remote, pkts[i]);
        free(pkts[i]);
    }
    free(pkts);
    if (remote != NULL)
        (*env)->DeleteLocalRef(env, remote);
}
