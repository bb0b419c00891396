/*
 * Gives empty bodies for three drawer callbacks, so subclasses override only what they need.
 * onDrawerSlide is left abstract.
 */
package app.drawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public abstract class DrawerListenerAdapter implements DrawerLayout.DrawerListener {
   @Override
   public void onDrawerOpened(View view) {

   }

   @Override
   public void onDrawerClosed(View view) {

   }

   @Override
   public void onDrawerStateChanged(int newState) {

   }
}
