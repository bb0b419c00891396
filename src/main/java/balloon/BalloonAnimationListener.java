/*
 * Removes a balloon view from its container once its fly-away animation ends. Both the view and
 * the container are read from the BalloonLayoutListener that started the animation.
 */
package balloon;

import android.view.animation.Animation;

class BalloonAnimationListener implements Animation.AnimationListener {
                final BalloonLayoutListener owner;

                BalloonAnimationListener(BalloonLayoutListener owner) {
                    this.owner = owner;
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Detaching here, not earlier, lets the fill-after translation finish before
                    // the balloon leaves the layout.
                    owner.group.removeView(owner.view);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }
