// Stand-in for SimplifySpan (cn.iwgang:simplifyspan, not served by any registry): the span behind a
// clickable text unit; a click calls the unit's listener with its TextView.
package cn.iwgang.simplifyspan.customspan;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;

public class CustomClickableSpan extends ClickableSpan {

    private final SpecialClickableUnit unit;

    public CustomClickableSpan(SpecialClickableUnit unit) {
        this.unit = unit;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (unit.getOnClickListener() != null) unit.getOnClickListener().onClick(unit.getCurTextView(), this);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (unit.getNormalTextColor() != 0) ds.setColor(unit.getNormalTextColor());
        ds.setUnderlineText(false);
    }
}
