package schema;

import app.network2.DescriptorKind;

/**
 * Abstract DescriptorKind branch that PolymorphicKind extends, adding nothing itself.
 */
public abstract class PolymorphicKindBase extends DescriptorKind {
}
