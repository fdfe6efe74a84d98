/*
 * Runs an accessibility service that floats a bar of back, home and recents buttons over other
 * apps and turns taps into global actions. onServiceConnected inflates the bar, wires its click
 * listeners and calls setupOverlay, which rebuilds the bar window from BarSettings on every call;
 * an "update" start intent runs it again. Accelerometer readings in onSensorChanged pick a target
 * orientation and briefly show an orientation button, and tapping that button attaches or updates
 * a second, zero-size window whose requested screen orientation is the target. The flags
 * overlayShown and orientationAdded record which windows are attached so that add and remove calls
 * stay paired. Most steps run inside runCatching, so an exception ends that block silently and
 * leaves the flags as they were at that point.
 */
package com.prilavex.backbutton.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
import android.view.WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
import android.view.WindowManager.LayoutParams.TYPE_PHONE
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.prilavex.backbutton.R
import dagger.hilt.android.AndroidEntryPoint
import com.mikepenz.iconics.IconicsDrawable
import javax.inject.Inject
import app.settings.BarSettings
import utils.Flags

@AndroidEntryPoint
class Services : HiltAccessibilityService(), SensorEventListener {
    /**
     * Supplies every bar setting that setupOverlay reads; it is lateinit, so a read before
     * injection throws, and runCatching then absorbs the error and no bar is shown.
     */
    @Inject
    lateinit var preference: BarSettings

