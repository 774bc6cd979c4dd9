// Stand-in for the image-slider library (com.smarteist.autoimageslider, not served): see SliderView.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

/** How the selected dot moves to the next page; the stand-in's dots simply jump. */
public enum IndicatorAnimationType {
    DROP
}
