// Stand-in for SimplifySpan (cn.iwgang:simplifyspan, not served by any registry): a piece of text
// with its own colour and, optionally, a click action.
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit {

    private final String text;
    private int textColor;
    private SpecialClickableUnit clickableUnit;

    public SpecialTextUnit(String text) {
        this.text = text;
    }

    public SpecialTextUnit setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SpecialTextUnit setClickableUnit(SpecialClickableUnit clickableUnit) {
        this.clickableUnit = clickableUnit;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public SpecialClickableUnit getClickableUnit() {
        return clickableUnit;
    }
}
