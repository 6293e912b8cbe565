/*
 * Declares twelve extension descriptors and registers them all with an ExtensionRegistry. Each is
 * built once during class initialization from descriptor arguments, a field number, a FieldType
 * and a value class. registerAll then adds every one, so a registry passed through it knows them
 * all. Field numbers fall in the range 150–153, and all but intExtension and typeAnnotation hold
 * MessageDescriptor values.
 */
package app.extensions;

import app.descriptor.ClassDescriptor;
import app.descriptor.ConstructorDescriptor;
import app.descriptor.EnumEntryDescriptor;
import app.descriptor.FunctionDescriptor;
import app.descriptor.MemberDescriptor;
import app.descriptor.MessageDescriptor;
import app.descriptor.PackageDescriptor;
import app.descriptor.PropertyDescriptor;
import app.descriptor.TypeDescriptor;
import app.descriptor.TypeParameterDescriptor;
import app.descriptor.ValueParameterDescriptor;

import app.lite.Extension;
import app.lite.ExtensionFactory;
import app.lite.ExtensionRegistry;
import app.lite.FieldType;

public abstract class ExtensionRegistrar {
    /**
     * This is the only non-message extension: an INT32 field numbered 151 whose values are
     * Integer, created with a default of 0.
     */
    public static final Extension intExtension = ExtensionFactory.createWithDefault(
            PackageDescriptor.o,
            0,
            null,
            151,
            FieldType.INT32,
            Integer.class
    );

    public static final Extension classAnnotation = ExtensionFactory.create(
            ClassDescriptor.O,
            MessageDescriptor.k,
            150,
            FieldType.MESSAGE,
            MessageDescriptor.class
    );

    public static final Extension memberAnnotation = ExtensionFactory.create(
            MemberDescriptor.n,
            MessageDescriptor.k,
            150,
            FieldType.MESSAGE,
            MessageDescriptor.class
    );

    public static final Extension functionAnnotation = ExtensionFactory.create(
            FunctionDescriptor.z,
            MessageDescriptor.k,
            150,
            FieldType.MESSAGE,
            MessageDescriptor.class
    );

    /**
     * propertyAnnotation, enumEntryAnnotation, extendedPropertyAnnotation and typeAnnotation all
     * take TypeDescriptor.z first and keep distinct field numbers 150, 152, 153 and 151. Any
     * further extension sharing that first argument should use a number none of them uses.
     */
    public static final Extension propertyAnnotation = ExtensionFactory.create(
            TypeDescriptor.z,
            MessageDescriptor.k,
            150,
            FieldType.MESSAGE,
            MessageDescriptor.class
    );

    public static final Extension enumEntryAnnotation = ExtensionFactory.create(
            TypeDescriptor.z,
            MessageDescriptor.k,
            152,
            FieldType.MESSAGE,
            MessageDescriptor.class
    );

    public static final Extension extendedPropertyAnnotation = ExtensionFactory.create(
            TypeDescriptor.z,
            MessageDescriptor.k,
            153,
            FieldType.MESSAGE,
            MessageDescriptor.class
    );

    /**
     * Unlike the other message extensions, this one holds EnumEntryDescriptor values and passes
     * EnumEntryDescriptor.t in both default positions.
     */
    public static final Extension typeAnnotation = ExtensionFactory.createWithDefault(
            TypeDescriptor.z,
            EnumEntryDescriptor.t,
            EnumEntryDescriptor.t,
            151,
            FieldType.MESSAGE,
            EnumEntryDescriptor.class
    );

    public static final Extension valueParameterAnnotation = ExtensionFactory.create(
            ValueParameterDescriptor.k,
            MessageDescriptor.k,
            150,
            FieldType.MESSAGE,
            MessageDescriptor.class
    );

    /**
     * This extension is built on PropertyDescriptor.p, packageAnnotation on
     * TypeParameterDescriptor.q and propertyAnnotation on TypeDescriptor.z. Read the first
     * argument, not the field name, to see which descriptor each one uses.
     */
    public static final Extension typeParameterAnnotation = ExtensionFactory.create(
            PropertyDescriptor.p,
            MessageDescriptor.k,
            150,
            FieldType.MESSAGE,
            MessageDescriptor.class
    );

    public static final Extension constructorAnnotation = ExtensionFactory.create(
            ConstructorDescriptor.x,
            MessageDescriptor.k,
            150,
            FieldType.MESSAGE,
            MessageDescriptor.class
    );

    public static final Extension packageAnnotation = ExtensionFactory.create(
            TypeParameterDescriptor.q,
            MessageDescriptor.k,
            150,
            FieldType.MESSAGE,
            MessageDescriptor.class
    );

    /**
     * Adds each of the twelve extensions once. An extension declared above but not added here
     * stays unknown to the registry, so any new extension needs a line here too.
     */
    public static void registerAll(ExtensionRegistry registry) {
        registry.add(intExtension);
        registry.add(classAnnotation);
        registry.add(memberAnnotation);
        registry.add(functionAnnotation);
        registry.add(propertyAnnotation);
        registry.add(enumEntryAnnotation);
        registry.add(extendedPropertyAnnotation);
        registry.add(typeAnnotation);
        registry.add(valueParameterAnnotation);
        registry.add(typeParameterAnnotation);
        registry.add(constructorAnnotation);
        registry.add(packageAnnotation);
    }
}
