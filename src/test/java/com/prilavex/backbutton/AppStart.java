/*
 * Walks the app's first start the way the system would present it: splash, overlay grant, consent
 * dialog, accessibility grant, battery dialog, then the main screen. Each grant is given by
 * changing the shadowed system settings after the app has sent its settings intent. The splash is
 * then relaunched from whatever activity it started next. launch resolves and fully sets up the
 * activity that an intent names, and save renders a view to a PNG under the screens folder.
 */
package com.prilavex.backbutton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.startup.InitializationProvider;

import com.prilavex.backbutton.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric as a user would: the launcher activity, the overlay and
 * accessibility grants as the system settings give them, then the main screen. Each screen it
 * reaches is saved under target/screens/. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * A relative path, so the folder is resolved against the directory the test runs in.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        // The overlay permission is withheld at first, so the splash opens on the overlay setup
        // step.
        ShadowSettings.setCanDrawOverlays(false);
        screens.mkdirs();

        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = (SplashActivity) launch(launcher);
        save(splash.getWindow().getDecorView(), "1-setup-overlay.png");

        splash.getBinding().btnSetupOverlay.performClick();
        // The intent for the system settings screen is taken off the queue and discarded; the
        // grant is then simulated by the shadow setting below.
        shadowOf(splash).getNextStartedActivity();
        ShadowSettings.setCanDrawOverlays(true);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // After the grant the splash starts itself again, and this relaunch of that intent moves
        // the flow on to the accessibility step.
        splash = (SplashActivity) launch(shadowOf(splash).getNextStartedActivity());
        save(splash.getWindow().getDecorView(), "2-setup-accessibility.png");
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        save(consent.getWindow().getDecorView(), "3-consent.png");

        // Accepting the consent dialog must come before the accessibility button is used.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        splash.getBinding().btnSetupAccessibilityPermission.performClick();
        shadowOf(splash).getNextStartedActivity();
        // The value takes the package/class form that the system setting uses, naming the app's
        // Services class as enabled.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                context.getPackageName() + "/com.prilavex.backbutton.service.Services");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        Dialog battery = ShadowDialog.getLatestDialog();
        save(battery.getWindow().getDecorView(), "4-battery-optimization.png");
        // The battery dialog is dismissed and the looper idled before the main screen is captured.
        battery.dismiss();
        ShadowLooper.idleMainLooper();
        save(main.getWindow().getDecorView(), "5-main-settings.png");
        System.out.println("Reached " + main.getClass().getSimpleName() + "; screens in " + screens.getAbsolutePath());
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        // Fails with ClassNotFoundException if the component's class is absent, and with
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // view has a size when it is saved.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void save(View view, String name) throws IOException {
        // The bitmap matches the laid-out view; a view with zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
