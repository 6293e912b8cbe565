/*
 * Presents a window of a ListBuilder's shared array as a mutable list, starting at offset and
 * spanning length elements, and can nest through parent. Reads go straight to the backing array
 * after checking that the root's modCount still matches this view's snapshot. Structural changes
 * travel up the parent chain to the root's internal methods, and each level then adjusts its own
 * modCount and length on the way back. Each mutating list method first refuses work when the root
 * is read-only.
 */
package util.collections.builder

import arrayutil.terminateCollectionToArray
import java.io.Serializable
import java.util.Arrays
import java.util.ConcurrentModificationException
import java.util.RandomAccess
import listutil.subarrayContentEquals
import listutil.subarrayContentToString

class BuilderSubList<E>(
    var backing: Array<E?>,
    val offset: Int,
    var length: Int,
    val parent: BuilderSubList<E>?,
    val root: ListBuilder<E>
) : AbstractMutableList<E>(), RandomAccess, Serializable {

    init {
        // Snapshot of the root's counter. Once the two differ, every checked call throws
        // ConcurrentModificationException.
        modCount = root.modCount
    }

    override val size: Int
        get() {
            checkModCount()
            return length
        }

    fun checkModCount() {
        if (root.modCount != modCount) {
            throw ConcurrentModificationException()
        }
    }

    fun checkMutable() {
        if (root.isReadOnly) {
            throw UnsupportedOperationException()
        }
    }
    override fun isEmpty(): Boolean {
        checkModCount()
        return length == 0
    }

    override fun iterator(): MutableIterator<E> {
        return listIterator(0)
    }

    override fun listIterator(): MutableListIterator<E> {
        return listIterator(0)
    }

    override fun listIterator(index: Int): MutableListIterator<E> {
        checkModCount()
        // A position index may equal length, so an iterator can start just past the last element.
        AbstractList.checkPositionIndex(index, length)
        return SubListIterator(this, index)
    }

    override fun get(index: Int): E {
        checkModCount()
        // View indices are shifted by offset: with offset 3, get(1) reads backing[4].
        AbstractList.checkElementIndex(index, length)
        @Suppress("UNCHECKED_CAST")
        return backing[offset + index] as E
    }

    override fun indexOf(element: E): Int {
        checkModCount()
        for (index in 0 until length) {
            if (backing[offset + index] == element) return index
        }
        return -1
    }

    override fun lastIndexOf(element: E): Int {
        checkModCount()
        for (index in (length - 1) downTo 0) {
            if (backing[offset + index] == element) return index
        }
        return -1
    }

    override fun add(element: E): Boolean {
        checkMutable()
        checkModCount()
        // Appending lands at absolute index offset + length. With offset 2 and length 3 it goes to
        // backing index 5 and shifts the root's later elements.
        insert(offset + length, element)
        return true
    }
    override fun add(index: Int, element: E) {
        checkMutable()
        checkModCount()
        AbstractList.checkPositionIndex(index, length)
        insert(offset + index, element)
    }

    override fun addAll(elements: Collection<E>): Boolean {
        checkMutable()
        checkModCount()
        val n = elements.size
        insertAll(offset + length, elements, n)
        // Returns true only for a non-empty collection; its size is read once and passed down the
        // chain.
        return n > 0
    }

    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        checkMutable()
        checkModCount()
        AbstractList.checkPositionIndex(index, length)
        val n = elements.size
        insertAll(offset + index, elements, n)
        return n > 0
    }

    override fun clear() {
        checkMutable()
        checkModCount()
        // The second argument acts as a count, because removeRangeInternal subtracts it from
        // length, so passing length empties the view.
        removeRangeInternal(offset, length)
    }

    override fun remove(element: E): Boolean {
        checkMutable()
        checkModCount()
        // indexOf gives a view index, which is what removeAt expects; only the first match is
        // removed.
        val index = indexOf(element)
        if (index >= 0) {
            removeAt(index)
        }
        return index >= 0
    }

    override fun removeAt(index: Int): E {
        checkMutable()
        checkModCount()
        AbstractList.checkElementIndex(index, length)
        return removeInternal(offset + index)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        checkMutable()
        checkModCount()
        return batchRemove(offset, length, elements, false) > 0
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        checkMutable()
        checkModCount()
        return batchRemove(offset, length, elements, true) > 0
    }
    override operator fun set(index: Int, element: E): E {
        checkMutable()
        checkModCount()
        AbstractList.checkElementIndex(index, length)
        // Replacing an element leaves every modCount unchanged, so it makes no view's check fail.
        val old = backing[offset + index]
        backing[offset + index] = element
        @Suppress("UNCHECKED_CAST")
        return old as E
    }
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<E> {
        AbstractList.checkRangeIndexes(fromIndex, toIndex, length)
        // Offsets add up: a view at offset 2 calling subList(1, 3) yields a view starting at
        // backing index 3 with length 2, whose changes pass through this view.
        return BuilderSubList(backing, offset + fromIndex, toIndex - fromIndex, this, root)
    }

    @Suppress("UNCHECKED_CAST")
    override fun toArray(): Array<Any?> {
        checkModCount()
        return backing.copyOfRange(offset, offset + length) as Array<Any?>
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> toArray(array: Array<T>): Array<T> {
        checkModCount()
        // A too-small array is replaced by a new one of the same runtime type holding exactly
        // length elements. Otherwise the elements are copied to the front and
        // terminateCollectionToArray receives the length.
        return if (array.size < length) {
            Arrays.copyOfRange(backing, offset, offset + length, array.javaClass)
        } else {
            backing.copyInto(array as Array<Any?>, 0, offset, offset + length)
            terminateCollectionToArray(length, array)
            array
        }
    }

    override fun equals(other: Any?): Boolean {
        checkModCount()
        // Any List with the same elements in the same order counts as equal, whatever its class.
        return other === this || other is List<*> && backing.subarrayContentEquals(offset, length, other)
    }

    override fun hashCode(): Int {
        checkModCount()
        fun legacyHashCode(): Int {
            var hashCode = 1
            for (index in 0 until length) {
                // Uses the List.hashCode formula, with null hashing to 0: elements 1 and 2 give 31
                // * (31 * 1 + 1) + 2 = 994.
                hashCode = 31 * hashCode + backing[offset + index].hashCode()
            }
            return hashCode
        }
        return legacyHashCode()
    }

    override fun toString(): String {
        checkModCount()
        return backing.subarrayContentToString(offset, length, this)
    }

    /**
     * Bumps this view's counter and lets the parent or root insert. It then re-reads root.backing,
     * because the root may now hold a different array, and grows length. Each ancestor does the
     * same.
     */
    fun insert(index: Int, element: E) {
        modCount++
        if (parent != null) {
            parent.insert(index, element)
        } else {
            root.addAtInternal(index, element)
        }
        backing = root.backing
        length++
    }

    fun insertAll(index: Int, elements: Collection<E>, n: Int) {
        modCount++
        if (parent != null) {
            parent.insertAll(index, elements, n)
        } else {
            root.addAllInternal(index, elements, n)
        }
        backing = root.backing
        length += n
    }

    fun removeInternal(internalIndex: Int): E {
        modCount++
        val result = if (parent != null) {
            parent.removeInternal(internalIndex)
        } else {
            root.removeAtInternal(internalIndex)
        }
        length--
        return result
    }
    fun removeRangeInternal(internalFromIndex: Int, internalToIndex: Int) {
        // The counter moves only for a positive count, so clearing an empty view leaves iterators
        // usable.
        if (internalToIndex > 0) modCount++
        if (parent != null) {
            parent.removeRangeInternal(internalFromIndex, internalToIndex)
        } else {
            root.removeRangeInternal(internalFromIndex, internalToIndex)
        }
        length -= internalToIndex
    }
    fun batchRemove(internalFromIndex: Int, internalToIndex: Int, elements: Collection<E>, retain: Boolean): Int {
        val removed = if (parent != null) {
            parent.batchRemove(internalFromIndex, internalToIndex, elements, retain)
        } else {
            root.retainOrRemoveAllInternal(internalFromIndex, internalToIndex, elements, retain)
        }
        // retainAll passes true and removeAll false. The counter moves, and length shrinks, only
        // by the number the root actually removed.
        if (removed > 0) modCount++
        length -= removed
        return removed
    }
}
