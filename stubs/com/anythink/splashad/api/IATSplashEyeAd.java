// Stand-in for the TopOn (AnyThink) SDK: a splash's small after-view; the stand-in has none.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
