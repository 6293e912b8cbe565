/*
 * Exposes a declaration's Java annotations as descriptors, converting each one lazily through
 * JavaAnnotationMapper and remembering the result per JavaAnnotation. Lookup by name falls back to
 * the mapper. Emptiness and iteration also include the mapped ADDED_ANNOTATION, so the view can be
 * non-empty when the owner has no annotations of its own.
 */
package peldanix

import metadata.AnnotatedDeclaration
import annotations.AnnotationDescriptor
import annotations.Annotations
import com.google.firebase.messaging.w_2
import javamodel.JavaAnnotation
import jvmnames.AnnotationNames
import lazy.annotations.JavaAnnotationMapper
import names.FqName

public class LazyJavaAnnotations(
    private val c: w_2,
    private val annotationOwner: AnnotatedDeclaration,
    private val addNullable: Boolean
) : Annotations {
    /**
     * Values may be null, because the mapper can return null for an annotation; iterator later
     * drops those nulls.
     */
    private val lazyAnnotations = (c.f_2 as LazyJavaComponents).storageManager
        .createMemoizedFunctionWithNullableValues { javaAnnotation: JavaAnnotation ->
            JavaAnnotationMapper.mapOrResolve(javaAnnotation, c, addNullable)
        }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        val javaAnnotation = annotationOwner.findAnnotation(fqName)
        // A direct annotation on the owner wins; the mapper's lookup for fqName runs only when
        // there is none, or when it maps to null.
        return javaAnnotation?.let { lazyAnnotations.invoke(it) } ?: JavaAnnotationMapper.findMappedAnnotation(fqName, annotationOwner, c)
    }

    /**
     * Checks the owner's own annotations and the mapped ADDED_ANNOTATION that iterator() also yields.
     */
    override fun isEmpty(): Boolean = annotationOwner.getAnnotations().isEmpty() &&
        JavaAnnotationMapper.findMappedAnnotation(AnnotationNames.ADDED_ANNOTATION, annotationOwner, c) == null

    override fun iterator(): Iterator<AnnotationDescriptor> {
        val mapped = JavaAnnotationMapper.findMappedAnnotation(AnnotationNames.ADDED_ANNOTATION, annotationOwner, c)

        // Owner annotations come first, then the mapped one; conversion happens only as the
        // iterator advances.
        return sequenceOf(
            annotationOwner.getAnnotations()
                .asSequence()
                .map(lazyAnnotations),
            sequenceOf(mapped)
        )
            .flatten()
            .filterNotNull()
            .iterator()
    }
}
