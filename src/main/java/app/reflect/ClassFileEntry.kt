/*
 * Pairs a Java class with an r_2 class file; equality and hashing look only at javaClass.
 */
package app.reflect

import cd.r_2

class ClassFileEntry(val javaClass: Class<*>, val classFile: r_2) {
    /**
     * For example, a.b.C$D maps to a/b/C$D.class.
     */
    fun toResourcePath() =
        javaClass.name.replace('.', '/') + ".class"

    override fun equals(other: Any?): Boolean = other is ClassFileEntry && javaClass == other.javaClass

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String =
        ClassFileEntry::class.java.name + ": $javaClass"
}
