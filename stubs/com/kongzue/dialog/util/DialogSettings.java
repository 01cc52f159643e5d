// Stand-in for the Kongzue DialogV3 library (com.kongzue.dialog_v3:dialog 3.x), which no registry
// serves: the global look settings. The stand-in dialogs read `theme` (light or dark panels).
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE { STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS }

    public enum THEME { LIGHT, DARK }

    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;
    public static THEME tipTheme = THEME.DARK;
}
