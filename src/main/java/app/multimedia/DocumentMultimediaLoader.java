/*
 * Loads a category's media files from locally stored response text. It looks up the logged-in
 * user, reads the stored string keyed by category id, user id and external id, parses it into
 * documents, and turns each non-folder document into a MultimediaFile that prefers the secure URL.
 * A missing login or a parse failure yields an empty list instead of an exception.
 */
package app.multimedia;

import android.content.Context;
import android.text.TextUtils;

import app.cache4.DbHelper;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class DocumentMultimediaLoader implements MultimediaLoader {
    private final Context context;
    private final DbHelper dataSource;

    public DocumentMultimediaLoader(Context context) {
        this.context = context;
        dataSource = DbHelper.getInstance(context);
    }

    /**
     * Folders are skipped, so the result can be shorter than the input; an empty input gives an
     * empty list.
     */
    private ArrayList<MultimediaFile> toMultimediaFiles(ArrayList<Document> documents) {
        ArrayList<MultimediaFile> multimediaFiles = new ArrayList<>();
        for (Document document : documents) {
            if (document.isFolder()) {
                continue;
            }
            boolean hasSecureUrl = hasSecureUrl(document);
            String url = hasSecureUrl ? document.getUrlSecure() : document.getUrl();
            multimediaFiles.add(new MultimediaFile(url, document.getType(), document, true));
        }
        return multimediaFiles;
    }

    /**
     * Null and empty secure URLs both count as absent, so the plain URL is used for them.
     */
    private boolean hasSecureUrl(Document document) {
        return !TextUtils.isEmpty(document.getUrlSecure());
    }

    @Override
    public ArrayList loadFiles(Category category) {
        ArrayList imageUrls = new ArrayList<>();
        // Without a logged-in user there is no user id for the lookup key, so the empty list is
        // returned.
        ResponseLogin users = getLogin();
        if (users == null) {
            return imageUrls;
        }
        String userId = users.getId();
        String categoryId = category.getId();
        String externalId = category.getExternalId();
        String response = dataSource.getPrefixedValue(categoryId, userId, externalId);
        // A HappyException from parsing leaves imageUrls as the empty list created above.
        try {
            ArrayList<Document> arrayDocuments = JsonResponseParser.parseDalraVo(response).getDocuments();
            ArrayList<MultimediaFile> files = toMultimediaFiles(arrayDocuments);
            imageUrls = files;
        } catch (HappyException ignored) {
        }
        return imageUrls;
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }
}
