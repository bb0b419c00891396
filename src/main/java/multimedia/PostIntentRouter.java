/*
 * Maps a post type string to a prebuilt Intent for the screen that shows that type, falling back
 * to the type 0 detail screen.
 */
package multimedia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.ui.survey.SurveyActivity;
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;

import java.util.HashMap;

/**
 * Se utiliza para crear el Intent que utilizaremos para abrir el detalle de un elemento
 * dependiendo de su tipo.
 */
public class PostIntentRouter {

    protected HashMap intentMap;

    public PostIntentRouter(final Context src) {

        intentMap = new HashMap();

        // Types 0 and 1 share the post detail screen, and types 3 and 4 share the wall screen.
        intentMap.put(0, new Intent(src, DetailPostActivity.class));
        intentMap.put(1, new Intent(src, DetailPostActivity.class));
        intentMap.put(2, new Intent(src, SurveyActivity.class));
        intentMap.put(3, new Intent(src, WallActivity.class));
        intentMap.put(4, new Intent(src, WallActivity.class));
    }

    public Intent getIntent(final String post_type) {

        String type = post_type;

        // A null or empty type is treated as type 0.
        if (TextUtils.isEmpty(type)) {
            type = String.valueOf(0);
        }

        // A non-numeric type makes parseInt throw. An unmapped number such as "7" yields null and
        // falls back below.
        Intent intent = (Intent) intentMap.get(Integer.parseInt(type));

        if (intent == null) {
            intent = (Intent) intentMap.get(0);
        }

        return intent;
    }
}
