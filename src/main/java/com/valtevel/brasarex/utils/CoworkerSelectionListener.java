package com.valtevel.brasarex.utils;

import com.valtevel.brasarex.beans.Coworker;

/**
 * <p>A listener to dispatch an event back to activity.</p>
 */
public interface CoworkerSelectionListener {
    /**
     * HashTagHelper treats index as the '@' position and inserts the name after it.
     */
    void onCoworkerSelected(final Coworker coworker, int index);
}
