/*
 * Pairs a class descriptor and an optional DescriptorContext with the receiver type and original
 * that are handed to ReceiverContext. getContext returns that context unchanged, which may be
 * null.
 */
package descriptor.context

import contexts.DescriptorContext
import descriptors.ClassDescriptor
import types.KotlinType

class ClassContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    private val context: DescriptorContext?,
    original: TypedDescriptor?
) : ReceiverContext(receiverType, original), ContextProvider {

    override fun getContext(): DescriptorContext? {
        return context
    }

    override fun toString(): String {
        // Prints the inherited type before the class descriptor.
        return "$type: Ctx { $classDescriptor }"
    }

}
