package document;

/**
 * The screen that shows a DocumentView: told when its document is tapped (with the document's
 * address) so that it opens it, or that the view has no document to open.
 */
public interface DocumentListener {

    void onBack(String documentUrl);

    void onEmpty();
}
