/*
 * Element that exposes its declared type parameters as a list.
 */
package metadata;

import java.util.ArrayList;

public interface TypeParameterOwner extends Element {
public ArrayList getTypeParameters();
}
