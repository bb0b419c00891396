package clientcode

/**
 * The company API address of the client code the user signed in with; null when none is stored.
 */
interface GetClientCodeApiUseCase {
    suspend operator fun invoke(): String?
}
