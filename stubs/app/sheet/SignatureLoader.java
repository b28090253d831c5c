package app.sheet;

/**
 * STAND-IN for the digital-signature reader, which is not in the library's sources. The real one
 * reads the signature parts of the package into the document's signature collection; this one
 * finds none.
 */
public class SignatureLoader {
    public final Document document;

    public SignatureLoader(Document document) {
        this.document = document;
    }

    public void load(PackageRoot root) {
    }

    public void finish() {
    }
}
