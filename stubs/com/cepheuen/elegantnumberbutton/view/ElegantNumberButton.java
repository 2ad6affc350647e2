// Stand-in for com.cepheuen:elegant-number-button's ElegantNumberButton (not served): a view that shows a number.
package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ElegantNumberButton extends TextView {

    public ElegantNumberButton(Context context) {
        this(context, null);
    }

    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("0");
    }

    public String getNumber() {
        return getText().toString();
    }

    public void setNumber(String number, boolean notifyListener) {
        setText(String.valueOf(Integer.parseInt(number)));
    }
}
