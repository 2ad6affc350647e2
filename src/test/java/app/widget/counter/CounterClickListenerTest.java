/*
 * Checks that the plus listener raises an ElegantNumberButton's number by one per click and the
 * minus listener lowers it by one.
 */
package app.widget.counter;

import static org.junit.Assert.assertEquals;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The counter's plus and minus buttons change its number by one. */
@RunWith(RobolectricTestRunner.class)
public class CounterClickListenerTest {

    @Test
    public void plusAndMinusChangeTheNumberByOne() {
        ElegantNumberButton button = new ElegantNumberButton(RuntimeEnvironment.getApplication());
        // The number is a string; the test starts it at "5".
        button.setNumber("5", false);
        button.setOnClickListener(new IncrementClickListener(button));
        // Two clicks with the increment listener take 5 to 7.
        button.performClick();
        button.performClick();
        assertEquals("7", button.getNumber());
        // Setting a new listener replaces the increment one, so the next click lowers 7 to 6.
        button.setOnClickListener(new DecrementClickListener(button));
        button.performClick();
        assertEquals("6", button.getNumber());
    }
}
