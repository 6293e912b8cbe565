/*
 * Element whose annotations can be listed or looked up by qualified name.
 */
package metadata;

import descriptors.AnnotationDescriptor;

import java.util.Collection;

import names.QualifiedName;

public interface AnnotatedDeclaration extends Element {

    public AnnotationDescriptor findAnnotation(QualifiedName name);

    public Collection getAnnotations();

}
