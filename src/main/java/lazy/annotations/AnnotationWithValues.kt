/*
 * Descriptor fixed to the values annotation name, with arguments resolved lazily.
 */
package lazy.annotations

import builtins.AnnotationNames
import com.google.firebase.messaging.w_2
import components.ResolverComponents
import computations.DescriptorComputation
import delegation.getValue
import storage.LazyValue
import structure.AnnotationElement

class AnnotationWithValues(annotation: AnnotationElement, c: w_2) :
    AnnotationDescriptorImpl(c, annotation, AnnotationNames.valuesAnnotation) {
    /**
     * Replaces the base empty map with one computed on first read.
     */
    override val allValueArguments: Map<*, *> by LazyValue(
        (c.f_2 as ResolverComponents).storageManager,
        DescriptorComputation(this, 16),
        0
    )
}
