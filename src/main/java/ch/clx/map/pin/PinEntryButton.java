package ch.clx.map.pin;

/**
 * The keys of the digit pin screen. Digit keys carry their value; the others carry none.
 */
public enum PinEntryButton
{
    ZERO(0), ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5), SIX(6), SEVEN(7), EIGHT(8), NINE(9),
    ERASE(null), SUBMIT(null), CANCEL(null);

    private final Integer value;

    PinEntryButton(Integer value)
    {
        this.value = value;
    }

    public Integer getValue()
    {
        return value;
    }
}
