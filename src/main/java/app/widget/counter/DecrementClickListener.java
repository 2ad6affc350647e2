/*
 * Click handler that lowers the number shown by an ElegantNumberButton by one.
 */
package app.widget.counter;

import android.view.View;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

/**
 * The decrement button listener.
 */
public class DecrementClickListener implements View.OnClickListener {

    public final ElegantNumberButton button;

    public DecrementClickListener(ElegantNumberButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The shown text must parse as an integer, or Integer.valueOf throws
        // NumberFormatException; for example, "3" becomes "2".
        int value = Integer.valueOf(button.getNumber());
        button.setNumber(String.valueOf(value - 1), true);
    }
}
