/*
 * Navigation callback that writes 2 under "arg_icon_select" into the Bundle it receives;
 * HomeFragment.onAdFinished passes INSTANCE after the interstitial shown with code 2.
 */
package com.prilavex.backbutton.ui.home;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IconSelectNavTwo extends Lambda implements Function1 {
   public static final IconSelectNavTwo INSTANCE = new IconSelectNavTwo();

   IconSelectNavTwo() {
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
