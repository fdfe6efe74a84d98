/*
 * Single-method contract the generated component implements to inject an IconsFragment.
 */
package app.icons;

import com.prilavex.backbutton.ui.icons.IconsFragment;

public interface IconsFragmentInjector {
    void inject(IconsFragment iconsFragment);
}
