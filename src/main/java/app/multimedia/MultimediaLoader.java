/*
 * Abstracts how a category's media files are loaded into a list.
 */
package app.multimedia;

import com.valtevel.brasarex.beans.Category;

import java.util.ArrayList;

public interface MultimediaLoader {

    ArrayList loadFiles(Category category);
}
