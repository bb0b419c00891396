package audioproviders;

import androidx.fragment.app.Fragment;

/**
 * Makes the mini audio player fragment that the main screen shows under its content (Koin binds
 * MiniAudioPlayerFragmentProviderDefault to it).
 */
public interface MiniAudioPlayerFragmentProvider {

    Fragment createFragment();
}
