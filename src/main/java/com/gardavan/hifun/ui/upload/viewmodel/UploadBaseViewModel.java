/*
 * Empty RouteViewModel subclass that adds no state or behavior.
 */
package com.gardavan.hifun.ui.upload.viewmodel;

import com.gardavan.hifun.route.RouteViewModel;

public class UploadBaseViewModel extends RouteViewModel {
}
