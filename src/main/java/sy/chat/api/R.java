package sy.chat.api;

public final class R {
    private R() {
    }
}
