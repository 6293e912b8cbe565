/*
 * Static helpers, each running a short fixed series of calls on its arguments. They cover Compose
 * PathBuilder steps, StringBuilder appends, a Room column map insert and calls through a j0_2
 * parameter. Several change an argument in place.
 */
package util

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.room.util.TableInfo
import ch.qos.logback.classic.db.names.ColumnName
import ch.qos.logback.classic.db.names.DBNameResolver
import kotlin.jvm.internal.b0_2
import kotlin.jvm.internal.j0_2
import lazyinit.LazyHolder

object BuilderUtils {
    @JvmStatic
    fun startPath(x0: Float, y0: Float): PathBuilder {
        val pb = PathBuilder()
        pb.moveTo(x0, y0)
        return pb
    }

    @JvmStatic
    fun concatStrings(suffix: StringBuilder, prefix: String): String = prefix + suffix

    @JvmStatic
    fun appendClassName(refl: j0_2, cls: java.lang.Class<*>, sb: StringBuilder): String {
        sb.append(refl.b(cls))
        return sb.toString()
    }

    @JvmStatic
    fun putColumn(map: LinkedHashMap<String, TableInfo.Column>, key: String, col: TableInfo.Column): LinkedHashSet<Any> {
        map[key] = col
        // The returned set is always new and empty, unrelated to the map.
        return LinkedHashSet()
    }

    @JvmStatic
    fun buildCurveNodes(pb: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
        pb.reflectiveCurveToRelative(x1, y1, x2, y2)
        pb.close()
        // close() runs after the curve, so the returned nodes end with a close node.
        return pb.nodes
    }

    @JvmStatic
    fun createOrGetKey(cls: java.lang.Class<*>, name: String, desc: String, access: Int, refl: j0_2): LazyHolder =
        refl.g(b0_2(cls, name, desc, access))

    @JvmStatic
    fun moveHorizontalVertical(pb: PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
        // Starts at (x, y) and moves relatively. For example, (0, 0) with dx 5 and dy 3 ends at
        // (5, 3).
        pb.moveTo(x, y)
        pb.horizontalLineToRelative(dx)
        pb.verticalLineToRelative(dy)
    }

    @JvmStatic
    fun appendColumnName(resolver: DBNameResolver, name: ColumnName, sb: StringBuilder, suffix: String) {
        sb.append(resolver.getColumnName(name))
        sb.append(suffix)
    }

    @JvmStatic
    fun assertNull(x: Any?) {
        if (x != null) throw ClassCastException()
    }
}
