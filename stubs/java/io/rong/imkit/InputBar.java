// Stand-in for RongCloud IMKit's io.rong.imkit.InputBar: only its layout styles. "EXTENSION" in a
// style's name means the "+" plugin button is shown, on the side where the name puts it.
package io.rong.imkit;

public class InputBar {
    public enum Style {
        STYLE_SWITCH_CONTAINER_EXTENSION, STYLE_SWITCH_CONTAINER, STYLE_CONTAINER_EXTENSION,
        STYLE_EXTENSION_CONTAINER, STYLE_CONTAINER
    }
}
