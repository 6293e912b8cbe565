/*
 * Descriptor for the target annotation whose argument map is computed lazily, not left empty.
 */
package lazy.annotations

import builtins.AnnotationNames
import com.google.firebase.messaging.w_2
import components.ResolverComponents
import computations.DescriptorComputation
import delegation.getValue
import storage.LazyValue
import structure.AnnotationElement

class AnnotationWithDefaults(annotation: AnnotationElement, c: w_2) :
    AnnotationDescriptorImpl(c, annotation, AnnotationNames.targetAnnotation) {

    /**
     * Built on first access through the storage manager, so repeated reads reuse one computation.
     */
    override val allValueArguments: Map<*, *> by LazyValue(
        (c.f_2 as ResolverComponents).storageManager,
        DescriptorComputation(this, 17),
        0
    )
}
