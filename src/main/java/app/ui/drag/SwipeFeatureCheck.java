/*
 * Adds nothing to UserInfoAction; SwipeHintLayout calls isEnabled to choose its button.
 */
package app.ui.drag;

import features.UserInfoAction;

public class SwipeFeatureCheck extends UserInfoAction {

}
