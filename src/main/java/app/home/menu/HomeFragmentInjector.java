/*
 * One-method contract the generated component must implement to inject a HomeFragment.
 */
package app.home.menu;

import com.prilavex.backbutton.ui.home.HomeFragment;

public interface HomeFragmentInjector {
    void inject(HomeFragment homeFragment);
}
