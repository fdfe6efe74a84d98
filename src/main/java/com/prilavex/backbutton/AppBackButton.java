/*
 * Application class whose behavior all comes from BaseApplication.
 */
package com.prilavex.backbutton;

import application.BaseApplication;

public final class AppBackButton extends BaseApplication {
}
