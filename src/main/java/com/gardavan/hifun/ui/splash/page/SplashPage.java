/*
 * RouteViewModel subclass for the splash page that adds no fields or methods of its own.
 */
package com.gardavan.hifun.ui.splash.page;

import com.gardavan.hifun.route.RouteViewModel;

public class SplashPage extends RouteViewModel {

}
