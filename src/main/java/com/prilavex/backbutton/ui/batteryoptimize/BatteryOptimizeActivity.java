/*
 * Shows a screen built from ActivityBatteryOptimizeBinding. Its only wired control is ivClose,
 * which finishes the activity, and onPostBind adds nothing.
 */
package com.prilavex.backbutton.ui.batteryoptimize;

import android.view.View;

import base.BaseBindingActivity;
import databinding.ActivityBatteryOptimizeBinding;

public final class BatteryOptimizeActivity extends BaseBindingActivity<ActivityBatteryOptimizeBinding> {
   @Override
   public void onPostBind() {
   }

   @Override
   public void bindListeners() {
      this.getBinding().ivClose.setOnClickListener(view -> {
    closeActivity(this, view);
});
   }

   @Override
   public ActivityBatteryOptimizeBinding inflateBinding() {
      return ActivityBatteryOptimizeBinding.inflate(this.getLayoutInflater());
   }

   /**
    * The view argument is unused; the method only finishes the activity it is given.
    */
   private static final void closeActivity(BatteryOptimizeActivity activity, View view) {
      activity.finish();
   }
}
