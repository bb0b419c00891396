/*
 * Callbacks a document list raises: an item tap with its position, a menu click with its view,
 * share, delete, and a category tap with its position.
 */
package app.audio.list;

import android.view.View;

import app.audio.list.model.AudioItem;

import com.valtevel.brasarex.beans.Document;

public interface DocumentActions {
    void onItemClick(Document document, int position);
    void onItemMenuClick(Document document, View view);
    void onItemShare(Document document);
    void onItemDelete(Document document);
    void onCategoryClick(AudioItem audioItem, int position);
}
