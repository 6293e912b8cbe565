/*
 * Abstract DescriptorKind branch that ObjectKind extends, adding nothing itself.
 */
package schema;

import app.network2.DescriptorKind;

public abstract class ObjectKindBase extends DescriptorKind {
}
