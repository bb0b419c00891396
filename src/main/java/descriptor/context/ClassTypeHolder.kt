/*
 * Wraps a class descriptor as a typed holder. Its type is the descriptor's default type, fetched
 * again on each read rather than stored. Equality and hashing use only the descriptor, so holders
 * with different originals still compare equal.
 */
package descriptor.context

import descriptors.ClassDescriptor
import types.SimpleType

open class ClassTypeHolder(
    private val classDescriptor: ClassDescriptor,
    original: ClassTypeHolder?
) : TypedDescriptor, DescriptorHolder {
    // Without an explicit original, the holder is its own original.
    private val original: ClassTypeHolder = original ?: this
    private val typeDescriptor: ClassDescriptor = classDescriptor
    override val type: SimpleType
        get() {
            return classDescriptor.getDefaultType()
        }

    override fun equals(other: Any?): Boolean {
        // A null other or one that is not a ClassTypeHolder yields a null descriptor here, and
        // that never equals the non-null classDescriptor.
        return classDescriptor == ((other as? ClassTypeHolder)?.classDescriptor)
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    final override fun getClassDescriptor(): ClassDescriptor {
        return classDescriptor
    }

    override fun toString(): String {
        return "Class{$type}"
    }
}