    private var windowManager: WindowManager? = null
    private var rootLayout: LinearLayout? = null
    private var orientationLayout: LinearLayout? = null
    private var backButton: AppCompatImageButton? = null
    private var homeButton: AppCompatImageButton? = null
    private var recentButton: AppCompatImageButton? = null
    private var orientationButton: AppCompatImageButton? = null
    /**
     * Shared between both windows: setupOverlay stores the bar's params here, and
     * onOrientationClick overwrites them with the orientation window's params, so the field holds
     * whichever was built last.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Set once the views are inflated; onStartCommand re-runs setupOverlay only while this is
     * true, and onInterrupt clears it.
     */
    private var connected = false
    /**
     * True while rootLayout is attached to the window manager; removeViewImmediate is called only
     * when this is true and addView is followed by setting it, which keeps the two calls paired.
     */
    private var overlayShown = false
    /**
     * True while orientationLayout is attached; it decides between addView and updateViewLayout in
     * onOrientationClick and guards each removal.
     */
    private var orientationAdded = false
    private var hapticFeedback = false
    /**
     * Latches for onSensorChanged: each pose is handled once on entry and not again until the
     * other pose has been seen.
     */
    private var portraitDetected = false
    private var landscapeDetected = false
    /**
     * Orientation to apply on the next orientation click; it starts at 0, which is
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, until the sensor or setupOverlay sets it.
     */
    private var targetOrientation = 0
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var hideTimer: CountDownTimer? = null
    /**
     * Starts at 1, the value of ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; onOrientationClick
     * copies targetOrientation into it so that sensor changes can be compared with what was last
     * applied.
     */
    private var currentOrientation = 1
    override fun onServiceConnected() {
        kotlin.runCatching {
            // The sensor is registered before anything else; if this throws, runCatching skips the
            // rest of the block, so neither the views nor the overlay are set up.
            registerSensor()
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            val inflater: LayoutInflater? =
                getSystemService(LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            rootLayout = inflater?.inflate(R.layout.service_layout, null) as? LinearLayout

            // Set before the buttons are looked up, so a later failure in this block still leaves
            // connected true and allows "update" intents to retry setupOverlay.
            connected = true
            orientationButton =
                rootLayout?.findViewById(R.id.orientation) as AppCompatImageButton?
            backButton = rootLayout?.findViewById(R.id.back) as AppCompatImageButton?
            homeButton = rootLayout?.findViewById(R.id.home) as AppCompatImageButton?
            recentButton = rootLayout?.findViewById(R.id.recent) as AppCompatImageButton?
            orientationButton?.visibility = View.GONE

            orientationButton?.setOnClickListener { view ->
                onOrientationClick(this, inflater, view)
            }

            backButton?.setOnClickListener { view ->
                onBackClick(this, view)
            }

            homeButton?.setOnClickListener { view ->
                onHomeClick(this, view)
            }

            recentButton?.setOnClickListener { view ->
                onRecentsClick(this, view)
            }
            // Attaches the bar for the first time; onStartCommand later re-runs this same path to
            // apply changed settings.
            setupOverlay()
        }
        super.onServiceConnected()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        kotlin.runCatching {
            val action = intent.action
            if (action != null) {
                // The "update" action is the one the notification in startForegroundNotification
                // sends, so tapping that notification re-attaches the bar after a long-press hid
                // it.
                if (action == "update" && connected) {
                    setupOverlay()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Detaches both windows and clears connected, so "update" intents are ignored until
     * onServiceConnected runs again; the sensor stays registered.
     */
    override fun onInterrupt() {
        kotlin.runCatching {
            if (orientationAdded) {
                orientationAdded = false
                windowManager?.removeViewImmediate(orientationLayout)
            }
            if (overlayShown) {
                windowManager?.removeViewImmediate(rootLayout)
                overlayShown = false
                connected = false
            }
        }
    }

    /**
     * Same teardown as onInterrupt, plus unregistering the sensor listener that registerSensor
     * added.
     */
    override fun onDestroy() {
        kotlin.runCatching {
            if (orientationAdded) {
                Log.e("onDestroy", "onDestroy")
                orientationAdded = false
                windowManager?.removeViewImmediate(orientationLayout)
            }
            if (overlayShown) {
                windowManager?.removeViewImmediate(rootLayout)
                overlayShown = false
                connected = false
            }
            sensorManager?.unregisterListener(this)
        }
        super.onDestroy()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {

    }

    /**
     * Rebuilds the bar window from the current settings: it detaches the old window, reorders and
     * restyles the buttons, computes the size and gravity, attaches the window, and then applies
     * the enabled setting.
     */
    private fun setupOverlay() {
        kotlin.runCatching {
            // Adding a view that is already attached throws, so the old window is removed first
            // whenever setupOverlay runs again.
            if (overlayShown) {
                windowManager?.removeViewImmediate(rootLayout)
                overlayShown = false
            }

            if (preference.getOrientation() == 0)
                rootLayout?.orientation = LinearLayout.HORIZONTAL
            else rootLayout?.orientation = LinearLayout.VERTICAL
            hapticFeedback = preference.getVibration() == 1

            // A view may have only one parent, so all children are removed before being re-added;
            // a value of 1 gives orientation, back, home, recents, and any other value reverses
            // the last three.
            if (preference.getBackOnLeft() == 1) {
                rootLayout?.removeAllViews()
                rootLayout?.addView(orientationButton)
                rootLayout?.addView(backButton)
                rootLayout?.addView(homeButton)
                rootLayout?.addView(recentButton)
            } else {
                rootLayout?.removeAllViews()
                rootLayout?.addView(orientationButton)
                rootLayout?.addView(recentButton)
                rootLayout?.addView(homeButton)
                rootLayout?.addView(backButton)
            }
            // Both sizes come from settings, and the x and y offsets passed below are 0, so the
            // position comes only from gravity.
            val width: Int = preference.getBarWidth(Flags.getScreenWidth())
            val height: Int = preference.getBarHeight()
            // Uses TYPE_ACCESSIBILITY_OVERLAY on API 22 and above and TYPE_PHONE below; the flags
            // keep the bar unfocusable and let touches outside it reach the windows behind.
            layoutParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                WindowManager.LayoutParams(
                    width,
                    height,
                    0,
                    0,
                    TYPE_ACCESSIBILITY_OVERLAY,
                    FLAG_WATCH_OUTSIDE_TOUCH or FLAG_NOT_TOUCH_MODAL or FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                )
            } else WindowManager.LayoutParams(
                width,
                height,
                0,
                0,
                TYPE_PHONE,
                FLAG_WATCH_OUTSIDE_TOUCH or FLAG_NOT_TOUCH_MODAL or FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
            // The two settings combine into one gravity. For example, horizontal 1 and vertical 2
            // both fall to else, giving CENTER_HORIZONTAL or BOTTOM; horizontal 2 with vertical 0
            // gives START or TOP.
            val gravity: Int =
                when (preference.getHorizontalLocation()) {
                    0 ->
                        Gravity.END
                    2 ->
                        Gravity.START
                    else ->
                        Gravity.CENTER_HORIZONTAL
                } or when (preference.getVerticalLocation()) {
                    0 ->
                        Gravity.TOP
                    1 ->
                        Gravity.CENTER_VERTICAL
                    else ->
                        Gravity.BOTTOM
                }
            layoutParams?.gravity = gravity
            orientationButton?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            backButton?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            homeButton?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            recentButton?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            orientationButton?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            backButton?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            homeButton?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            recentButton?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT

            rootLayout?.setBackgroundColor(preference.getBackgroundColor())
            // Alpha is 255 minus the transparency, floored at 0. For example, transparency 55
            // gives alpha 200, while 255 or more gives 0, which hides the background but not the
            // buttons.
            if (255 - preference.getTransparency() > 0) {
                rootLayout?.background?.alpha = 255 - preference.getTransparency()
            } else {
                rootLayout?.background?.alpha = 0
            }

            // Mode 0 falls to the else branch of createLongClickListener, which returns null, so
            // each of these buttons gets a null long-click listener and no long-press action.
            backButton?.setOnLongClickListener(
                createLongClickListener(0, "")
            )

            homeButton?.setOnLongClickListener(
                createLongClickListener(0, "")
            )

            recentButton?.setOnLongClickListener(
                createLongClickListener(0, "")
            )
            orientationButton?.setColorFilter(preference.getButtonColor())
            backButton?.setColorFilter(preference.getButtonColor())

            homeButton?.setColorFilter(preference.getButtonColor())

            recentButton?.setColorFilter(preference.getButtonColor())

            // The stored setting is used as an index into GoogleMaterial.Icon.values(); an index
            // out of range throws, runCatching catches it, and addView below is skipped, so
            // overlayShown stays false and no bar appears.
            backButton?.setImageDrawable(
                IconicsDrawable(this)
                    .icon(GoogleMaterial.Icon.values()[preference.getBackIcon()])
                    .sizePx(resources.getDimensionPixelSize(R.dimen._20sdp))
            )
            homeButton?.setImageDrawable(
                IconicsDrawable(this)
                    .icon(GoogleMaterial.Icon.values()[preference.getHomeIcon()])
                    .sizePx(resources.getDimensionPixelSize(R.dimen._20sdp))
            )
            recentButton?.setImageDrawable(
                IconicsDrawable(this)
                    .icon(GoogleMaterial.Icon.values()[preference.getRecentIcon()])
                    .sizePx(resources.getDimensionPixelSize(R.dimen._20sdp))
            )
            // The window is attached even when the bar is disabled, so overlayShown stays true and
            // the next setupOverlay or teardown removes it correctly.
            windowManager?.addView(rootLayout, layoutParams)
            overlayShown = true
            if (!preference.isBackButtonEnabled()) {
                rootLayout?.visibility = View.GONE
                // Only if an orientation window was created earlier: targetOrientation is set to
                // SCREEN_ORIENTATION_USER and callOnClick is used, which runs the listener even
                // though the button is GONE, so the orientation lock returns to the user's own
                // setting.
                if (orientationLayout != null) {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                    orientationButton?.callOnClick()
                }
            } else {
                rootLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Maps a mode to a long-press action: 1 launches packageName, 2 moves the service to a
     * notification, 3 toggles the ringer, and any other mode yields null.
     */
    private fun createLongClickListener(mode: Int, packageName: String?): View.OnLongClickListener? {
        return when (mode) {
            1 -> {
                View.OnLongClickListener { view: View ->
                    onLaunchLongClick(
                        packageName, this, view
                    )
                }
            }
            2 -> {
                View.OnLongClickListener { view: View ->
                    onNotificationLongClick(
                        this,
                        view
                    )
                }
            }
            3 -> {
                View.OnLongClickListener { view: View ->
                    onRingerLongClick(
                        this,
                        view
                    )
                }
            }
            else -> null
        }
    }

    /**
     * Returns true in every case, which marks the long press as consumed even when packageName is
     * null.
     */
    private fun onLaunchLongClick(
        packageName: String?,
        services: Services,
        view: View
    ): Boolean {
        if (packageName != null) {
            services.launchApp(packageName)
        }
        return true
    }

    private fun onNotificationLongClick(
        services: Services,
        view: View
    ): Boolean {
        services.startForegroundNotification()
        return true
    }

    private fun onRingerLongClick(
        services: Services,
        view: View
    ): Boolean {
        services.toggleRingerMode()
        return true
    }

    /**
     * A null launch intent or a failed start throws inside runCatching and is dropped without any
     * message.
     */
    private fun launchApp(packageName: String) {
        kotlin.runCatching {
            startActivity(
                packageManager.getLaunchIntentForPackage(
                    packageName
                )
            )
        }
    }

    /**
     * Hides the bar by detaching both windows and posts an ongoing notification whose tap sends
     * "update" back to this service to re-attach the bar. connected is left unchanged, so that
     * intent is honoured.
     */
    private fun startForegroundNotification() {
        kotlin.runCatching {
            if (orientationAdded) {
                orientationAdded = false
                windowManager?.removeViewImmediate(orientationLayout)
            }
            if (overlayShown) {
                windowManager?.removeViewImmediate(rootLayout)
            }
            overlayShown = false
            val intent = Intent(this, Services::class.java)
            intent.action = "update"
            // Request code 0 with the same intent each time, so repeated calls reuse one
            // PendingIntent, with flags taken from Flags.pendingIntentFlags().
            val startService = PendingIntent.getService(this, 0, intent, Flags.pendingIntentFlags())
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(this, packageName)
            builder.setAutoCancel(false)
            builder.setOngoing(true)
            builder.setContentTitle(getString(R.string.app_name))
            builder.setLargeIcon(
                BitmapFactory.decodeResource(
                    this.resources,
                    R.mipmap.ic_launcher
                )
            )
            builder.setContentIntent(startService)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setContentText(resources.getString(R.string.backbutton_running))
            builder.setSound(null)
            // API 26 and above posts the notification through startForeground, and older versions
            // post it with NotificationManager; both use id 1, so repeated calls replace one
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(1, builder.build())
            } else getSystemService(NOTIFICATION_SERVICE).let {
                (it as NotificationManager).notify(
                    1,
                    builder.build()
                )
            }
        }
    }

    /**
     * NORMAL becomes VIBRATE, and any other mode, including silent, becomes NORMAL; a refused
     * change is swallowed by runCatching.
     */
    private fun toggleRingerMode() {
        kotlin.runCatching {
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) audioManager.ringerMode =
                AudioManager.RINGER_MODE_VIBRATE else audioManager.ringerMode =
                AudioManager.RINGER_MODE_NORMAL
        }
    }

    /**
     * Applies targetOrientation by giving a zero-size, non-focusable window that requested screen
     * orientation. It hides the button and cancels its hide timer first so that the timer's
     * onFinish cannot run later.
     */
    private fun onOrientationClick(services: Services, inflater: LayoutInflater?, view: View) {
        services.orientationButton?.visibility = View.GONE
        services.hideTimer?.cancel()
        services.layoutParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            WindowManager.LayoutParams(
                0, 0, TYPE_ACCESSIBILITY_OVERLAY,
                FLAG_WATCH_OUTSIDE_TOUCH or FLAG_NOT_TOUCH_MODAL or FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
            )
        } else {
            WindowManager.LayoutParams(
                0, 0, TYPE_PHONE,
                FLAG_WATCH_OUTSIDE_TOUCH or FLAG_NOT_TOUCH_MODAL or FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
            )
        }
        // Recording the applied value here is what lets onSensorChanged later hide the button when
        // the device returns to this pose.
        services.layoutParams?.screenOrientation = services.targetOrientation
        services.currentOrientation = services.targetOrientation
        // Inflated once and reused, so later clicks move the same window instead of stacking new
        // ones.
        if (services.orientationLayout == null) {
            services.orientationLayout =
                inflater?.inflate(R.layout.oriantation, null) as? LinearLayout
        }
        kotlin.runCatching {
            // The first click attaches the window, and later clicks only update its params;
            // orientationAdded is set before addView, so a failed add still counts as attached.
            if (services.orientationAdded) {
                services.windowManager?.updateViewLayout(
                    services.orientationLayout,
                    services.layoutParams
                )
            } else {
                services.orientationAdded = true
                services.windowManager?.addView(
                    services.orientationLayout,
                    services.layoutParams
                )
            }
        }
    }

    /**
     * The global action is performed first, and the vibration follows only when the vibration
     * setting was 1 at the last setupOverlay.
     */
    private fun onBackClick(services: Services, view: View) {
        kotlin.runCatching {
            performGlobalAction(GLOBAL_ACTION_BACK)
            if (hapticFeedback)
                vibrate()
        }
    }

    private fun onHomeClick(services: Services, view: View) {
        kotlin.runCatching {
            performGlobalAction(GLOBAL_ACTION_HOME)
            if (hapticFeedback)
                vibrate()
        }
    }


    private fun onRecentsClick(services: Services, view: View) {
        kotlin.runCatching {
            performGlobalAction(GLOBAL_ACTION_RECENTS)
            if (hapticFeedback)
                vibrate()
        }
    }

    /**
     * A single 100 ms pulse; VibrationEffect is used on API 26 and above and the older
     * vibrate(long) below.
     */
    private fun vibrate() {
        kotlin.runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(
                    VibrationEffect.createOneShot(
                        100,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(100)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    // Offers the orientation button when the accelerometer reports a turn to landscape or portrait
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {


            // Accelerometer axes in m/s²; a threshold of 5 is about half of gravity, so a pose
            // counts only when one axis clearly dominates.
            val x = event.values[0]
            val y = event.values[1]
            // Landscape requires |x| above 5 and |y| below 5. For example, x = 9.5 and y = 0.3
            // gives LANDSCAPE, and x = -9.5 gives REVERSE_LANDSCAPE.
            if (Math.abs(x) > 5.0f && Math.abs(y) < 5.0f && !landscapeDetected) {
                portraitDetected = false
                landscapeDetected = true
                if (x > 5.0f) {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else if (x < -5.0f) {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
                if (currentOrientation != targetOrientation) {
                    // A flip between the two landscape orientations is applied at once through
                    // callOnClick without showing the button; any other change only offers the
                    // button.
                    if ((currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) &&
                        (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) ||
                        ((currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) &&
                                (targetOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE))
                    ) {
                        orientationButton?.callOnClick()
                    } else {
                        showOrientationButton()
                    }
                } else {
                    orientationButton?.visibility = View.GONE
                }
            }
            // Portrait requires |y| above 5 and |x| below 5, for example x = 0.4 and y = 9.7;
            // reverse portrait is not told apart and maps to PORTRAIT as well.
            if (Math.abs(x) < 5.0f && Math.abs(y) > 5.0f && !portraitDetected) {
                portraitDetected = true
                landscapeDetected = false
                targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                if (currentOrientation != targetOrientation) {
                    showOrientationButton()
                } else {
                    orientationButton?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The icon follows landscapeDetected, which the sensor code sets before calling here, so it
     * shows the pose being offered.
     */
    private fun showOrientationButton() {
        kotlin.runCatching {
            orientationButton?.visibility = View.VISIBLE
            if (landscapeDetected) {
                orientationButton?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_landscape))
            } else {
                orientationButton?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_portrait))
            }
            // Any earlier timer is cancelled, so only the latest call can hide the button, and
            // each call restarts the full delay.
            hideTimer?.cancel()
            // With the interval equal to the total, onTick does nothing and onFinish hides the
            // button after 5 seconds.
            hideTimer = object : CountDownTimer(5000, 5000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    orientationButton?.visibility = View.GONE
                }
            }
            hideTimer?.start()
        }
    }

    /**
     * If the device has no accelerometer, getDefaultSensor returns null and onSensorChanged never
     * runs, so the orientation button never appears.
     */
    private fun registerSensor() {
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }
}
