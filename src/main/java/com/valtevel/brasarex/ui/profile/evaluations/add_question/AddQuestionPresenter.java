/*
 * Calls the question screen needs: a change check, a validated save, and the resulting question
 * with its new-or-edit flag.
 */
package com.valtevel.brasarex.ui.profile.evaluations.add_question;

import com.valtevel.brasarex.beans.BlockQuestion;

interface AddQuestionPresenter {

    boolean hasChanges();

    void save();

    BlockQuestion getQuestion();

    boolean isNewQuestion();
}
