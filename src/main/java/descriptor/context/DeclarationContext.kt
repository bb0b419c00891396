/*
 * Pairs a declaration descriptor and an optional DescriptorContext with the receiver type and
 * original that are passed to ReceiverContext. Both stored values are returned unchanged through
 * their getters.
 */
package descriptor.context

import contexts.DescriptorContext
import descriptors.DeclarationDescriptor
import types.KotlinType

class DeclarationContext(
    private val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    private val context: DescriptorContext?,
    original: TypedDescriptor?
) : ReceiverContext(receiverType, original), ContextProvider {

    override fun getContext(): DescriptorContext? {
        return this.context
    }

    fun getDeclarationDescriptor(): DeclarationDescriptor {
        return declarationDescriptor
    }

    override fun toString(): String {
        // Unlike ClassContext, this prints only the descriptor and leaves out the receiver type.
        return "Cxt { ${getDeclarationDescriptor()} }"
    }
}
