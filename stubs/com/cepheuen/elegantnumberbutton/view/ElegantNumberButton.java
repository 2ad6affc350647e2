// Stand-in for com.cepheuen:elegant-number-button's ElegantNumberButton (not served): a view that shows a number.
package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.widget.TextView;

public class ElegantNumberButton extends TextView {

    public ElegantNumberButton(Context context) {
        super(context);
        setText("0");
    }

    public String getNumber() {
        return getText().toString();
    }

    /**
     * notifyListener is ignored here; the library notifies its listener when it is true.
     */
    public void setNumber(String number, boolean notifyListener) {
        setText(String.valueOf(Integer.parseInt(number)));
    }
}
