/*
 * Bundles unrelated helpers behind one class whose integer mode, fixed at construction, picks the
 * behavior of several interface methods, such as the stack-trace trimming rule or whether a Cipher
 * or a Mac is built. The companion object holds static helpers that share no state with instances.
 * The exception is the watchdog pair: scheduleTimeout inserts nodes into the linked list under
 * WatchdogTimeout.head in order of remaining time, and awaitTimeout pops the earliest due node
 * from that list; both use WatchdogTimeout.condition to wake or wait. The other static helpers
 * binary-search a newline-separated sorted byte list, map numeric codes to messages or enum
 * values, and turn strings into byte sequences or paths.
 */
package app.support

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.DeadObjectException
import bufferutil.HexDigits
import bufferutil.PathParser
import buffers.ByteSequence
import buffers.DataBuffer
import buffers.FilePath
import buffers.WatchdogThread
import buffers.WatchdogTimeout
import binding.ServiceBinding
import callbacks.LambdaCallback
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication
import com.google.crypto.tink.shaded.protobuf.d0_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentRegistrar
import components.InstanceFactory
import components.RegisteredComponent
import container.ComponentProvider
import crypto.CipherFactory
import app.entity.WsResultId
import http.HttpProtocol
import java.io.File
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import app.device2.KeyMaterial
import app.device2.KeySource
import logging.AppLogger
import logging.LoggerProvider
import monitor.ComponentTraceFactory
import navtypes.TypeDescriptor
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook
import processing.ComponentProcessor
import binding.ServiceBinder
import storage.StorageManager
import trimming.StackTraceTrimmer

/**
 * mode is read by trimStackTrace (1), createMacOrCipher (8) and getKeyBytes (12); any other value,
 * including the 16, 17, 18 and 28 used here, takes each method's else branch.
 */
