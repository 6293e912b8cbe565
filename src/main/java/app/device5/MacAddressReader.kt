package app.device5

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

import org.slf4j.LoggerFactory

object MacAddressReader {
    private val LOG = LoggerFactory.getLogger(MacAddressReader::class.java)

    /**
     * Returns the contents of the eth0 address file, i.e. the MAC address of that interface.
     */
    @Throws(IOException::class)
    fun readAddress(): String {
        // Reads the whole file in 1024-char chunks; the returned text is not trimmed, so a
        // trailing newline is kept.
        val content = StringBuffer(1000)
        // A missing file or interface makes this throw FileNotFoundException, an IOException.
        val reader = BufferedReader(FileReader("/sys/class/net/eth0/address"))
        val buff = CharArray(1024)
        var numRead: Int
        // read() returns -1 at end of stream; also() stores the count before the comparison.
        while (reader.read(buff).also { numRead = it } != -1) {
            content.append(String(buff, 0, numRead))
        }
        reader.close()
        return content.toString()
    }
}
