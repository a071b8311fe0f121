package wp;

/**
 * Tells apart the constructor that the generated protocol classes call for themselves.
 */
public final class AuthenticationInformBuilderMarker {
    private AuthenticationInformBuilderMarker() {
    }
}
