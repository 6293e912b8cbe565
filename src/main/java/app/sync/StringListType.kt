/*
 * Holds the generic type List<String> as a TypeHolder subclass.
 */
package app.sync

import reflect.TypeHolder

class StringListType : TypeHolder<List<String>>() {
}
