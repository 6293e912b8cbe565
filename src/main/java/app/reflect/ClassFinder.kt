/*
 * Turns a class id into a binary class name, loads it through loader via d_2.L, and wraps the
 * l_2.j result in a6.b_2. It returns null if either step gives null.
 */
package app.reflect

import gd.d_2
import gd.l_2

class ClassFinder(val loader: ClassLoader) {

    fun findClass(classId: za.b_2, metadataVersion: wa.f): a6.b_2? {
        classId.let { it ->
            val relativeName = classId.b.a
            // Dots in the relative name become '$', so Outer.Inner gives Outer$Inner, the JVM
            // binary form of a nested class.
            val replace = relativeName.a.replace('.', '$')
            val packageFqName = classId.a
            val className = if (packageFqName.a.c()) replace else "$packageFqName.$replace"
            return d_2.L(loader, className)?.let { it ->
                val urlAndClassEntry = l_2.j(it)
                urlAndClassEntry?.let {
                    a6.b_2(urlAndClassEntry, 28)
                }
            }
        }
    }
}
