/*
 * Empty subclass of RouteViewModel that adds no fields or methods.
 */
package com.gardavan.hifun.ui.home.tag;

import com.gardavan.hifun.route.RouteViewModel;

public class TagPageFragment extends RouteViewModel {

}
