package app.sheet;

/**
 * STAND-IN for the encryption and signature handler, which is not in the library's sources. The
 * real one decrypts on load and encrypts on save; this one holds no keys, so its state is empty.
 */
public class SecurityHandler {
    public static class State {
        public boolean empty = true;
    }

    public State state = new State();

    public void removeSignatures(Document document) {
    }

    public void dispose() {
        state = null;
    }
}
