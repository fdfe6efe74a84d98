/*
 * Writes 2 under "arg_icon_select"; HomeFragment.onClick passes INSTANCE when no interstitial is
 * loaded for clHomeButtonIcon, giving the picker the same value as after the ad.
 */
package com.prilavex.backbutton.ui.home;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IconSelectNavTwoClick extends Lambda implements Function1 {
   public static final IconSelectNavTwoClick INSTANCE = new IconSelectNavTwoClick();

   IconSelectNavTwoClick() {
      super(1);
   }

   public final void invoke(Bundle bundle) {
      bundle.putInt("arg_icon_select", 2);
   }

   @Override
   public Object invoke(Object o) {
      invoke((Bundle) o);
      return Unit.INSTANCE;
   }
}
