// Stand-in for the Circle-Progress-View library (not served): what the view writes in its centre.
package at.grabner.circleprogress;

public enum TextMode {
    TEXT, PERCENT, VALUE
}