class AppUtils(@JvmField val mode: Int) : StackTraceTrimmer, d0_2, ComponentProcessor, KeySource, CipherFactory,
    InstanceFactory, SQLiteDatabaseHook, ServiceBinding, LoggerProvider {

    /**
     * Fixes mode at 17, so this instance collapses repeated frames and creates Mac objects.
     */
    constructor(storageManager: StorageManager) : this(17) {
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    /**
     * Fixes mode at 28; neither argument is stored.
     */
    constructor(source: TypeDescriptor?, serializer: androidx.navigation.serialization.b_2?) : this(28)

    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        when (mode) {
            1 -> {
                // Keep the first and last 512 frames of very deep traces
                if (elements.size > 1024) {
                    // Example: 2000 frames keep indexes 0..511 and 1488..1999, giving exactly 1024
                    // entries with no nulls left for requireNoNulls.
                    val head = arrayOfNulls<StackTraceElement>(1024)
                    System.arraycopy(elements, 0, head, 0, 512)
                    System.arraycopy(elements, elements.size - 512, head, 512, 512)
                    return head.requireNoNulls()
                }

                return elements
            }

            else -> {
                // Collapse repeated frame sequences, keeping at most 10 repetitions in a row
                val left = HashMap<StackTraceElement, Int>()
                // Sized like the input because each frame is copied at most once, so the output
                // can never be longer.
                val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
                var trimmedSize = 0
                var loop = 1

                var i = 0
                while (i < elements.size) {
                    val element = elements[i]
                    // left maps a frame to the index where it was last seen at a loop position, so
                    // i - leftIndex is the length of a possible repeating cycle.
                    val leftIndex = left[element]
                    var last = i
                    var repeated = false

                    if (leftIndex != null) {
                        val offset = i - leftIndex

                        // Ensures the block starting at i is long enough to compare against the
                        // earlier block without reading past the end.
                        if (i + offset <= elements.size) {
                            repeated = true
                            var j = 0
                            while (j < offset) {
                                if (elements[leftIndex + j] != elements[i + j]) {
                                    repeated = false
                                    break
                                }
                                j++
                            }

                            if (repeated) {
                                // The first pass through a cycle is copied by the non-repeated
                                // branch with loop = 1, and up to nine repeats follow, so at most
                                // ten copies of a cycle survive. Example: A B A B A B gives at i =
                                // 2 an offset of 2, a match, a copy and loop = 2, then the same at
                                // i = 4, and the result keeps all six frames.
                                if (loop < 10) {
                                    System.arraycopy(elements, i, trimmed, trimmedSize, offset)
                                    trimmedSize += offset
                                    loop++
                                }

                                // Even when the copy is skipped because loop reached 10, last
                                // moves to the end of the matched block, so the whole repeat is
                                // dropped.
                                last = i + offset - 1
                            }
                        }
                    }

                    if (!repeated) {
                        trimmed[trimmedSize++] = elements[i]
                        // Any frame that does not start a repeat ends the run, so a later cycle
                        // may again keep up to ten copies.
                        loop = 1
                    }

                    // Only the frame at i is recorded. Frames inside a skipped block keep their
                    // older indexes.
                    left[element] = i
                    i = last + 1
                }

                val result = arrayOfNulls<StackTraceElement>(trimmedSize)
                System.arraycopy(trimmed, 0, result, 0, trimmedSize)
                // When nothing was dropped, the input array itself is returned rather than the
                // copy.
                return if (trimmedSize < elements.size) {
                    result.requireNoNulls()
                } else {
                    elements
                }
            }
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createMacOrCipher(algorithm: String, provider: Provider?): Any {
        // Mode 8 yields a Cipher, any other mode a Mac. A null provider uses the default provider
        // lookup, and lookup failures propagate as the declared exceptions.
        val variant = mode

        when {
            variant == 8 -> {
                return if (provider == null) {
                    Cipher.getInstance(algorithm)
                } else {
                    Cipher.getInstance(algorithm, provider)
                }
            }

            else -> {
                return if (provider == null) {
                    Mac.getInstance(algorithm)
                } else {
                    Mac.getInstance(algorithm, provider)
                }
            }
        }
    }

    override fun b(conn: SQLiteConnection) {
        conn.n()
    }

    /**
     * Mode 12 passes true to KeyMaterial.keyBytes and every other mode passes false, so keySource
     * (mode 18) passes false.
     */
    override fun getKeyBytes(): ByteArray {
        return when (mode) {
            12 -> KeyMaterial.keyBytes(true)
            else -> KeyMaterial.keyBytes(false)
        }
    }

    override fun wrapConnector(connector: ComponentProvider): Any? {
        return AnalyticsConnectorRegistrar.zza(connector)
    }

    override fun e(db: SQLiteConnection) {}

    /**
     * name is not used; every call returns the same value.
     */
    override fun getLogger(name: String): AppLogger = org.slf4j.helpers.f.e

    /**
     * Components with a null name are passed through unchanged. Each named one is rebuilt with the
     * same interfaces, dependencies, instantiation, type and events, but with a
     * ComponentTraceFactory, built around the original component, as its factory. Output order
     * matches registrar order.
     */
    fun wrapComponents(registrar: ComponentRegistrar): List<RegisteredComponent> {
        val components = registrar.components
        val wrapped = ArrayList<RegisteredComponent>()

        for (component in components) {
            val iface = component.name

            if (iface == null) {
                wrapped.add(component)
            } else {
                val handler = ComponentTraceFactory(0, iface, component)
                val deps = component.type

                wrapped.add(
                    RegisteredComponent(
                        iface,
                        component.providedInterfaces,
                        component.dependencies,
                        component.instantiation,
                        deps,
                        handler,
                        component.publishedEvents
                    )
                )
            }
        }

        return wrapped
    }

    suspend fun invokeRetrying(
        block: suspend () -> Any?,
        onDeadObject: () -> Unit
    ): Any? {
        // Runs block once. Only DeadObjectException is caught; any other exception propagates to
        // the caller.
        try {
            return block()
        } catch (e: DeadObjectException) {
            // The remote side went away; fall through to the callback.
        }
        // Reached only after a DeadObjectException, since a successful block returns above; the
        // caller then gets null.
        onDeadObject()
        return null
    }

    companion object {

        /**
         * Volatile so that a value written on one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: AppUtils? = null

        /**
         * Shared instances built at class load: trimmer uses the repetition-collapsing branch, and
         * keySource passes false to KeyMaterial.keyBytes.
         */
        @JvmField
        val trimmer = AppUtils(16)

        @JvmField
        val keySource = AppUtils(18)

        // Binary search over the newline-separated, sorted rule list in domainBytes
        @JvmStatic
        fun binarySearchSuffix(domainBytes: ByteArray, terminalCases: Array<ByteArray>, domainStart: Int): String? {
            var lower = 0
            var upper = domainBytes.size

            while (lower < upper) {
                // The midpoint may land inside an entry, so it is moved back to the preceding
                // newline. If no newline precedes it, mid becomes -1 and the candidate is the
                // first entry.
                var mid = (lower + upper) / 2
                while (mid > -1 && domainBytes[mid] != 10.toByte()) {
                    mid--
                }

                val candidateStart = mid + 1

                var end = 1

                // Scanning starts one byte past the candidate start, so every entry, including the
                // last, must be followed by a newline byte or this reads past the array.
                while (domainBytes[candidateStart + end] != 10.toByte()) {
                    end++
                }

                val candidateEnd = candidateStart + end
                val candidateLength = candidateEnd - candidateStart
                // The labels in terminalCases from index domainStart onward are compared as if
                // joined with '.', byte by byte against the candidate entry.
                var rule = domainStart
                var expectDot = false
                var ruleOffset = 0
                var compareOffset = 0
                var compareResult: Int

                while (true) {
                    val domainByte: Int
                    if (expectDot) {
                        domainByte = 46
                        expectDot = false
                    } else {
                        // Masking with 255 compares bytes as unsigned values, matching the sort
                        // order of the list.
                        domainByte = terminalCases[rule][ruleOffset].toInt() and 255
                    }

                    compareResult = domainByte - (domainBytes[candidateStart + compareOffset].toInt() and 255)

                    if (compareResult != 0) {
                        break
                    }

                    compareOffset++
                    ruleOffset++

                    if (compareOffset == candidateLength) {
                        break
                    }

                    if (terminalCases[rule].size != ruleOffset) {
                        continue
                    }

                    if (rule == terminalCases.size - 1) {
                        break
                    }

                    // After the last byte of a label, a dot is compared next; ruleOffset is set to
                    // -1 so the increment after the dot brings it to 0 for the next label.
                    rule++
                    expectDot = true
                    ruleOffset = -1
                }

                // A positive result means the labels sort after this entry, so the search
                // continues in the bytes after its newline; a negative one drops to upper = mid.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        lower = candidateEnd + 1
                        continue
                    }

                    // Compares the bytes left in the entry with the label bytes not yet matched.
                    // Example: labels ["b", "c"] against entry "b.c" match all three bytes with 0
                    // left on both sides, so "b.c" is returned.
                    val remaining = candidateLength - compareOffset
                    var rulesLength = terminalCases[rule].size - ruleOffset

                    var j = rule + 1
                    val count = terminalCases.size
                    while (j < count) {
                        rulesLength += terminalCases[j].size
                        j++
                    }

                    // Equal lengths are an exact match. Longer labels sort after the entry, so the
                    // search moves right; a longer entry falls through to the left half.
                    if (rulesLength >= remaining) {
                        if (rulesLength <= remaining) {
                            return String(domainBytes, candidateStart, candidateLength, Charsets.UTF_8)
                        }
                        lower = candidateEnd + 1
                        continue
                    }
                }

                // mid is the newline before the candidate, or -1, so the next range ends before
                // this entry.
                upper = mid
            }

            return null
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun getInstallerPackageName(application: AppsUpdateManagerApplication): String {
            val applicationContext: Context = application.applicationContext
            return try {
                val packageManager: PackageManager = applicationContext.packageManager
                val packageName = applicationContext.packageName
                // API 30 and above use getInstallSourceInfo, and older releases use the deprecated
                // getInstallerPackageName.
                val installingPackageName: String? = if (Build.VERSION.SDK_INT >= 30) {
                    packageManager.getInstallSourceInfo(packageName).installingPackageName
                } else {
                    packageManager.getInstallerPackageName(packageName)
                }
                // The method never throws. A null installer yields "not_available", and any
                // exception, such as an unknown package, yields "exception_" plus the exception's
                // simple class name.
                installingPackageName ?: "not_available"
            } catch (e: Exception) {
                "exception_" + e.javaClass.simpleName
            }
        }

        // Inserts the node into the watchdog queue, ordered by remaining time
        @JvmStatic
        fun scheduleTimeout(node: WatchdogTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // The first call creates the sentinel head and starts a daemon watchdog thread, which
            // does not keep the process alive.
            if (WatchdogTimeout.head == null) {
                WatchdogTimeout.head = WatchdogTimeout()
                val thread: Thread = WatchdogThread("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }

            val nanoTime = System.nanoTime()
            // With both a timeout and a deadline the earlier one wins. Example: a 5 s timeout and
            // a deadline 3 s away give now + 3 s. A call with neither one fails with
            // AssertionError.
            if (timeoutNanos != 0L && hasDeadline) {
                node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - nanoTime) + nanoTime
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = timeoutNanos + nanoTime
            } else {
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.timeoutAt = node.deadlineNanoTime()
            }

            // Positions are compared as time remaining from one nanoTime reading rather than as
            // absolute nanoTime values.
            val remainingNanos = node.timeoutAt - nanoTime
            var prev: WatchdogTimeout = WatchdogTimeout.head!!
            var next: WatchdogTimeout?
            while (true) {
                next = prev.next
                // The strict comparison places a new node after existing nodes with equal
                // remaining time, so ties keep their insertion order.
                if (next == null || remainingNanos < next.timeoutAt - nanoTime) {
                    break
                }
                prev = next
            }

            node.next = next
            prev.next = node
            // Only a node placed at the front changes the earliest wake-up time, so only then is
            // the waiting side signalled.
            if (prev === WatchdogTimeout.head) {
                WatchdogTimeout.condition.signal()
            }
        }

        @JvmStatic
        fun isNotClassFile(file: FilePath): Boolean {
            val path = file.fileName()
            // The check ignores case, so "A.CLASS" also counts as a class file.
            return !path.endsWith(".class", true)
        }

        @JvmStatic
        fun getDownloadErrorMessage(status: Int): String = when (status) {
            1000 -> "the download has completed with an error that doesn't fit under any other error code"
            1001 -> "a storage issue arises which doesn't fit under any other error code."
            1002 -> "an HTTP code was received that download manager can't handle."
            1004 -> "an error receiving or processing data occurred at the HTTP level."
            1005 -> "there were too many redirects."
            1006 -> "there was insufficient storage space. Typically, this is because the SD card is full."
            1007 -> "no external storage device was found. Typically, this is because the SD card is not mounted."
            1008 -> "some possibly transient error occurred but we can't resume the download."
            1009 -> "the requested destination file already exists (the download manager will not overwrite an existing file).the requested destination file already exists (the download manager will not overwrite an existing file)."
            1010 -> "the download has failed because of NetworkPolicyManager controls on the requesting application."
            1100 -> "Not found in db"
            else -> "http:$status"
        }

        @JvmStatic
        fun protocolsToStrings(protocols: List<HttpProtocol>): ArrayList<String> {
            // Drops every HTTP_1_0 entry and keeps the rest in their original order before
            // converting each one with toString.
            val filtered = ArrayList<HttpProtocol>()
            for (protocol in protocols) {
                if (protocol != HttpProtocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }

            val names = ArrayList<String>(filtered.size)
            for (protocol in filtered) {
                names.add(protocol.toString())
            }
            return names
        }

        // Waits for the next timeout in the watchdog queue; returns the head when idle too long
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): WatchdogTimeout? {
            // The queue is kept sorted, so the node right after the sentinel head is always the
            // earliest to expire.
            val node = WatchdogTimeout.head!!.next

            // With an empty queue the head itself is returned only if the queue is still empty
            // after a full idle period. A null return means nothing was due and the caller should
            // check again.
            if (node == null) {
                val startNanos = System.nanoTime()
                WatchdogTimeout.condition.await(WatchdogTimeout.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                return if (WatchdogTimeout.head!!.next == null &&
                    System.nanoTime() - startNanos >= WatchdogTimeout.idleTimeoutNanos
                ) {
                    WatchdogTimeout.head
                } else {
                    null
                }
            }

            val waitNanos = node.timeoutAt - System.nanoTime()
            // Not yet due: the method waits at most until the node's time and returns null,
            // because an earlier node may have been inserted and signalled in the meantime.
            if (waitNanos > 0L) {
                WatchdogTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // Unlinks the due node from the front of the queue and clears its link before handing
            // it to the caller.
            WatchdogTimeout.head!!.next = node.next
            node.next = null
            node.state = 2
            return node
        }

        // Length-prefixed protocol names
        @JvmStatic
        fun encodeProtocols(protocols: List<HttpProtocol>): ByteArray {
            val buffer = DataBuffer()

            for (protocol in protocolsToStrings(protocols)) {
                // Each name is written as one length byte followed by its UTF-8 bytes, in the
                // order protocolsToStrings returns.
                buffer.writeByte(protocol.length)
                buffer.writeUtf8(protocol)
            }

            // Reads out everything written, leaving the buffer empty.
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun decodeHex(hex: String): ByteSequence {
            // An odd length cannot form whole byte pairs, so it is rejected with the full input in
            // the message.
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hex")
            }

            val size = hex.length / 2
            val data = ByteArray(size)

            for (i in 0 until size) {
                val index = i * 2

                // The first digit of each pair is the high four bits. Digits decoding to 15 and 15
                // give 255, stored as the byte -1.
                val high =
                    HexDigits.decode(hex[index]) shl 4

                val low = HexDigits.decode(hex[index + 1])

                data[i] = (low + high).toByte()
            }

            return ByteSequence(data)
        }

        @JvmStatic
        fun encodeUtf8(value: String): ByteSequence {
            val bytes = value.toByteArray(Charsets.UTF_8)
            val result = ByteSequence(bytes)
            // The source string is kept on the result alongside its encoded bytes.
            result.utf8 = value
            return result
        }

        @JvmStatic
        fun toSourcePath(path: String, normalize: Boolean): FilePath {
            // The path text goes into a buffer so PathParser can read it; normalize is passed
            // through unchanged.
            val buffer = DataBuffer()
            buffer.writeUtf8(path)
            return PathParser.parse(buffer, normalize)
        }

        @JvmStatic
        fun getFileSource(file: File): FilePath {
            // Uses the File's path text as given, without normalizing it.
            return toSourcePath(file.toString(), false)
        }

        @JvmStatic
        fun isDalvikVm(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

        @JvmStatic
        suspend fun runSuspendInCoroutine(block: suspend () -> Any?): Any? =
            ServiceBinder.invoker.invokeRetrying(block, LambdaCallback(14))

        @JvmStatic
        fun appEventFromCode(id: Int): WsResultId {
            // Codes are checked in a fixed order, so if two entries shared a code the earlier one
            // would win. An id that matches none falls back to INIT_APP.
            val initApp = WsResultId.INIT_APP

            val code = initApp.code()

            if (id == code) {
                return initApp
            }

            val code2 = WsResultId.UPDATE_APP.code()

            if (id == code2) {
                return WsResultId.UPDATE_APP
            }

            val code3 = WsResultId.GET_APP.code()

            if (id == code3) {
                return WsResultId.GET_APP
            }

            val code4 = WsResultId.REALTIME_REPORT_USAGE.code()

            if (id == code4) {
                return WsResultId.REALTIME_REPORT_USAGE
            }

            val code5 = WsResultId.APP_LAUNCH.code()

            if (id == code5) {
                return WsResultId.APP_LAUNCH
            }

            val code6 = WsResultId.FETCH_CONF.code()

            if (id == code6) {
                return WsResultId.FETCH_CONF
            }

            val code7 = WsResultId.CUSTOMER_INFO.code()

            if (id == code7) {
                return WsResultId.CUSTOMER_INFO
            }

            val code8 = WsResultId.PUSH_INFO.code()

            return if (id == code8) {
                WsResultId.PUSH_INFO
            } else {
                initApp
            }
        }
    }
}
