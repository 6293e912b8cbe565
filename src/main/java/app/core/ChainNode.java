/*
 * Immutable singly linked node pairing a Marker with the next node.
 */
package app.core;

import tree.Marker;

public final class ChainNode {
    public final Marker value;
    public final ChainNode next;

    public ChainNode(Marker value, ChainNode next) {
        this.value = value;
        this.next = next;
    }
}
