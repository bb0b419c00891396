package screens;

import androidx.fragment.app.Fragment;

import app.home.HomeFragment;

/**
 * The fragments a screen can show before it has an area of its own: DEFAULT is the home wall.
 */
public enum FragmentScreens {
    DEFAULT;

    public Fragment create() {
        return new HomeFragment();
    }
}
