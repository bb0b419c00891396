/*
 * Turns a URL into routing data and then into a screen or an external app launch. The two-string
 * constructors split the URL path and match segments against keywords mapped to numeric type
 * codes. The segments after a keyword become id and subId, or the category id, and shared-content
 * query parameters are read as well. The three-string constructor instead fills a URL template for
 * a type and id. redirection(Activity) then walks fixed cases in order: typed links go to
 * NotificationSender, and the rest open in-app screens, store or browser intents, or a webview.
 */
package com.valtevel.brasarex.beans;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.brasarex.ui.share.ShareActivity;
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.brasarex.ui.wall.wiki.grouper_ywiki.GrouperYWikiActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.notification.NotificationData;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import handlers.NotificationSender;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class UniversalLink {

    /**
     * Path keywords come in two spellings, and both of a pair map to the same type code in
     * createMapByNotificationType.
     */
    private static final String PROFILE = "perfil";
    private static final String CATEGORY = "categoria";
    private static final String GROUP = "grupo";
    private static final String SURVEY = "encuesta";
    private static final String INCIDENCES = "incidences";
    private static final String NEW_INCIDENCE = "newincidence";
    private static final String AWARDS = "awards";

    public static final String PROFILE_2 = "profile";
    private static final String CATEGORY_2 = "category";
    public static final String GROUP_2 = "group";
    public static final String SURVEY_2 = "survey";
    public static final String EVENT = "event";
    public static final String POST = "post";
    public static final String PUBLIC = "public";
    public static final String DOCUMENT = "document";
    public static final String MEETING_ROOM = "meetingroom";
    public static final String WIKI = "wiki";
    public static final String RECORD = "record";
    public static final String SHARED_CONTENT = "sharedContent";
    public static final String SHARED_CONTENT_TEXT = "text";

    /**
     * Holds the input URL unchanged (empty for the three-string constructor); redirection tests
     * this value, not the stripped path.
     */
    private String mUniversalUrl;
    private UniversalLinkData data;

    /**
     * Set to true only by prepareUrl, when the URL's host is one of the two hosts isUrlApp
     * accepts; the three-string constructor leaves it false.
     */
    private boolean urlApp = false;
    private String mBaseUrl;

    final String publicPostBaseUrl = "https://tenant.workplace.example/public/";

    public UniversalLink(String baseUrl, String universalUrl) {
        prepareUrl(baseUrl, universalUrl, false);
    }

    /**
     * A fresh map per parse; each value is the string form of a type code later passed to
     * NotificationSender. PUBLIC maps to "", so a public link keeps an empty type and redirection
     * takes its untyped branch instead of sending.
     */
    private HashMap<String, String> createMapByNotificationType() {
        HashMap<String, String> typeMap = new HashMap<>();
        typeMap.put(GROUP, String.valueOf(7));
        typeMap.put(GROUP_2, String.valueOf(7));
        typeMap.put(CATEGORY, String.valueOf(7));
        typeMap.put(CATEGORY_2, String.valueOf(7));
        typeMap.put(PROFILE, String.valueOf(3));
        typeMap.put(PROFILE_2, String.valueOf(3));
        typeMap.put(POST, String.valueOf(1));
        typeMap.put(PUBLIC, "");
        typeMap.put(SURVEY, String.valueOf(2));
        typeMap.put(SURVEY_2, String.valueOf(2));
        typeMap.put(EVENT, String.valueOf(8));
        typeMap.put(DOCUMENT, String.valueOf(17));
        typeMap.put(INCIDENCES, String.valueOf(-8));
        typeMap.put(NEW_INCIDENCE, String.valueOf(-9));
        typeMap.put(AWARDS, String.valueOf(19));
        typeMap.put(MEETING_ROOM, String.valueOf(21));
        typeMap.put(WIKI, String.valueOf(24));
        typeMap.put(RECORD, String.valueOf(25));
        typeMap.put(SHARED_CONTENT, String.valueOf(-1));

        return typeMap;
    }

    /**
     * Templates in which "XXX" marks the id; only seven types have one, so any other type gives a
     * null generated URL.
     */
    private HashMap<String, String> createMapByUrlType(String baseUrl) {
        HashMap<String, String> typeMap = new HashMap<>();
        typeMap.put(GROUP_2, baseUrl + "/group/XXX");
        typeMap.put(POST, baseUrl + "/post/XXX");
        typeMap.put(EVENT, baseUrl + "/event/XXX");
        typeMap.put(PROFILE_2, baseUrl + "/profile/XXX");
        typeMap.put(SURVEY_2, baseUrl + "/survey/XXX");
        typeMap.put(DOCUMENT, baseUrl + "/document/XXX");
        typeMap.put(MEETING_ROOM, baseUrl + "/meetingroom/XXX");

        return typeMap;
    }

    public UniversalLink(String baseUrl, String universalUrl, boolean hasHost) {
        prepareUrl(baseUrl, universalUrl, hasHost);
    }

    private void prepareUrl(String baseUrl, String universalUrl, boolean hasHost) {
        mUniversalUrl = universalUrl;
        mBaseUrl = baseUrl;
        // String.replace removes every occurrence of the base, not only a leading one. Example:
        // with base "B" and URL "B/post/42/7", "/post/42/7" remains and splits into "", "post",
        // "42", "7".
        universalUrl = universalUrl.replace(baseUrl, "");

        String[] splitted = universalUrl.split("/");
        HashMap<String, String> typeMap = createMapByNotificationType();

        String categoryId = String.valueOf(-1);
        String id = "", subId = "", type = "";
        String sharedContent = "";
        String text = "";

        Uri uri = Uri.parse(mUniversalUrl);

        // Segments are read only for URLs on the app hosts; any other URL keeps an empty type and
        // id, which sends redirection to its untyped branches.
        if (isUrlApp(uri)) {
            urlApp = true;

            // There is no break, so a later keyword segment overwrites the type and id set by an
            // earlier one. Continuing the example, "post" sets type to the post code, id to "42"
            // and subId to "7".
            for (int i = 0; i < splitted.length; i++) {
                String element = splitted[i];

                if (typeMap.containsKey(element)) {
                    type = typeMap.get(element);

                    // A keyword in the last segment sets type but leaves id, subId and categoryId
                    // at their defaults.
                    if (splitted.length > (i + 1)) {
                        // For the category keywords, the next segment becomes categoryId and id is
                        // left as it was; "/categoria/5" gives categoryId "5", an empty id and the
                        // same type code as the group keywords.
                        if (!CATEGORY.equals(element) && !CATEGORY_2.equals(element)) {
                            id = splitted[i + 1];
                            if (splitted.length > (i + 2)) {
                                subId = splitted[i + 2];
                            }
                        } else {
                            categoryId = splitted[i + 1];
                        }
                    }
                }
            }
        }

        // Query parameters are read for every URL, not only app ones. Uri.getQueryParameterNames
        // throws UnsupportedOperationException for non-hierarchical URIs such as mailto:, and the
        // catch then leaves sharedContent and text empty.
        try {
            if (uri.getQueryParameterNames().contains(SHARED_CONTENT)) {
                sharedContent = uri.getQueryParameter(SHARED_CONTENT);
                text = uri.getQueryParameter(SHARED_CONTENT_TEXT);
            }
        } catch (Exception ignored) {
        }

        this.data = new UniversalLinkData(id, subId, categoryId, type, "", sharedContent, text);
    }

    /**
     * Builds a URL from a type and id instead of parsing one; only generatedUrl carries data,
     * while id, type and the shared fields stay empty and categoryId is "-1".
     */
    public UniversalLink(String baseUrl, String type, String id) {
        mUniversalUrl = "";
        mBaseUrl = baseUrl;

        HashMap<String, String> typeMap = createMapByUrlType(baseUrl);

        String url = typeMap.get(type);
        if (url != null) {
            // Example: type "post" with id "42" yields baseUrl + "/post/42".
            url = url.replace("XXX", id);
        }

        this.data = new UniversalLinkData("", "", String.valueOf(-1), "", url, "", "");
    }


    // region getters
    public String getCategoryid() {
        return this.data.getCategoryid();
    }

    public String getId() {
        return this.data.getId();
    }

    public String getType() {
        return this.data.getType();
    }

    public String getGeneratedUrl() {
        return this.data.getGeneratedUrl();
    }
    // endregion

    private boolean isBaseUrl() {
        // For a parseable URL, the answer depends only on whether its host matches the first app
        // host; for a malformed one, it falls back to plain string equality with the base URL.
        boolean result;
        try {
            final URL url = new URL(mUniversalUrl);
            result = isHostApp("tenant.workplace.example", url.getHost());
        } catch (MalformedURLException e) {
            result = mUniversalUrl.equals(mBaseUrl);
        }
        return result;
    }

    private static boolean isHostApp(String main, String host) {
        if (host != null) {
            host = host.replace("www.", "");
            return main.equals(host);
        }

        return false;
    }

    public static boolean isUrlApp(Uri uri) {
        return isHostApp("tenant.workplace.example", uri.getHost())
                || isHostApp("web.workplace.example", uri.getHost());
    }

    public void redirection(Activity activity) {
        // Checks run in a fixed order, and the local close flag skips later ones once a screen has
        // been started; anything still unhandled reaches the fallback at the end.
        boolean close = false;
        ResponseLogin login = ResponseLogin.getInstance(activity);

        // Case Ywiki
        if ((urlApp && mUniversalUrl.contains("tenant.workplace.example/ywiki"))
                || (mUniversalUrl.contains("workplace.example/ywiki"))) {
            Intent intent = new Intent(activity, GrouperYWikiActivity.class);
            activity.startActivity(intent);

            close = true;
        }


        // Without a stored login, this whole block is skipped and only the fallback runs.
        if (!close && this.data != null && login != null) {
            if (!TextUtils.isEmpty(this.data.getType())) {
                NotificationSender sender = new NotificationSender(activity, null, false);

                // "19" is the code createMapByNotificationType gives the awards keyword. Such
                // links need convertibles enabled in the login config; otherwise an error dialog
                // shows and the method returns before the fallback.
                if (String.valueOf(19).equals(this.data.getType())) {
                    if (!login.getConfig().isConvertiblesEnabled()) {
                        DialogHelper.showMessage((BaseActivity) activity, SessionStore.getText("ERROR"), SessionStore.getText("AWARDS_NOT_AVAILABLE"));
                        return;
                    } else {
                        // Copies the id into subId, so for this type the sender receives the id in
                        // both positions.
                        this.data.setSubId(this.data.getId());
                    }
                }

                // Type, id, subId and category id come from the parsed path; the company id comes
                // from the current login.
                sender.send(new NotificationData(this.data.getId(),
                        this.data.getType(),
                        login.getCompany().getId(),
                        this.data.getCategoryid(),
                        this.data.getSubId()));

                close = true;
            } else if (this.urlApp) {
                // An app URL with no type is routed by a public-post prefix or by a sharedContent
                // query parameter; a match opens the matching in-app screen.
                if (mUniversalUrl.startsWith(publicPostBaseUrl)) {
                    Intent intent = new Intent(activity, DetailPostActivity.class);
                    intent.putExtra("ispublic", true);
                    intent.putExtra("postId", this.data.getId());
                    intent.putExtra("catName", CommonUtils.getTypeTitle(false, 5));
                    activity.startActivity(intent);

                    close = true;
                } else if (!TextUtils.isEmpty(this.data.getSharedContent())) {
                    Intent shareIntent = new Intent(activity, ShareActivity.class);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra("share_type", SHARED_CONTENT);
                    shareIntent.putExtra("share_open_destination", true);
                    shareIntent.putExtra("shared_url", this.data.getSharedContent());
                    shareIntent.putExtra(Intent.EXTRA_TEXT, this.data.getText());
                    activity.startActivity(shareIntent);

                    close = true;
                }
            } else if (mUniversalUrl.contains("market://details?id=")) {
                // Everything after the market prefix is taken as the package name. The store app
                // opens, and the store's web page is used when no activity handles the market
                // scheme.
                String appPackageName = mUniversalUrl.replace("market://details?id=", "");
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                close = true;
            } else if (mUniversalUrl.contains("mailto:") || mUniversalUrl.contains("spotify.com")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUniversalUrl));
                activity.startActivity(browserIntent);
            } else if (!isBaseUrl()) {
                // A URL whose host is not the first app host (or, if malformed, that does not
                // equal the base) opens in the in-app webview.
                Intent intent = new Intent(activity, ExternalContentWebviewActivity.class);
                intent.putExtra("key_url", mUniversalUrl);
                activity.startActivity(intent);

                close = true;
            }
        }

        if (!close) {
            // Non-app URLs go to whatever external activity handles ACTION_VIEW, and a missing
            // handler is ignored; app URLs open in the webview only when they have a non-empty
            // path.
            if (!urlApp) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mUniversalUrl));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            } else {
                Uri uri = Uri.parse(mUniversalUrl);
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    Intent intent = new Intent(activity, ExternalContentWebviewActivity.class);
                    intent.putExtra("key_url", mUniversalUrl);
                    activity.startActivity(intent);
                }
            }
        }
    }

    public void processPublicWall(Activity activity, String id) {
        // Opens the post detail screen for the given id without the ispublic extra that
        // redirection adds for public URLs.
        Intent intent = new Intent(activity, DetailPostActivity.class);
        intent.putExtra("postId", id);
        intent.putExtra("catName", CommonUtils.getTypeTitle(false, 5));
        activity.startActivity(intent);
    }

    /**
     * Holds the parsed values of one link; subId is the only non-final field, and redirection
     * changes it for the awards code.
     */
    public static class UniversalLinkData {
        private final String id;
        private String subId;
        private final String categoryid;
        private final String type;
        private final String generatedUrl;
        private final String sharedContent;
        private final String text;

        public UniversalLinkData(String id, String subId, String categoryid, String type, String generatedUrl, String sharedContent, String text) {
            this.id = id;
            this.subId = subId;
            this.categoryid = categoryid;
            this.type = type;
            this.generatedUrl = generatedUrl;
            this.sharedContent = sharedContent;
            this.text = text;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getGeneratedUrl() {
            return generatedUrl;
        }

        public String getSharedContent() {
            return sharedContent;
        }

        public String getSubId() {
            return subId;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }

        public String getText() {
            return text;
        }
    }
}
