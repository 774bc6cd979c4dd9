// Stand-in for the image-slider library (com.smarteist.autoimageslider, not served): see SliderView.
package com.smarteist.autoimageslider;

/** The page transformer; the stand-in's pages simply slide. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
